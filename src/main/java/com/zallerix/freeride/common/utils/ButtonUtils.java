/*
 * Debounces clicks with one app-wide timestamp, so a tap on any button within one second of the
 * last accepted tap counts as repeated.
 */
package com.zallerix.freeride.common.utils;

/**
 * 防止按钮快速重复点击
 */
public class ButtonUtils {
    private static final long DIFF = 1000;
    private static long lastClickTime;

    /**
     * 距上次点击不足 1 秒返回 true
     */
    public static synchronized boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long diff = time - lastClickTime;
        if (lastClickTime > 0 && diff >= 0 && diff < DIFF) {
            return true;
        }
        // Only accepted clicks move the timestamp. With a click accepted at 0 ms, one at 500 is
        // rejected and one at 1000 is accepted.
        lastClickTime = time;
        return false;
    }
}
