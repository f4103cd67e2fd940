// Stand-in for MultipleStatusView (com.classic.common): layout-only container showing its content child.
package com.classic.common;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Has no showLoading, showEmpty or showError, unlike the library view, which swaps between status
 * layouts.
 */
public class MultipleStatusView extends RelativeLayout {

    public MultipleStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
