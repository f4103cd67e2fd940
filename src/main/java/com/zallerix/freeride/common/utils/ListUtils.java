/*
 * Joins string lists with commas and removes every copy of a numeric value from a string list.
 */
package com.zallerix.freeride.common.utils;

import java.util.List;

public class ListUtils {

    /**
     * 用 "," 连接，跳过 null
     */
    public static String formatStr(List<String> list) {
        // Example: ["1", null, "3"] gives "1,3", and a null or empty list gives "".
        StringBuilder sb = new StringBuilder();
        if (list == null) {
            return "";
        }
        for (String s : list) {
            if (s == null) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append(",");
            }
            sb.append(s);
        }
        return sb.toString();
    }

    /**
     * 删除所有等于 id 的元素
     */
    public static void deleteid(List<String> list, int id) {
        if (list == null) {
            return;
        }
        String value = String.valueOf(id);
        // remove(Object) drops the first equal string and returns true, so the loop ends once none
        // is left. "02" is not equal to "2" and stays.
        while (list.remove(value)) {
            // 继续删除重复的
        }
    }
}
