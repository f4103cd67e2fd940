/*
 * Computes the gap between two timestamp strings written in one fixed pattern.
 */
package com.zallerix.freeride.common.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class ConvertUtils {

    /**
     * 两个 "yyyy-MM-dd HH:mm:ss" 时间之差（毫秒），end - start；大于 0 表示 start 已过去。解析失败返回 0
     */
    public static long timeDifference(String start, String end) {
        // A formatter is built per call, so no SimpleDateFormat, which is not thread-safe, is
        // shared. Example: two times one hour apart give 3600000.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        try {
            return format.parse(end).getTime() - format.parse(start).getTime();
        } catch (ParseException | NullPointerException e) {
            e.printStackTrace();
            return 0;
        }
    }
}
