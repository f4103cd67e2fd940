/*
 * Builds a request signature: adds the access key to the parameters, orders them with
 * MapKeyComparator, concatenates only their values, appends the access secret and hashes the
 * result with Tools.stringToMD5.
 */
package com.zallerix.freeride.common.utils;

import java.util.Map;
import java.util.TreeMap;

public class BuildParamters {
    private static String accesskey = "YOUR_ACCESS_KEY";
    private static String accessSecret = "YOUR_ACCESS_SECRET";
    private static String signStr;  //加密后的字符串
    private static String signSource; //用于加密的原始字符串
    public static String buildSign(Map<String, String> params) {
        String joinedValues = "";
        // The caller's map is changed and must be mutable; this entry also keeps the map
        // non-empty, so sortMapByKey never returns null here.
        params.put(new String("accesskey"), accesskey);
        Map<String, String> newParams = sortMapByKey(params); //实现根据key升序排序
        for (Map.Entry<String, String> s : newParams.entrySet()) {
            // A null parameter value throws NullPointerException.
            joinedValues += s.getValue().toString();
        }
        signSource = joinedValues + accessSecret;
        signStr = Tools.stringToMD5(signSource);
        return signStr;
    }
    /**
     * 使用 Map按key进行排序，空 Map 返回 null
     */
    public static Map<String, String> sortMapByKey(Map<String, String> map) {
        // Callers must handle the null result for a null or empty map.
        if (map == null || map.isEmpty()) {
            return null;
        }
        Map<String, String> sortMap = new TreeMap<>(new MapKeyComparator());
        sortMap.putAll(map);

        return sortMap;
    }

}
