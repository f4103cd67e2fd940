/*
 * Reads the platform's status_bar_height dimension by name and returns it in pixels, or 0 when
 * that resource is not found.
 */
package com.zallerix.freeride.common.utils;

import android.content.Context;

public class StatusBarUtil {

    /**
     * 状态栏高度（像素），取不到时返回 0
     */
    public static int getStatusBarHeight(Context context) {
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }
}
