/*
 * Checks that text is a 1 followed by exactly ten more digits. Null gives false, and spaces or a
 * leading + make the check fail.
 */
package com.zallerix.freeride.common.utils;

import java.util.regex.Pattern;

public class RegexUtils {
    private static final String REGEX_MOBILE_SIMPLE = "^1\\d{10}$";

    /**
     * 是否是手机号（1 开头的 11 位数字）
     */
    public static boolean isMobileSimple(CharSequence input) {
        return input != null && Pattern.matches(REGEX_MOBILE_SIMPLE, input);
    }

    /**
     * 是否是有效的手机号
     */
    public static boolean isTel(CharSequence input) {
        return isMobileSimple(input);
    }
}
