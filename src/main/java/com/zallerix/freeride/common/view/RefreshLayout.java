/*
 * SwipeRefreshLayout with no behaviour of its own, built only through the two-argument constructor
 * that layout inflation uses.
 */
package com.zallerix.freeride.common.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

/**
 * 下拉刷新容器.
 */
public class RefreshLayout extends SwipeRefreshLayout {

    public RefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
