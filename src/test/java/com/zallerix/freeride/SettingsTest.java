/*
 * Walks the app's address, wallet, mall, invite, settings, prompt, network and restart flows
 * through AppDriver on a tall w400dp-h1400dp screen. Each flow is checked against both the UI and
 * what the backend holds afterwards. Most tests sign up their own mobile number, cache its token,
 * then start one screen or the home flow and tap by visible text or view id. AppDriver.call seeds
 * backend state such as coins and addresses and reads it back. watching swaps OkGo's client for
 * one with an extra interceptor only while its steps run. row and loaded pick a list row's button
 * and a WebView's last URL.
 */
package com.zallerix.freeride;

import android.Manifest;
import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.lzy.okgo.OkGo;
import com.zallerix.freeride.common.base.AppConfig;
import com.zallerix.freeride.common.utils.CacheUtils;
import com.zallerix.freeride.home.activity.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

import okhttp3.Call;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import static com.zallerix.freeride.AppDriver.call;
import static com.zallerix.freeride.AppDriver.get;
import static com.zallerix.freeride.AppDriver.toast;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Addresses, wallet and mall, invite, settings and the app's prompts, each through its screens. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1400dp")
public class SettingsTest {

    /**
     * Explicit intent for the class against the Robolectric application.
     */
    private static Intent in(Class<?> c) {
        return new Intent(RuntimeEnvironment.getApplication(), c);
    }

    /** A new user, logged in on this phone; answers the token. */
    private static String login(String mobile) throws Exception {
        new AppDriver();
        String token = AppDriver.signUp(mobile, "pw123456");
        // The token goes under the same "token" cache key ScreensTest sets per row, so the screens
        // started next act as this user.
        CacheUtils.getInstance().put("token", token);
        return token;
    }

    /** The launcher, the city picked, the splash gone. */
    private static AppDriver home() {
        // Starts from the launcher with the city "北京" chosen.
        return new AppDriver().home("北京");
    }

    /** Runs the steps with the interceptor on the app's HTTP client, as a proxy sees the traffic. */
    private static void watching(Interceptor watch, Steps steps) throws Exception {
        // The original client is kept and restored in finally, so a failing step never leaves the
        // interceptor on for a later test.
        Field client = OkGo.class.getDeclaredField("okHttpClient");
        client.setAccessible(true);
        OkHttpClient before = OkGo.getInstance().getOkHttpClient();
        client.set(OkGo.getInstance(), before.newBuilder().addInterceptor(watch).build());
        try {
            steps.run();
        } finally {
            client.set(OkGo.getInstance(), before);
        }
    }

    /**
     * Like Runnable but allowed to throw checked exceptions, so steps can call the backend and
     * sleep.
     */
    private interface Steps {
        void run() throws Exception;
    }

    /** A button of the address row that shows this name. */
    private static View row(AppDriver app, String name, int button) {
        // Climbs from the text's view to the ListView's direct child, the row item, then finds the
        // button inside it. If the text sits outside any ListView, the climb reaches a non-View
        // parent and the cast throws.
        View v = app.find(name);
        while (!(v.getParent() instanceof ListView)) {
            v = (View) v.getParent();
        }
        return v.findViewById(button);
    }

    private static String loaded(AppDriver app) {
        // Last URL Robolectric recorded as loaded into the top screen's item_web WebView.
        return shadowOf((WebView) app.top().findViewById(R.id.item_web)).getLastLoadedUrl();
    }

    @Test
    public void addTwoAddressesWithTheirChecks() throws Exception {
        String token = login("13900000048");
        AppDriver app = new AppDriver().start(in(AddressActivity.class)).tap("+ 新增收货地址");
        app.type(R.id.username, "张三").type(R.id.phone, "13900000001").type(R.id.district, "中山路1号");
        app.tap("添加收货地址");
        // City and postcode are still unset here, so the form is rejected as incomplete before any
        // phone check.
        assertEquals("请输入完整信息.....", toast());
        // Picker confirmed with its default, postcode filled and a 7-digit phone typed, so only
        // the phone check can fail now.
        app.tap(R.id.select_city).tap("确定").type(R.id.code, "314000").type(R.id.phone, "1390000");
        app.tap("添加收货地址");
        assertEquals("请输入正确的手机号", toast());
        app.type(R.id.phone, "13900000001").tap("添加收货地址");
        assertEquals("添加成功", toast());
        // A successful add returns to the address list.
        assertTrue(app.top() instanceof AddressActivity);

        app.tap("+ 新增收货地址").type(R.id.username, "李四").type(R.id.phone, "13900000002").type(R.id.district, "解放路2号");
        // switch_compat is toggled on the second address only, making it the one asked to be
        // default.
        app.tap(R.id.select_city).tap("确定").type(R.id.code, "314000").tap(R.id.switch_compat).tap("添加收货地址");
        app.until(() -> app.shows("李四"));
        // The first address shows the picker's default province, city and area joined with its
        // street.
        assertNotNull(app.find("浙江省嘉兴市南湖区中山路1号"));
        JsonArray saved = call("GET", "myaddress", token).getAsJsonArray();
        assertEquals(2, saved.size());
        // Two addresses are saved, and the second, added with the switch on, reads is_default 1.
        assertEquals(1, get(saved.get(1), "is_default").getAsInt());
    }

    @Test
    public void editMoveTheDefaultAndDeleteAnAddress() throws Exception {
        String token = login("13900000049");
        for (String name : new String[]{"张三", "李四"}) {
            // Two addresses are seeded straight through the backend; only the first starts as
            // default.
            call("POST", "savereceiptaddress", token, "name", name, "mobile", "13900000001", "province", "浙江省",
                    "city", "杭州市", "area", "西湖区", "street", name + "的家", "postcode", "310000",
                    "is_default", name.equals("张三") ? "1" : "0");
        }
        AppDriver app = new AppDriver().start(in(AddressActivity.class));
        // The edit button of the second row opens the form, where only the street changes.
        app.tap(row(app, "李四", R.id.edit)).type(R.id.district, "文三路9号").tap("编辑收货地址");
        assertEquals("修改成功", toast());
        app.until(() -> app.shows("浙江省杭州市西湖区文三路9号"));

        app.tap(row(app, "李四", R.id.default_liner));
        assertEquals("设置成功", toast());
        // Polled because the list reloads after setting the default before the label changes.
        app.until(() -> "默认地址".equals(((TextView) row(app, "李四", R.id.default_name)).getText().toString()));
        assertEquals(1, get(call("GET", "myaddress", token).getAsJsonArray().get(1), "is_default").getAsInt());

        // Deleting asks for a confirmation, tapped here.
        app.tap(row(app, "张三", R.id.delete)).tap("确定");
        assertEquals("删除成功", toast());
        app.until(() -> !app.shows("张三"));
        // Only the second seeded address remains, read from the list answer.
        assertEquals("李四", get(call("GET", "myaddress", token), "name").getAsString());
    }

    @Test
    public void walletHistoryRulesAndExchangeRecordsWithThePickupCode() throws Exception {
        String token = login("13900000052");
        // The admin endpoint grants 30 coins, and item 2 is then exchanged, so the wallet shows 30
        // - 20 = 10 with +30 and -20 history entries.
        call("POST", "/admin/coin", null, "mobile", "13900000052", "number", "30", "content", "公益奖励");
        call("POST", "mallexchange", token, "id", "2");
        AppDriver app = new AppDriver().start(in(LovePriceActivity.class));
        assertEquals("爱心值  10", app.text(R.id.price));
        assertNotNull(app.find("公益奖励"));
        assertNotNull(app.find("+30"));
        assertNotNull(app.find("-20"));

        app.tap("规则");
        // The rules open in a WebView loaded with AppConfig.exprule.
        assertEquals(AppConfig.exprule, loaded(app));
        app.back().tap("兑换记录").tap("查看兑换码");
        // The pickup code is read from the exchange record's codedata, the one record this user
        // has.
        String code = get(call("GET", "goodsrecord", token), "codedata").getAsJsonObject().get("takecode").getAsString();
        assertEquals(code, app.text(R.id.code_text));
        // The QR image's pixels are fed to ZXing. PURE_BARCODE tells the reader the bitmap holds
        // only the code, which must decode to the same text the screen shows.
        Bitmap qr = ((BitmapDrawable) ((ImageView) app.view(R.id.qrcode_img)).getDrawable()).getBitmap();
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        assertEquals(code, new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels))),
                Collections.singletonMap(DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText());
    }

    @Test
    public void exchangeAPhysicalItemWithAnAddressAndAVoucherThenOneRefusedForTooFewCoins() throws Exception {
        String token = login("13900000055");
        // 80 coins are granted. The first item costs 50, per the confirm dialog, and item 2 costs
        // 20 as in the wallet test, leaving 80 - 50 - 20 = 10. A third exchange of 20 is then
        // refused and the balance stays 10.
        call("POST", "/admin/coin", null, "mobile", "13900000055", "number", "80", "content", "公益奖励");
        call("POST", "savereceiptaddress", token, "name", "张三", "mobile", "13900000001", "province", "浙江省",
                "city", "杭州市", "area", "西湖区", "street", "文三路9号", "postcode", "310000");
        AppDriver app = new AppDriver().start(in(MallDetailsActivity.class).putExtra("id", 1L));
        // The seeded address is picked by tapping its name.
        app.tap("立即兑换").tap("张三");
        assertNotNull(app.find("本次兑换将消耗50.0个爱心币"));
        app.tap("确定");
        assertNotNull(app.find("兑换成功,我们会尽快为您发货"));
        app.tap("确定");
        // Confirming the success message finishes the item screen, leaving AppDriver's stack
        // empty.
        assertTrue("the success closes the item", app.stack.isEmpty());
        assertEquals("浙江省杭州市西湖区文三路9号",
                get(call("GET", "goodsrecord", token), "codedata").getAsJsonObject().get("address").getAsString());

        // Item 2 is exchanged with no address picked, going straight to the confirm.
        app.start(in(MallDetailsActivity.class).putExtra("id", 2L)).tap("立即兑换").tap("确定");
        assertNotNull(app.find("兑换成功,我们会尽快为您发货"));
        assertEquals(10, get(call("GET", "mycoin", token), "coin").getAsInt());
        app.tap("确定").start(in(MallDetailsActivity.class).putExtra("id", 2L)).tap("立即兑换").tap("确定");
        assertEquals("爱心币不足", toast());
        assertEquals(10, get(call("GET", "mycoin", token), "coin").getAsInt());
        // Only the two accepted exchanges are recorded; the refused one adds none.
        assertEquals(2, call("GET", "goodsrecord", token).getAsJsonArray().size());
    }

    @Test
    public void inviteSharesTheLinkWithTheNicknameTheMeTabCached() throws Exception {
        String token = login("13900000056");
        // The nickname is set on the backend; the share text later must use the value the Me tab
        // loaded.
        call("POST", "user/info/update", token, "nickname", "小王");
        AppDriver app = home().tap("我的");
        // Waiting for the nickname on the Me tab ensures it was loaded before the invite screen
        // opens.
        app.until(() -> app.shows("小王"));
        app.tap("推荐有礼");
        int id = get(call("GET", "user/info/read", token), "id").getAsInt();
        // The invite code is "R" followed by the user's id, e.g. id 7 shows "R7".
        assertEquals("R" + id, app.text(R.id.code));
        app.tap("立即分享");
        // Sharing to friends sends an intent to the com.tencent.mm package. Its extras carry
        // AppConfig.register as the page URL and the nickname followed by AppConfig.registername
        // as the description.
        Intent wechat = app.tap("微信好友").lastSent();
        assertEquals("com.tencent.mm", wechat.getComponent().getPackageName());
        assertEquals(AppConfig.register, wechat.getStringExtra("_wxwebpageobject_webpageUrl"));
        assertEquals("小王" + AppConfig.registername, wechat.getStringExtra("_wxobject_description"));
    }

    @Test
    public void customerServiceDialsAfterThePermission() {
        AppDriver app = home();
        // The first answer covers the permission prompt home raises, the second the one raised
        // after the dial dialog is confirmed.
        app.answer(true);
        app.tap("我的").tap("客服电话");
        app.tap("确定");
        app.answer(true);
        Intent call = app.lastSent();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The sent intent must call AppConfig.tel directly, not just open a dialer.
        assertEquals("tel:" + AppConfig.tel, call.getDataString());
    }

    @Test
    public void settingsGuideAboutWithTheTokenBridgeAndTheVersion() throws Exception {
        String token = login("13900000058");
        AppDriver app = home().tap("我的").tap("设置");
        // The settings screen shows the version as a fixed string that must match the build's.
        assertEquals("当前版本: 1.1.3", app.text(R.id.myversion));
        app.tap("用户指南");
        assertEquals(AppConfig.userguide, loaded(app));
        // The guide WebView registers a JavaScript interface named "android". Calling its
        // getCurrentLoginUserToken reflectively must return the logged-in token.
        Object bridge = shadowOf((WebView) app.top().findViewById(R.id.item_web)).getJavascriptInterface("android");
        assertEquals(token, bridge.getClass().getMethod("getCurrentLoginUserToken").invoke(bridge));
        app.back().tap("关于顺风车");
        assertEquals(AppConfig.about, loaded(app));
    }

    @Test
    public void clearCacheEmptiesTheCachesAndKeepsLoginAndCity() throws Exception {
        String token = login("13900000060");
        AppDriver app = home();
        // Home caches a bitmap under "resource", which clearing must remove.
        assertNotNull(CacheUtils.getInstance().getBitmap("resource"));
        app.tap("我的").tap("设置").tap("清除缓存");
        assertEquals("清理成功！", toast());
        File cache = app.top().getCacheDir();
        // Polled because the cache directory empties after the toast, not with it.
        app.until(() -> cache.list().length == 0);
        assertNull(CacheUtils.getInstance().getBitmap("resource"));
        // The login token survives the clear.
        assertEquals(token, CacheUtils.getInstance().getString("token"));
        // A fresh launch going straight to MainActivity shows the chosen city was also kept.
        AppDriver again = new AppDriver().launch();
        assertTrue(again.top() instanceof MainActivity);
    }

    @Test
    public void aFailedUpdateDownloadShowsItsMessage() {
        @SuppressWarnings("unchecked")
        Map<String, Object> version = (Map<String, Object>) AppDriver.backend().seed().get("app_version");
        // The shared seed's app_version is marked for an update to 1.2.0 before home loads, so
        // home offers it.
        version.put("update_status", true);
        version.put("update_version", "1.2.0");
        AppDriver app = home().tap("确认更新");
        // The failure toast is polled for, and the progress text must be gone by then.
        app.until(() -> "下载新版本失败".equals(toast()));
        assertFalse(app.shows("正在下载更新"));
    }

    @Test
    public void splashHidesWithNoAdAndWithAFailedPicture() {
        @SuppressWarnings("unchecked")
        List<Map<String, Object>> ads = (List<Map<String, Object>>) AppDriver.backend().seed().get("ads");
        // The last ad, the splash entry, is removed for the first launch. It is then put back with
        // a thumbnail path that does not load, for the second launch; both must end with the
        // splash gone.
        Map<String, Object> splash = ads.remove(ads.size() - 1);
        home();
        ads.add(splash);
        splash.put("thumbnail", "/static/none.png");
        AppDriver again = new AppDriver().launch();
        again.until(again::splashGone);
    }

    @Test
    public void homeAsksForPermissionsAndNotifications() {
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // Notifications are disabled through the shadow so home shows its notification prompt.
        shadowOf(nm).setNotificationsEnabled(false);
        AppDriver app = home();
        Intent notifications = app.tap("开启通知").lastSent();
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, notifications.getAction());
        // Denying the permissions leads to a prompt whose settings button opens this package's
        // details screen.
        app.answer(false);
        Intent settings = app.tap("设置").lastSent();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + app.top().getPackageName(), settings.getDataString());
    }

    @Test
    public void aLostNetworkShowsTheErrorStateAndItsRetryReloads() throws Exception {
        login("13900000004");
        AppDriver app = new AppDriver().start(in(LovePriceActivity.class));
        ConnectivityManager cm = (ConnectivityManager) app.top().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        // The active network is set to null and the connectivity broadcast sent, so the screen
        // switches to its error state.
        shadowOf(cm).setActiveNetworkInfo(null);
        app.top().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        assertNotNull(app.settle().find("网络错误,点击重试"));
        // Coins granted while offline make the retry's 5 prove the data was fetched again, not
        // kept.
        call("POST", "/admin/coin", null, "mobile", "13900000004", "number", "5", "content", "公益奖励");
        shadowOf(cm).setActiveNetworkInfo(network);
        app.tap("重新加载");
        assertEquals("爱心值  5", app.text(R.id.price));
        assertFalse(app.shows("网络错误,点击重试"));
    }

    @Test
    public void aClosedScreensRequestIsCancelled() throws Exception {
        login("13900000005");
        CountDownLatch release = new CountDownLatch(1);
        List<Call> held = new CopyOnWriteArrayList<>();
        // The interceptor records the call, then blocks up to 20 seconds on the latch, holding the
        // request in flight while the screen closes.
        watching(chain -> {
            held.add(chain.call());
            try {
                release.await(20, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            return chain.proceed(chain.request());
        }, () -> {
            try {
                ActivityController<LovePriceActivity> wallet = Robolectric.buildActivity(LovePriceActivity.class).setup();
                // Polls every 10 ms for up to 10 s (10_000_000_000 ns) until the wallet's first
                // request reaches the interceptor.
                for (long end = System.nanoTime() + 10_000_000_000L; held.isEmpty() && System.nanoTime() < end; ) {
                    Thread.sleep(10);
                }
                assertTrue(held.get(0).request().url().encodedPath().endsWith("mycoin"));
                wallet.pause().stop().destroy();
                // Destroying the wallet must have cancelled the held request.
                assertTrue(held.get(0).isCanceled());
            } finally {
                // Released in finally, so the blocked OkHttp thread is freed even when an
                // assertion fails.
                release.countDown();
            }
        });
    }

    @Test
    public void aPhotoIsCompressedBeforeItsUpload() throws Exception {
        login("13900000015");
        File photo = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "id.jpg");
        photo.getParentFile().mkdirs();
        // A 3000 by 2000 JPEG is written to the public pictures folder for the picker to list.
        ImageIO.write(new BufferedImage(3000, 2000, BufferedImage.TYPE_INT_RGB), "jpg", photo);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        List<String> uploaded = new CopyOnWriteArrayList<>();
        watching(chain -> {
            Response answer = chain.proceed(chain.request());
            if (chain.request().url().encodedPath().endsWith("data/upload")) {
                // Only upload answers are parsed. peekBody reads up to 4096 bytes without
                // consuming the body the app still reads, and "file" is the stored image's URL.
                uploaded.add(new JsonParser().parse(answer.peekBody(4096).string()).getAsJsonObject().get("file").getAsString());
            }
            return answer;
        }, () -> {
            AppDriver app = new AppDriver().start(in(RealNameActivity.class)).tap(R.id.identity_select).tap("相册");
            // The picker's image grid is the third child of its root view.
            GridView grid = (GridView) ((ViewGroup) ((ViewGroup) app.top().findViewById(android.R.id.content))
                    .getChildAt(0)).getChildAt(2);
            // Picking the first grid item selects the written photo.
            grid.performItemClick(grid.getChildAt(0), 0, 0);
            app.tap("完成(1/1)").until(() -> !uploaded.isEmpty());
        });
        try (Response image = new OkHttpClient().newCall(new Request.Builder().url(uploaded.get(0)).build()).execute()) {
            BufferedImage sent = ImageIO.read(image.body().byteStream());
            // The downloaded upload's longer side must be at most 1280, so the 3000 by 2000
            // original must have shrunk.
            assertTrue(sent.getWidth() + "x" + sent.getHeight(), Math.max(sent.getWidth(), sent.getHeight()) <= 1280);
        }
    }

    @Test
    public void restartAfterProcessDeathGoesThroughTheLauncherBackToHome() {
        AppDriver app = home();
        // InstalActivity built with a saved state, as after process death, must finish at once.
        Activity restored = Robolectric.buildActivity(InstalActivity.class).setup(new Bundle()).get();
        assertTrue(restored.isFinishing());
        // Every activity is finished, including the home screen started before.
        assertTrue("every activity finished", app.top().isFinishing());
        Intent restart = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AppSwitch.class.getName(), restart.getComponent().getClassName());
        // The restart targets AppSwitch with FLAG_ACTIVITY_CLEAR_TASK, so it starts a fresh task.
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        AppDriver again = new AppDriver().start(restart);
        assertTrue(again.top() instanceof MainActivity);
        // Following the restart reaches MainActivity with the chosen city still shown.
        assertEquals("北京", ((TextView) again.top().findViewById(R.id.site)).getText().toString());
    }
}
