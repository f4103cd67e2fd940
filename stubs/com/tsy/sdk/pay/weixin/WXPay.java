// Stand-in for the tsy pay WXPay (WeChat pay): PAYMENT stand-in, never pays: every doPay answers "WeChat missing".
package com.tsy.sdk.pay.weixin;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tsy.sdk.pay.model.WXBean;

public class WXPay {

    public static final int NO_OR_LOW_WX = 1;   // 未安装微信或微信版本过低
    public static final int ERROR_PAY_PARAM = 2; // 参数错误
    public static final int ERROR_PAY = 3;       // 支付失败

    /**
     * TEST ONLY: the answer doPay posts. 0 = onSuccess, -1 = onCancel, any other value = onError(value).
     * Only tests may change it; the default means "not paid".
     */
    public static int testResult = NO_OR_LOW_WX;

    private static WXPay instance;

    public interface WXPayResultCallBack {
        void onSuccess();

        void onError(int error_code);

        void onCancel();
    }

    private WXPay() {
    }

    /**
     * Context and appId are ignored here; the tsy library's init sets up the WeChat API with them.
     */
    public static synchronized void init(Context context, String appId) {
        if (instance == null) {
            instance = new WXPay();
        }
    }

    public static WXPay getInstance() {
        return instance;
    }

    /** No WeChat SDK payment is made: the callback gets onError(NO_OR_LOW_WX) on the main thread. */
    public void doPay(WXBean payParam, WXPayResultCallBack callback) {
        // payParam is ignored here; the library sends it on to WeChat.
        final int result = testResult;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (callback == null) {
                return;
            }
            if (result == 0) {
                callback.onSuccess();
            } else if (result == -1) {
                callback.onCancel();
            } else {
                callback.onError(result);
            }
        });
    }
}
