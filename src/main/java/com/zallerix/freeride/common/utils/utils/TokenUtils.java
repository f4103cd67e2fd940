/*
 * Reads the stored login token from the shared cache under the key "token".
 */
package com.zallerix.freeride.common.utils.utils;

import com.zallerix.freeride.common.utils.CacheUtils;

public class TokenUtils {

    /**
     * 登录时保存的 token，未登录为 null
     */
    public static String getToken() {
        return CacheUtils.getInstance().getString("token");
    }
}
