/*
 * Drives the safety features under Robolectric through AppDriver: emergency contacts picked from
 * the phone's contacts, insurance orders by status and paying one. Contacts are fed through the
 * shadow content resolver, and permission dialogs are answered through the driver. Insurance
 * orders come from bookings made with saved passengers, so insuredPassenger must run before the
 * app opens the insurance list. The statuses helper collects only views actually on screen, which
 * lets each pager tab be checked on its own.
 */
package com.zallerix.freeride;

import android.Manifest;
import android.content.Intent;
import android.os.SystemClock;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.karumi.dexter.DexterActivity;
import com.tsy.sdk.pay.weixin.WXPay;
import com.zallerix.freeride.home.activity.AddressListActivity;
import com.zallerix.freeride.home.activity.ConnectionActivity;
import com.zallerix.freeride.home.activity.InsuranceDetails;
import com.zallerix.freeride.home.activity.RotationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboCursor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.zallerix.freeride.AppDriver.call;
import static com.zallerix.freeride.AppDriver.get;
import static com.zallerix.freeride.AppDriver.toast;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Emergency contacts, insurance orders and paying one, the partner page. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1400dp")
public class SafetyTest {
    /**
     * Password given to every signUp account here; loggedIn always types it.
     */
    private static final String PW = "pw123456";

    /** From the launcher: the city, once the splash ad is gone. */
    private static AppDriver home() {
        // A fresh launch with this city picked and the splash gone.
        return new AppDriver().home("北京");
    }

    /** Me → 登录 / 注册 with the user's mobile and password. */
    private static AppDriver loggedIn(String mobile) {
        // Lands on Me, logged in.
        return home().tap("我的").tap("登录 / 注册").logIn(mobile, PW);
    }

    /** The user allows the one permission the screen on top asks for. */
    private static void allow(AppDriver app, String permission) {
        // Fails unless exactly this one permission was requested.
        assertArrayEquals(new String[]{permission}, app.answer(true));
    }

    /** The phone's contacts, two for each surname, as the contacts provider answers for their phone numbers. */
    private static void phoneHolds() {
        // Twenty-two surnames give 44 rows, two per surname, already in alphabetical order.
        String[] surnames = "An Bai Cao Deng Fan Gao Hu Jin Kong Lu Ma Niu Ou Pan Qin Ren Shi Tang Wang Xu Yang Zhou".split(" ");
        Object[][] rows = new Object[2 * surnames.length][];
        for (int i = 0; i < rows.length; i++) {
            // Each number uses the row index: An Yi is index 0, giving 138 0000 0000, and Zhou Yi
            // is index 42, giving 138 0000 0042. The saved mobile drops the spaces.
            rows[i] = new Object[]{surnames[i / 2] + (i % 2 == 0 ? " Yi" : " Er"), String.format("138 0000 %04d", i)};
        }
        RoboCursor cursor = new RoboCursor();
        cursor.setColumnNames(Arrays.asList(Phone.DISPLAY_NAME, Phone.NUMBER));
        cursor.setResults(rows);
        // Results are bound to the phone URI, so the contact picker reads these rows.
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).setCursor(Phone.CONTENT_URI, cursor);
    }

    /** A touch on one letter of the A-Z index. */
    private static void touchLetter(AppDriver app, String letter) {
        View bar = app.view(R.id.id_letterview);
        int[] at = new int[2];
        bar.getLocationInWindow(at);
        float x = at[0] + bar.getWidth() / 2f;
        // The bar is split into 27 equal bands for A to Z and #, and the touch lands mid band. Z
        // is index 25, so y is 25.5/27 of the height.
        float y = at[1] + bar.getHeight() * ("ABCDEFGHIJKLMNOPQRSTUVWXYZ#".indexOf(letter) + 0.5f) / 27;
        long t = SystemClock.uptimeMillis();
        bar.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // A down and an up 50ms apart at the same point make a plain tap on the index.
        bar.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        app.settle();
    }

    /** The texts of the shown views with this id (e.g. the status of each order on the shown tab). */
    private static List<String> shown(View v, int id, List<String> out) {
        // A view that is hidden or off screen is skipped with its whole subtree, so pages of other
        // tabs add nothing. Matches are collected in tree order.
        if (v.isShown() && v.getGlobalVisibleRect(new android.graphics.Rect())) {
            if (v.getId() == id) {
                out.add(((TextView) v).getText().toString());
            }
            for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
                shown(((ViewGroup) v).getChildAt(i), id, out);
            }
        }
        return out;
    }

    private static List<String> statuses(AppDriver app) {
        // Walks the top activity's whole window.
        return shown(app.top().getWindow().getDecorView(), R.id.status, new ArrayList<>());
    }

    @Test
    public void addTwoEmergencyContactsFromThePhoneContactsOneThroughTheLetterIndex() throws Exception {
        String token = AppDriver.signUp("13900000291", PW);
        phoneHolds();
        AppDriver app = loggedIn("13900000291").tap("设置").tap("紧急联系人").tap("+ 添加紧急联系人");
        assertTrue(app.top() instanceof DexterActivity);
        allow(app, Manifest.permission.READ_CONTACTS);
        assertTrue(app.top() instanceof AddressListActivity);
        // The first contact in the list is picked without scrolling.
        app.tap("An Yi");
        assertTrue(app.top() instanceof ConnectionActivity);
        app.until(() -> app.shows("An Yi"));

        // The cursor is set anew before the second visit, so that visit reads a fresh one.
        phoneHolds();
        app.tap("+ 添加紧急联系人");
        assertTrue("the permission is asked once", app.top() instanceof AddressListActivity);
        assertFalse("below the fold", app.shows("Zhou Yi"));
        // Zhou Yi sits far down the list and only comes into view after the index jump.
        touchLetter(app, "Z");
        app.tap("Zhou Yi");
        app.until(() -> app.shows("Zhou Yi"));
        assertTrue(app.shows("An Yi"));
        JsonElement saved = call("GET", "user/sos/list", token);
        // The first saved contact, read through get, has the number with its spaces removed; the
        // second is read by position.
        assertEquals("13800000000", get(saved, "mobile").getAsString());
        assertEquals("Zhou Yi", get(saved.getAsJsonArray().get(1), "name").getAsString());
        assertEquals("13800000042", get(saved.getAsJsonArray().get(1), "mobile").getAsString());
    }

    @Test
    public void callOneEmergencyContactAndRemoveAnotherAfterItsConfirm() throws Exception {
        String token = AppDriver.signUp("13900000301", PW);
        call("POST", "user/sos/create", token, "name", "王妈妈", "mobile", "13600000001");
        call("POST", "user/sos/create", token, "name", "李叔叔", "mobile", "13600000002");
        // Tapping a contact and confirming asks for the call permission before dialling.
        AppDriver app = loggedIn("13900000301").tap("设置").tap("紧急联系人").tap("李叔叔").tap("确定");
        allow(app, Manifest.permission.CALL_PHONE);
        Intent dial = app.lastSent();
        assertEquals(Intent.ACTION_CALL, dial.getAction());
        assertEquals("tel:13600000002", dial.getDataString());

        // Both contacts stay listed after the call; the delete confirmed here removes the other
        // one.
        app.tap("删除").tap("确定");
        assertEquals("删除成功", toast());
        app.until(() -> !app.shows("王妈妈"));
        assertTrue(app.shows("李叔叔"));
        assertEquals("李叔叔", get(call("GET", "user/sos/list", token), "name").getAsString());
    }

    /** A passenger with insurance orders: 周小北 and 吴小南 on one booking, 郑小西 on a cancelled one; answers token, 吴小南's order, 周小北's. */
    private static String[] insuredPassenger(String mobile, String driverMobile) throws Exception {
        String driver = AppDriver.driver(driverMobile, "赵师傅", 1);
        // Two trips for one driver in the same city; the first is booked for two passengers, the
        // second for one.
        int first = AppDriver.trip(driver, 1, "西单", "天津站", 1), second = AppDriver.trip(driver, 1, "国贸", "首都机场", 2);
        String token = AppDriver.signUp(mobile, PW);
        List<String> riders = new ArrayList<>();
        for (String name : new String[]{"周小北", "吴小南", "郑小西"}) {
            call("POST", "passenger/create", token, "name", name, "card_type", "身份证", "card_number", "110101", "mobile", mobile);
        }
        // Passenger ids are read in list order; the calls below assume the order they were created
        // in.
        for (JsonElement rider : call("GET", "passenger/list", token).getAsJsonArray()) {
            riders.add(get(rider, "id").getAsString());
        }
        String ids = get(call("POST", "trip/booking", token, "id", "" + first, "people", "2", "passengers",
                riders.get(0) + "," + riders.get(1)), "ids").getAsString();
        call("POST", "trip/booking", token, "id", "" + second, "people", "1", "passengers", riders.get(2));
        // Cancels the booking that get reads from the user's booking list; this test expects that
        // to be the one-passenger booking.
        call("PUT", "trip/booking/cancel", token, "id", get(call("GET", "user/trip/booking", token), "id").getAsString(), "type", "2");
        // Returns the token, the second passenger's order and the first passenger's order, in that
        // order.
        return new String[]{token, ids.split(",")[1], ids.split(",")[0]};
    }

    @Test
    public void myInsuranceOrdersOnEachStatusTabAndAnOrdersDetail() throws Exception {
        String[] my = insuredPassenger("13900000321", "13900000329");
        // Only the second passenger's order is paid, then marked paid by the admin call.
        String payNo = get(call("POST", "pay/unifiedorder", my[0], "ids", my[1], "module", "1", "mode", "1"), "pay_no").getAsString();
        call("POST", "/admin/paid", null, "pay_no", payNo);

        AppDriver app = loggedIn("13900000321").tap("我的保险");
        app.until(() -> statuses(app).size() == 3);
        // The 全部 tab lists all three orders, each with a different status.
        assertEquals(Arrays.asList("已取消", "已支付", "去支付"), statuses(app));
        // Each row pairs a tab label with the single status that tab should show.
        String[][] tabs = {{"待支付", "去支付"}, {"已支付", "已支付"}, {"已取消", "已取消"}};
        for (String[] tab : tabs) {
            app.tap(tab[0]).until(() -> statuses(app).equals(Arrays.asList(tab[1])));
        }
        // The 已生效 tab has no orders, so it shows the empty state.
        app.tap("已生效").until(() -> statuses(app).isEmpty() && app.shows("暂无数据"));

        app.tap("待支付").until(() -> app.shows("去支付")).tap("去支付");
        assertTrue(app.top() instanceof InsuranceDetails);
        app.until(() -> app.shows("周小北"));
        assertEquals("去支付", app.text(R.id.order_status));
        assertEquals("身份证", app.text(R.id.card_type));
    }

    @Test
    public void payAnUnpaidOrderFirstNotPaidThenPaidThroughTheProvidersNotice() throws Exception {
        String[] my = insuredPassenger("13900000331", "13900000339");
        // Here the first passenger's order is paid, so only the second passenger's order stays
        // unpaid.
        String payNo = get(call("POST", "pay/unifiedorder", my[0], "ids", my[2], "module", "1", "mode", "1"), "pay_no").getAsString();
        call("POST", "/admin/paid", null, "pay_no", payNo);
        AppDriver app = loggedIn("13900000331").tap("我的保险").tap("待支付");
        app.until(() -> statuses(app).size() == 1).tap("去支付");
        app.until(() -> app.shows("吴小南"));

        app.tap(R.id.status);
        // WXPay's default testResult makes payment fail; the order stays unpaid on both screen and
        // backend.
        assertEquals("未安装微信或微信版本过低", toast());
        assertEquals("去支付", app.text(R.id.status));
        assertEquals(1, call("GET", "safety/order/list", my[0], "status", "0").getAsJsonArray().size());

        // A testResult of 0 makes the next payment report success.
        WXPay.testResult = 0;
        try {
            app.tap(R.id.status);
            assertTrue(toast().startsWith("付款成功"));
            // The success toast only reflects the client; the admin paid call with the last pay
            // number marks the order paid on the backend.
            call("POST", "/admin/paid", null, "pay_no", AppDriver.backend().lastPayNo());
        } finally {
            // Restored in finally, so later tests see the default failure even when an assertion
            // above fails.
            WXPay.testResult = WXPay.NO_OR_LOW_WX;
        }
        app.back();
        // Back on the list, the 待支付 tab reloads and is now empty.
        app.until(() -> statuses(app).isEmpty() && app.shows("暂无数据"));
        app.tap("已支付").until(() -> statuses(app).equals(Arrays.asList("已支付", "已支付"))).tap(app.find("订单编号:"));
        app.until(() -> app.shows("吴小南"));
        assertEquals("已支付", app.text(R.id.order_status));
    }

    @Test
    public void aTabShownAgainReloadsItsFirstPageAndScrollsMeanwhile() throws Exception {
        String driver = AppDriver.driver("13900000359", "赵师傅", 1), token = AppDriver.signUp("13900000351", PW);
        for (int i = 1; i <= 4; i++) {
            call("POST", "passenger/create", token, "name", "乘客" + i, "card_type", "身份证", "card_number", "110101", "mobile", "13900000351");
        }
        List<String> riders = new ArrayList<>();
        for (JsonElement rider : call("GET", "passenger/list", token).getAsJsonArray()) {
            riders.add(get(rider, "id").getAsString());
        }
        for (int day = 1; day <= 6; day++) {
            // Six bookings of four passengers make 24 orders, one more page than the first twenty.
            call("POST", "trip/booking", token, "id", "" + AppDriver.trip(driver, 1, "西单", "天津站", day), "people", "4",
                    "passengers", String.join(",", riders));
        }
        AppDriver app = loggedIn("13900000351").tap("我的保险");
        RecyclerView all = app.view(R.id.recy);
        ((PullToRefreshLayout) app.view(R.id.pull)).autoLoadMore();
        app.settle();
        assertEquals("the next page comes on scroll", 24, all.getAdapter().getItemCount());
        app.tap("待支付");
        // back on 全部, the list is scrolled while it reloads
        ((View) app.find("全部").getParent()).performClick();
        all.scrollBy(0, 3000);
        app.settle();
        // The reload must leave exactly the first page of twenty, not the 24 seen earlier.
        assertEquals("全部 again: its first page", 20, all.getAdapter().getItemCount());
    }

    @Test
    public void theCarQuestionOnMeOpensThePartnerPage() {
        AppDriver app = home().tap("我的").tap("有车吗？");
        assertTrue(app.top() instanceof RotationActivity);
        // The partner page's web view must have loaded a URL containing the partner's host.
        assertTrue(shadowOf((android.webkit.WebView) app.top().findViewById(R.id.item_web)).getLastLoadedUrl().contains("pa18.com"));
    }
}
