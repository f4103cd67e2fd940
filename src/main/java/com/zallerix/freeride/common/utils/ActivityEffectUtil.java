/*
 * Maps a small code to a pair of platform transition animations for overridePendingTransition(),
 * which applies to the startActivity() or finish() call just made.
 */
package com.zallerix.freeride.common.utils;

import android.app.Activity;

/**
 * 页面切换动画：0 进入动画，1 退出动画，2 返回动画（另一组进入），3 返回动画对应的退出
 */
public class ActivityEffectUtil {

    public static void setActivityEffect(Activity activity, int code) {
        if (activity == null) {
            return;
        }
        switch (code) {
            case 0:
                activity.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.fade_out);
                break;
            case 1:
                activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.slide_out_right);
                break;
            case 2:
            case 3:
                // Codes 2 and 3 both give a plain fade in each direction.
                activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                break;
            // Unknown codes leave the default transition.
            default:
                break;
        }
    }
}
