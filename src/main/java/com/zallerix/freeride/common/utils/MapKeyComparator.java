/*
 * Orders strings by String.compareTo, so "10" sorts before "9", and a null key throws.
 */
package com.zallerix.freeride.common.utils;

import java.util.Comparator;

/**
 * 按 key 升序排序
 */
public class MapKeyComparator implements Comparator<String> {

    @Override
    public int compare(String str1, String str2) {
        return str1.compareTo(str2);
    }
}
