/*
 * Exposes the current login token to WebView JavaScript, returning an empty string when the token
 * is null or empty so scripts always receive a string.
 */
package com.zallerix.freeride.common.utils;

import android.app.Activity;
import android.content.Context;
import android.webkit.JavascriptInterface;

import com.zallerix.freeride.common.utils.utils.TokenUtils;

/**
 * JS 与 Android 交互内部类
 */

public class JSObject {
    private final Context context;

    public JSObject(Activity activity) {
        this.context = activity;
    }

    @JavascriptInterface//4.2版本后需要增加@JavascriptInterface标签
    public String getCurrentLoginUserToken() {
        String token = TokenUtils.getToken();

        return CollectionUtils.isNullOrEmpty(token) ? "" : token;
    }
}
