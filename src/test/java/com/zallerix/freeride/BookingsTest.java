/*
 * Robolectric tests that drive the app's screens through AppDriver and create or check server-side
 * state with direct call() requests. The features covered are booking seats, insured riders and
 * payment prompts, calling a driver, the My bookings tabs, cancelling, rating with photos, and
 * saved riders. Each test first creates drivers, trips, riders and bookings over the API. It then
 * logs in through the UI with login, reaches a row with open and inRow, and asserts on both the
 * screen and the returned JSON. State that outlives one test (the LocalBroadcastManager instance,
 * OkGo's client, WXPay.testResult) is replaced by reflection or assignment and restored in finally
 * blocks.
 */
package com.zallerix.freeride;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.support.v4.content.LocalBroadcastManager;
import android.text.format.DateUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.lzy.okgo.OkGo;
import com.tsy.sdk.pay.weixin.WXPay;
import com.zallerix.freeride.home.activity.MainActivity;
import com.zallerix.freeride.home.activity.ReserveActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import javax.imageio.ImageIO;

import okhttp3.OkHttpClient;

import static com.zallerix.freeride.AppDriver.call;
import static com.zallerix.freeride.AppDriver.get;
import static com.zallerix.freeride.AppDriver.toast;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Bookings and saved riders, from the launcher, on the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class BookingsTest {
    /**
     * Every rider account shares this password, because login always passes PW to logIn; a signUp
     * with any other password could not log in through login.
     */
    private static final String PW = "pw123456";
    /**
     * These values go to AppDriver.driver and AppDriver.trip, and each test pairs them with the
     * matching login city: SHENZHEN with 深圳, SHANGHAI with 上海.
     */
    private static final int SHENZHEN = 4, SHANGHAI = 2;

    /** Launches the app, picks the city and logs in on the Me tab. */
    private static AppDriver login(String city, String mobile) {
        // The steps must come in this order: city, then Me tab, then the login entry, then
        // credentials. The returned AppDriver is the one later taps continue on.
        return new AppDriver().home(city).tap("我的").tap("登录 / 注册").logIn(mobile, PW);
    }

    /** The view with this id in the list row that shows the text. */
    private static View inRow(AppDriver app, String text, int id) {
        // Starts at the view showing the text and climbs parents until one has a descendant with
        // the id, which is the row. Call it only for text that sits inside a row holding that id.
        View v = app.find(text);
        while (v.findViewById(id) == null) {
            v = (View) v.getParent();
        }
        return v.findViewById(id);
    }

    /** From Home, the trip to this destination by its row's button. */
    private static AppDriver open(AppDriver app, String destination) {
        // Switching to Home first makes the row search run on the trip list, even when a detail or
        // other screen was on top.
        app.tap("首页");
        // The destination is matched with the same "目的地: " prefix the rows display, and the row's
        // status button is tapped rather than the text.
        return app.tap(inRow(app, "目的地: " + destination, R.id.status));
    }

    /** In the trip's detail: book, agree to the notes, pick the seats and answer the insurance question. */
    private static AppDriver book(AppDriver app, int seats, String insurance) {
        // The seat count becomes the option label, e.g. 2 gives "2人". The insurance argument is
        // the literal choice text, 购买 or 不购买.
        return app.tap("立即预约").tap("同意并预约").tap(seats + "人").tap(insurance);
    }

    /** A booking's id, as the trip's driver sees it. */
    private static int booking(String driver, int trip) throws Exception {
        // Reads the id from the trip's passenger list using the driver's token. Tests call it
        // right after their single booking of that trip and use the result for review and cancel
        // calls.
        return get(call("GET", "user/trip/passenger", driver, "id", "" + trip), "id").getAsInt();
    }

    @Test
    public void bookSeatsWithoutInsuranceOnceAndNotOnAFullTrip() throws Exception {
        int trip = AppDriver.trip(AppDriver.driver("13508080001", "赵师傅", SHENZHEN), SHENZHEN, "科技园", "宝安机场", 1);
        AppDriver.signUp("13508080002", PW);
        AppDriver app = book(open(login("深圳", "13508080002"), "宝安机场"), 2, "不购买");
        assertNotNull(app.find("行程预约成功,请等待车主确认"));
        app.tap("确定");
        assertTrue(app.top() instanceof MainActivity);
        // Trip detail is read without a token, and surplus is 2 after this two-seat booking.
        assertEquals(2, get(call("GET", "trip/detail", null, "id", "" + trip), "surplus").getAsInt());

        // A second booking by the same rider is refused with a toast, and the detail still shows
        // surplus 2.
        book(open(app, "宝安机场"), 1, "不购买");
        assertNotNull(app.find("剩余2人,可乘3人"));
        assertEquals("您已预约过该行程", toast());

        String other = AppDriver.signUp("13508080003", PW);
        // A second rider books the remaining 2 seats over the API with an empty passenger list, so
        // surplus goes from 2 to 0.
        call("POST", "trip/booking", other, "id", "" + trip, "people", "2", "passengers", "");
        // app.back() leaves the detail screen so open starts again from the list. The full trip is
        // refused at the first booking tap.
        open(app.back(), "宝安机场").tap("立即预约");
        assertEquals("当前行程预约人数已满,请选择其他行程预约！！", toast());
    }

    /** How many payment status prompts are open. */
    private static int prompts(AppDriver app) {
        // Counts how many times the prompt text appears. split with limit -1 keeps trailing empty
        // pieces, so n occurrences always give n+1 pieces, e.g. two prompts give 3 pieces, minus 1
        // is 2.
        return app.screen().split("当前订单支付状态", -1).length - 1;
    }

    /** In the rider form: name, document type and number, phone, then save. */
    private static AppDriver fillRider(AppDriver app, String name, String type, String phone) {
        // The document number is always the same, so only name, document type and phone differ
        // between riders saved this way.
        return app.type(R.id.username, name).tap(R.id.select_typesof).tap(type).type(R.id.document, "440301199001011234")
                .type(R.id.phone, phone).tap("保存");
    }

    @Test
    public void insuredRidersAreTheTickedOnesAndEveryPaymentPromptCloses() throws Exception {
        AppDriver.trip(AppDriver.driver("13508080011", "钱师傅", SHENZHEN), SHENZHEN, "福田", "深圳北站", 2);
        String token = AppDriver.signUp("13508080012", PW);
        // This saved rider exists before login, so the picker offers 孙乘客 next to the rider added
        // in the form.
        call("POST", "passenger/create", token, "name", "孙乘客", "card_type", "身份证", "card_number", "440301", "mobile", "13508080013");
        AppDriver app = book(open(login("深圳", "13508080012"), "深圳北站"), 2, "购买");
        fillRider(app.tap("+ 添加乘坐人"), "李乘客", "护照", "13508080014");
        app.tap("李乘客");
        // testResult decides the WXPay outcome: -1 for the first attempt, then 0 for the retry.
        // The finally restores NO_OR_LOW_WX even when an assertion fails, so later tests see the
        // default.
        WXPay.testResult = -1;
        try {
            // Waits until two status prompts are open. By then both insurance orders exist with
            // status 0.
            app.tap("确定").until(() -> prompts(app) == 2);
            assertEquals("[孙乘客0, 李乘客0]", insured(token));
            // Closes the prompts in order: 未完成, cancel payment, then 未完成 again. The retry follows
            // after the result is switched.
            app.tap("未完成").tap("取消支付").tap("未完成");
            WXPay.testResult = 0;
            app.tap("继续支付");
            // Marks the last payment number as paid through the admin route, which takes no token.
            call("POST", "/admin/paid", null, "pay_no", AppDriver.backend().lastPayNo());
        } finally {
            WXPay.testResult = WXPay.NO_OR_LOW_WX;
        }
        assertTrue(toast().startsWith("付款成功"));
        // Letting 2000 ms pass gives delayed closes time to run, so no prompt may remain after
        // that.
        app.pass(2000);
        assertEquals("every status prompt closed", 0, prompts(app));
        assertNotNull(app.find("行程预约成功,请等待车主确认"));
        // Both orders now have status 1. The TreeSet in insured sorts the entries, so the expected
        // string does not depend on server order.
        assertEquals("[孙乘客1, 李乘客1]", insured(token));
    }

    @Test
    public void aTickedRiderStaysInsuredAfterTheListScrollsBack() throws Exception {
        AppDriver.trip(AppDriver.driver("13508080015", "冯师傅", SHENZHEN), SHENZHEN, "南山", "深圳湾", 2);
        String token = AppDriver.signUp("13508080016", PW);
        for (String name : new String[]{"甲", "乙", "丙", "丁", "戊"}) {
            // Five saved riders created before login fill the popup list.
            call("POST", "passenger/create", token, "name", "冯乘客" + name, "card_type", "身份证", "card_number", "440301", "mobile", "13508080017");
        }
        AppDriver app = book(open(login("深圳", "13508080016"), "深圳湾"), 2, "购买").tap("冯乘客乙");
        android.widget.ListView list = app.view(R.id.popup_list);
        // Selecting position 4 and then 0, with a settle after each, moves the list away and back
        // so its rows are bound again. The tick on 乙 must survive that.
        list.setSelection(4);
        app.settle();
        list.setSelection(0);
        app.settle().tap("确定");
        // The expected set holds exactly 乙 and 甲, both with status 0.
        assertEquals("[冯乘客乙0, 冯乘客甲0]", insured(token));
    }

    /** The insured riders' names, each with its order's status. */
    private static String insured(String token) throws Exception {
        // A TreeSet sorts and de-duplicates, e.g. [孙乘客0, 李乘客0]. Two orders with the same name and
        // status collapse into one entry.
        Set<String> insured = new TreeSet<>();
        for (JsonElement order : call("GET", "safety/order/list", token).getAsJsonArray()) {
            // The status element is appended by string concatenation, so a status 0 becomes the
            // suffix 0.
            insured.add(get(order, "name").getAsString() + get(order, "order_status"));
        }
        return insured.toString();
    }

    @Test
    public void callingTheDriverNeedsRealNameThenDialsTheTripsNumber() throws Exception {
        AppDriver.trip(AppDriver.driver("13508080021", "孙师傅", SHENZHEN), SHENZHEN, "罗湖", "罗湖口岸", 3);
        String token = AppDriver.signUp("13508080022", PW);
        // Without approved real-name data, the call is refused with a toast.
        AppDriver app = open(login("深圳", "13508080022"), "罗湖口岸").tap("联系车主").tap("确定");
        assertEquals("实名认证正在审核中", toast());

        // Submits real-name data with x for both photos, then approves it through the admin route.
        call("PUT", "auth/update/realname", token, "realname", "周乘客", "id_card", "440301199001011234",
                "id_photo", "x", "hand_photo", "x");
        call("POST", "/admin/review", null, "mobile", "13508080022", "kind", "realname", "review", "1");
        // CALL_PHONE is granted so the app can send ACTION_CALL. lastSent returns the intent that
        // is checked for the trip's number.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        Intent dial = open(app.back(), "罗湖口岸").tap("联系车主").tap("确定").lastSent();
        assertEquals(Intent.ACTION_CALL, dial.getAction());
        assertEquals("tel:13900000000", dial.getDataString());
    }

    private static String state(AppDriver app, String destination) {
        // Text of the row's e_name view, which holds the booking state label.
        return ((TextView) inRow(app, "目的地: " + destination, R.id.e_name)).getText().toString();
    }

    private static int button(AppDriver app, String destination) {
        // Visibility of the row's status button. The tests expect GONE for ended bookings.
        return inRow(app, "目的地: " + destination, R.id.status).getVisibility();
    }

    @Test
    public void myBookingsShowEachStateOnItsTab() throws Exception {
        String driver = AppDriver.driver("13508080031", "李师傅", SHANGHAI), rider = AppDriver.signUp("13508080032", PW);
        String[] to = {"虹桥站", "浦东机场", "外滩", "迪士尼"};
        int[] booked = new int[4];
        // Each of the four trips gets a one-person booking from the rider. booked keeps the
        // booking ids by index, matching to[i].
        for (int i = 0; i < 4; i++) {
            int trip = AppDriver.trip(driver, SHANGHAI, "人民广场", to[i], i + 1);
            call("POST", "trip/booking", rider, "id", "" + trip, "people", "1", "passengers", "");
            booked[i] = booking(driver, trip);
        }
        // Index 0 stays pending, 1 gets state 1, 2 gets state 2, and 3 is cancelled by the rider
        // with type 2. The assertions expect 0 and 1 on the first tab, and 2 and 3 under 已结束.
        call("PUT", "trip/order/review", driver, "id", "" + booked[1], "state", "1");
        call("PUT", "trip/order/review", driver, "id", "" + booked[2], "state", "2");
        call("PUT", "trip/booking/cancel", rider, "id", "" + booked[3], "type", "2");

        AppDriver app = login("上海", "13508080032").tap("行程").tap("我预约的行程");
        assertEquals("等待审核", state(app, "虹桥站"));
        assertEquals("通过审核", state(app, "浦东机场"));
        // The approved booking's button offers cancelling.
        assertEquals("取消行程", ((TextView) inRow(app, "目的地: 浦东机场", R.id.status)).getText().toString());
        assertFalse(app.shows("目的地: 外滩"));
        app.tap("已结束");
        assertEquals("车主拒绝", state(app, "外滩"));
        assertEquals("用户取消", state(app, "迪士尼"));
        assertEquals(View.GONE, button(app, "迪士尼"));
        assertFalse(app.shows("目的地: 虹桥站"));
    }

    @Test
    public void cancellingSendsOneRequestPerTapAlsoOnASecondVisit() throws Exception {
        String driver = AppDriver.driver("13508080041", "周师傅", SHANGHAI), rider = AppDriver.signUp("13508080042", PW);
        for (String to : new String[]{"静安寺", "陆家嘴"}) {
            call("POST", "trip/booking", rider, "id", "" + AppDriver.trip(driver, SHANGHAI, "人民广场", to, 1),
                    "people", "1", "passengers", "");
        }
        // the My bookings pages of earlier tests are never destroyed: a new manager drops their receivers
        Field manager = LocalBroadcastManager.class.getDeclaredField("mInstance");
        manager.setAccessible(true);
        manager.set(null, null);
        // Opens the bookings page, backs out and opens it again. A tap on that second visit must
        // still send only one cancel request.
        AppDriver app = login("上海", "13508080042").tap("行程").tap("我预约的行程").back().tap("我预约的行程");
        // OkGo's private client is swapped for a copy whose interceptor records the method and
        // encoded path of every request. The list is synchronized because the interceptor may run
        // on OkHttp threads.
        Field field = OkGo.class.getDeclaredField("okHttpClient");
        field.setAccessible(true);
        OkHttpClient client = OkGo.getInstance().getOkHttpClient();
        List<String> sent = Collections.synchronizedList(new ArrayList<>());
        field.set(OkGo.getInstance(), client.newBuilder().addInterceptor(chain -> {
            sent.add(chain.request().method() + " " + chain.request().url().encodedPath());
            return chain.proceed(chain.request());
        }).build());
        try {
            app.tap(inRow(app, "目的地: 静安寺", R.id.status)).tap("确定");
        } finally {
            // Restoring the original client in finally stops the interceptor from reaching later
            // tests.
            field.set(OkGo.getInstance(), client);
        }
        // Only the cancel path is counted. A second receiver or a repeated send would make this 2.
        assertEquals(1, Collections.frequency(sent, "PUT /app/v1/trip/booking/cancel"));
        assertEquals("取消成功", toast());
        assertFalse(app.shows("目的地: 静安寺"));
        assertTrue(app.shows("目的地: 陆家嘴"));
    }

    @Test
    public void theBookingAfterACancelledOneShowsItsOwnDriversPicture() throws Exception {
        String plain = AppDriver.driver("13508080043", "郑师傅", SHANGHAI), pictured = AppDriver.driver("13508080044", "冯师傅", SHANGHAI);
        // Only the second driver gets an avatar URL served by AppDriver.backend().
        call("PUT", "user/info/update", pictured, "avatar", AppDriver.backend().url() + "/static/activity.png");
        String rider = AppDriver.signUp("13508080045", PW);
        call("POST", "trip/booking", rider, "id", "" + AppDriver.trip(plain, SHANGHAI, "人民广场", "徐家汇", 1), "people", "1", "passengers", "");
        call("POST", "trip/booking", rider, "id", "" + AppDriver.trip(pictured, SHANGHAI, "人民广场", "豫园", 1), "people", "1", "passengers", "");
        // as above; the cancelled row is the first, so the next one is bound on its view
        Field manager = LocalBroadcastManager.class.getDeclaredField("mInstance");
        manager.setAccessible(true);
        manager.set(null, null);
        AppDriver app = login("上海", "13508080045").tap("行程").tap("我预约的行程");
        // Cancels the pictured driver's booking and waits until its row has left the list.
        app.tap(inRow(app, "目的地: 豫园", R.id.status)).tap("确定").until(() -> !app.shows("目的地: 豫园"));
        Drawable picture = ((ImageView) inRow(app, "目的地: 徐家汇", R.id.logo)).getDrawable();
        // The remaining row must show the default mipmap, not a picture left from the cancelled
        // row's driver.
        assertEquals("郑师傅 has no picture", R.mipmap.avator, shadowOf(picture).getCreatedFromResId());
    }

    /** The rider's booking of the driver's trip to 南京路, accepted and past, so it awaits a rating; answers its id. */
    private static int finishedTrip(String driver, String rider) throws Exception {
        // a trip leaving this minute: bookable now, and past for the app as soon as the minute has begun
        while (LocalTime.now().getSecond() > 50) {
            Thread.sleep(500);
        }
        int trip = AppDriver.trip(driver, SHANGHAI, "徐家汇", "南京路", 0);
        call("POST", "trip/booking", rider, "id", "" + trip, "people", "1", "passengers", "");
        int booked = booking(driver, trip);
        // With state 1 the booking is accepted, so the app lists it as awaiting a rating.
        call("PUT", "trip/order/review", driver, "id", "" + booked, "state", "1");
        return booked;
    }

    /** Photos of these widths on the phone, the first the newest (first in the picker); the picker may read them. */
    private static void photos(int... widths) throws Exception {
        // mkdirs covers a Pictures directory that does not exist yet.
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        for (int i = 0; i < widths.length; i++) {
            File f = new File(pictures, "p" + i + ".png");
            try (FileOutputStream out = new FileOutputStream(f)) {
                // Each photo is a PNG of the given width and height 40. PNG is lossless, so
                // quality 100 changes nothing.
                Bitmap.createBitmap(widths[i], 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            // Each later file is set one minute older: p0 is now and p1 a minute earlier. A
            // newest-first picker therefore lists them in argument order.
            f.setLastModified(System.currentTimeMillis() - i * DateUtils.MINUTE_IN_MILLIS);
        }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /** On the rating screen: the photo picker from the grid's add tile, these photos ticked, done. */
    private static AppDriver pick(AppDriver app, int... photos) {
        ViewGroup grid = app.view(R.id.evaluation_grid);
        // The grid's last child is the add tile. After it, the option with the escaped label is
        // tapped.
        app.tap(grid.getChildAt(grid.getChildCount() - 1)).tap("\u76f8\u518c");
        // Climbs two parents from the picker title and takes the third child as the photo
        // container, so this depends on that layout.
        ViewGroup shown = (ViewGroup) ((ViewGroup) app.find("选择图片").getParent().getParent()).getChildAt(2);
        for (int i : photos) {
            app.tap(shown.getChildAt(i));
        }
        // The done label carries the count out of 9, e.g. two photos give 完成(2/9).
        return app.tap("完成(" + photos.length + "/9)");
    }

    @Test
    public void ratingAFinishedTripWithStarsTextAndTwoPhotos() throws Exception {
        String driver = AppDriver.driver("13508080051", "吴师傅", SHANGHAI), rider = AppDriver.signUp("13508080052", PW);
        int booked = finishedTrip(driver, rider);
        photos(60, 60);

        // the profile, seen first, sets the shared photo picker to one photo
        AppDriver app = login("上海", "13508080052").tap("查看并编辑个人资料").back().tap("行程").tap("我预约的行程");
        assertEquals("待评价", state(app, "南京路"));
        // The status button opens the rating, the bar sets stars, and submitting with no text or
        // photos is refused with the escaped toast.
        app.tap(inRow(app, "目的地: 南京路", R.id.status)).tap(R.id.bar).tap(R.id.submit);
        assertEquals("\u7f3a\u4e4f\u53c2\u6570", toast());

        // Types the text and ticks both photos, then submits. until waits for the return to
        // ReserveActivity.
        pick(app.type(R.id.hint, "车很干净"), 0, 1).tap(R.id.submit);
        app.until(() -> app.top() instanceof ReserveActivity);
        assertEquals("\u8bc4\u4ef7\u6210\u529f,\u8bf7\u7b49\u5f85\u540e\u53f0\u5ba1\u6838\uff01\uff01", toast());
        JsonElement comment = call("GET", "comment/detail", rider, "id", "" + booked);
        assertEquals("车很干净", get(comment, "content").getAsString());
        // album holds the two uploaded photos.
        assertEquals(2, get(comment, "album").getAsJsonArray().size());
        assertFalse(app.shows("目的地: 南京路"));
        app.tap("已结束");
        // After rating, the booking moves to 已结束 with the state label 通过审核 and no button.
        assertEquals("通过审核", state(app, "南京路"));
        assertEquals(View.GONE, button(app, "南京路"));
    }

    @Test
    public void ratingUploadsThePhotosShownAfterASecondPickADeleteAndAFailedUpload() throws Exception {
        String driver = AppDriver.driver("13508080071", "冯师傅", SHANGHAI), rider = AppDriver.signUp("13508080072", PW);
        int booked = finishedTrip(driver, rider);
        photos(60, 70, 80);
        AppDriver app = login("上海", "13508080072").tap("行程").tap("我预约的行程");
        app.tap(inRow(app, "目的地: 南京路", R.id.status)).tap(R.id.bar).type(R.id.hint, "准时");
        // Photo 0 comes from one picker session, and photos 1 and 2 from a second. The grid then
        // holds three photos plus the add tile.
        pick(pick(app, 0), 1, 2);
        ViewGroup grid = app.view(R.id.evaluation_grid);
        assertEquals("three photos and the add tile", 4, grid.getChildCount());

        // Submitting offline must fail at upload, and until waits for that toast.
        AppDriver.offline(() -> app.tap(R.id.submit).until(() -> "\u4e0a\u4f20\u5931\u8d25".equals(toast())));
        // Deletes grid child 0, the 60-wide photo from the first pick.
        app.tap(grid.getChildAt(0).findViewById(R.id.delete_image_view));
        assertEquals("two photos and the add tile", 3, ((ViewGroup) app.view(R.id.evaluation_grid)).getChildCount());
        app.tap(R.id.submit).until(() -> app.top() instanceof ReserveActivity);
        List<Integer> widths = new ArrayList<>();
        // Downloads each album URL and reads its width. After sorting, 70 and 80 show that only
        // the shown photos were uploaded, each once, despite the failed attempt.
        for (JsonElement url : get(call("GET", "comment/detail", rider, "id", "" + booked), "album").getAsJsonArray()) {
            widths.add(ImageIO.read(new URL(url.getAsString())).getWidth());
        }
        Collections.sort(widths);
        assertEquals("the photos shown, once each", Arrays.asList(70, 80), widths);
    }

    @Test
    public void savedRidersAreAddedEditedRemovedAndOfferedInThePicker() throws Exception {
        AppDriver.trip(AppDriver.driver("13508080061", "郑师傅", SHENZHEN), SHENZHEN, "南山", "蛇口码头", 4);
        String token = AppDriver.signUp("13508080062", PW);
        AppDriver app = login("深圳", "13508080062").tap("设置").tap(R.id.rideuser).tap("+ 添加乘坐人");
        // No document type is chosen yet, so saving reports incomplete input.
        app.type(R.id.username, "吴乘客").type(R.id.document, "440301").type(R.id.phone, "12345").tap("保存");
        assertEquals("请输入完整信息.....", toast());
        // With the type chosen, the five-digit phone fails the phone check.
        app.tap(R.id.select_typesof).tap("护照").tap("保存");
        assertEquals("请输入正确的手机号.....", toast());
        app.type(R.id.phone, "13508080063").tap("保存");
        assertEquals("添加成功", toast());
        fillRider(app.tap("+ 添加乘坐人"), "郑乘客", "身份证", "13508080064");
        // Rows show the document type and number, here 护照 440301.
        assertNotNull(app.find("护照 440301"));

        // Tapping a row opens that rider for editing.
        app.tap("吴乘客").type(R.id.username, "吴乘客甲").tap("保存");
        assertEquals("更新成功", toast());
        app.tap(inRow(app, "郑乘客", R.id.delete)).tap("确定");
        assertEquals("删除成功", toast());
        assertFalse(app.shows("郑乘客"));
        // The server agrees: one rider is left, and it has the new name.
        JsonElement riders = call("GET", "passenger/list", token);
        assertEquals(1, riders.getAsJsonArray().size());
        assertEquals("吴乘客甲", get(riders, "name").getAsString());

        // Two backs leave the rider list and settings. The picker then offers only the remaining
        // rider.
        book(open(app.back().back(), "蛇口码头"), 1, "购买");
        assertNotNull(app.find("吴乘客甲"));
        assertFalse(app.shows("郑乘客"));
    }
}
