// Stand-in for Aliyun push's CloudPushService: the push service handed out by PushServiceFactory.
package com.alibaba.sdk.android.push;

/**
 * Declares only bindAccount, unlike Aliyun's CloudPushService, which has many more methods.
 */
public interface CloudPushService {
    void bindAccount(String account, CommonCallback callback);
}
