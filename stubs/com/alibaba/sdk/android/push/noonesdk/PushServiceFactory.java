// Stand-in for Aliyun push's PushServiceFactory: no push service can be had, so every call answers onFailed.
package com.alibaba.sdk.android.push.noonesdk;

import android.content.Context;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;

public class PushServiceFactory {

    private static final String ERROR_CODE = "PUSH_UNAVAILABLE";
    private static final String ERROR_MESSAGE = "push service not available";

    private static final CloudPushService SERVICE = new CloudPushService() {
        @Override
        public void bindAccount(String account, CommonCallback callback) {
            if (callback != null) {
                callback.onFailed(ERROR_CODE, ERROR_MESSAGE);
            }
        }
    };

    /**
     * Does nothing in this stub, unlike Aliyun's init, which sets up the push SDK.
     */
    public static void init(Context context) {
    }

    public static CloudPushService getCloudPushService() {
        return SERVICE;
    }
}
