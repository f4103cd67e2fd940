/*
 * Converts objects to and from JSON with one shared, thread-safe Gson instance.
 */
package com.zallerix.freeride.common.utils;

import com.google.gson.Gson;

public class GsonUtils {
    private static final Gson gson = new Gson();

    /**
     * 对象转成 json 字符串
     */
    public static String GsonString(Object object) {
        return gson.toJson(object);
    }

    /**
     * json 字符串转成对象
     */
    public static <T> T GsonToBean(String json, Class<T> cls) {
        // Null json gives null, and malformed text throws JsonSyntaxException.
        return gson.fromJson(json, cls);
    }
}
