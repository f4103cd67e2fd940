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
     * 调用方在返回 true 时提示"请输入正确的手机号"：不是有效手机号时返回 true
     */
    public static boolean isTel(CharSequence input) {
        return !isMobileSimple(input);
    }
}
