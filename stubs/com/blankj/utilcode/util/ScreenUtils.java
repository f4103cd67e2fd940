// Stand-in for AndroidUtilCode (com.blankj:utilcode): screen size.
package com.blankj.utilcode.util;

import android.content.res.Resources;

public final class ScreenUtils {

    /**
     * Screen width in pixels.
     */
    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }
}
