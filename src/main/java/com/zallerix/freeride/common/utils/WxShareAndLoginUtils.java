/*
 * Shares a web link to WeChat through its open SDK, either to a single chat or to the timeline.
 * Each call creates a fresh IWXAPI and registers the app id from AppConfig. It then wraps the url,
 * title, description and an optional thumbnail into one message and sends it.
 */
package com.zallerix.freeride.common.utils;

import android.graphics.Bitmap;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zallerix.freeride.common.base.AppConfig;
import com.zallerix.freeride.common.base.BaseAppLication;

import java.io.ByteArrayOutputStream;

/**
 * 微信分享
 */
public class WxShareAndLoginUtils {
    public static final int WECHAT_FRIEND = 0;  //分享给好友
    public static final int WECHAT_MOMENT = 1;  //分享到朋友圈
    /**
     * Thumbnail edge in pixels. The bitmap is scaled to exactly this square whatever its original
     * shape.
     */
    private static final int THUMB_SIZE = 150;

    /**
     * 分享网页
     */
    public static void WxUrlShare(String url, String title, String description, Bitmap thumb, int scene) {
        IWXAPI api = WXAPIFactory.createWXAPI(BaseAppLication.getInstance(), AppConfig.APP_ID, false);
        api.registerApp(AppConfig.APP_ID);
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = description;
        if (thumb != null) {
            Bitmap scaled = Bitmap.createScaledBitmap(thumb, THUMB_SIZE, THUMB_SIZE, true);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // JPEG at quality 80 keeps the thumbnail bytes small.
            scaled.compress(Bitmap.CompressFormat.JPEG, 80, out);
            msg.thumbData = out.toByteArray();
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The millisecond timestamp suffix makes the transaction string differ from call to call.
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = msg;
        // Only WECHAT_MOMENT goes to the timeline; WECHAT_FRIEND and any other value are sent to a
        // chat.
        req.scene = scene == WECHAT_MOMENT ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        api.sendReq(req);
    }
}
