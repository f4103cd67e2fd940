/*
 * RoundImageView with no changes of its own, so it draws the same circular clip.
 */
package com.zallerix.freeride.common.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 圆形图片 (unread marker in the message list).
 */
public class XCRoundImageView extends RoundImageView {

    public XCRoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
