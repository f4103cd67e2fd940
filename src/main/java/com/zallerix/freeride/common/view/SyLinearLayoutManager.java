/*
 * MyLinearLayoutManager with only the three-argument constructor, so orientation and reverse
 * layout must always be given.
 */
package com.zallerix.freeride.common.view;

import android.content.Context;

/**
 * Same as MyLinearLayoutManager, with orientation and reverse layout given.
 */
public class SyLinearLayoutManager extends MyLinearLayoutManager {

    public SyLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }
}
