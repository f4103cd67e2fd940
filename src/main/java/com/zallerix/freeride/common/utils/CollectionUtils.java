/*
 * Provides one emptiness check that covers strings, arrays, collections, maps and Android sparse
 * arrays, plus a whole-string URL pattern test.
 */
package com.zallerix.freeride.common.utils;

import android.os.Build;
import android.util.Patterns;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.util.SparseIntArray;
import android.util.SparseLongArray;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Map;

/**
 * Collection 相关的工具类
 */

public class CollectionUtils {
    /**
     * matches() requires the entire string to be a web URL, not just contain one.
     */
    public static boolean checkURL(final String url) {
        return Patterns.WEB_URL.matcher(url).matches();
    }
    /**
     * The null test comes first so getClass is never called on null; SparseLongArray is only
     * checked on API 18 and later, so on older devices such an object counts as non-empty.
     */
    public static <T> boolean isNullOrEmpty(T obj) {
        return obj == null
                || (obj instanceof String && obj.toString().length() == 0)
                || (obj.getClass().isArray() && Array.getLength(obj) == 0)
                || (obj instanceof Collection && ((Collection) obj).isEmpty())
                || (obj instanceof Map && ((Map) obj).isEmpty())
                || (obj instanceof SparseArray && ((SparseArray) obj).size() == 0)
                || (obj instanceof SparseBooleanArray && ((SparseBooleanArray) obj).size() == 0)
                || (obj instanceof SparseIntArray && ((SparseIntArray) obj).size() == 0)
                || (Build.VERSION.SDK_INT >= 18 && obj instanceof SparseLongArray && ((SparseLongArray) obj).size() == 0);
    }
}
