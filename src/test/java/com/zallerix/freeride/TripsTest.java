/*
 * Drives the app end to end through AppDriver on a tall Robolectric screen and checks each flow
 * twice: on what the screen shows and, through call and get, on what the backend holds. Tests that
 * change banners edit AppDriver.backend().seed() before home() launches the app, so the app loads
 * the edited ads. The helpers chain together: home starts a driver, login finishes the login page
 * a tap led to, and myTrips combines them to reach the list that row, state and status read. Trips
 * and bookings are set up directly through backend calls, so only the flow under test goes through
 * the screens.
 */
package com.zallerix.freeride;

import android.Manifest;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.zallerix.freeride.home.activity.Link_DetailsActivtity;
import com.zallerix.freeride.home.activity.LoginActivity;
import com.zallerix.freeride.home.activity.LookReleaseActivity;
import com.zallerix.freeride.home.activity.MainActivity;
import com.zallerix.freeride.home.activity.PushActivity;
import com.zallerix.freeride.home.activity.RotationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static com.zallerix.freeride.AppDriver.call;
import static com.zallerix.freeride.AppDriver.get;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Banners, publishing a trip, my published trips, cancel, delete, bookings and the call. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1400dp")
public class TripsTest {

    /**
     * Every call builds a new AppDriver, so what the tests set up before it lives in the backend,
     * not in an earlier driver.
     */
    private static AppDriver home(String city) {
        return new AppDriver().home(city);
    }

    /** On the login page that a tap led to, logs in (the password of AppDriver.driver). */
    private static AppDriver login(AppDriver app, String mobile) {
        // Fails at once when the tap did not lead to the login page, instead of typing into some
        // other screen.
        assertTrue(app.top() instanceof LoginActivity);
        return app.logIn(mobile, "pw123456");
    }

    /** From the launcher to My published trips, logging in on the way. */
    private static AppDriver myTrips(String mobile) {
        // The first tap on 我发布的行程 only leads to the login page, so after logging in the same entry
        // is tapped again to open the list itself.
        return login(home("深圳").tap("行程").tap("我发布的行程"), mobile).tap("我发布的行程");
    }

    /** The shown row of the list whose view `key` says `text`. */
    private static View row(AppDriver app, int key, String text) {
        // Only rows the RecyclerView has laid out as children are searched, so a row outside the
        // screen is not found; the first matching row wins, and every row must hold a TextView
        // with id key.
        RecyclerView rv = app.view(R.id.rv);
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (((TextView) rv.getChildAt(i).findViewById(key)).getText().toString().equals(text)) {
                return rv.getChildAt(i);
            }
        }
        throw new AssertionError("no row with " + text + " in\n" + app.screen());
    }

    /** What a row of My published trips says: its state and buttons, as shown. */
    private static String state(AppDriver app, int trip) {
        View row = row(app, R.id.id, "" + trip);
        List<String> out = new ArrayList<>();
        // The order cancel_name, cancel, look fixes the order of the words; isShown leaves out
        // hidden views, so a pending trip whose look button is hidden reads "待审核 取消行程".
        for (int id : new int[]{R.id.cancel_name, R.id.cancel, R.id.look}) {
            if (row.findViewById(id).isShown()) {
                out.add(((TextView) row.findViewById(id)).getText().toString());
            }
        }
        return String.join(" ", out);
    }

    /** A trip the driver publishes tomorrow that the operator has not reviewed yet; answers its id. */
    private static int pendingTrip(String token, String from) throws Exception {
        // Exactly one day from now, formatted in the default time zone, so the trip is still ahead
        // when the app lists it.
        String when = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date(System.currentTimeMillis() + DateUtils.DAY_IN_MILLIS));
        // The review is never set here, so the trip stays unreviewed; the id is read from the
        // driver's released list afterwards, because this call's answer is not used.
        call("POST", "trip/create", token, "city_id", "4", "tag_id", "1", "initially", from, "destination", "宝安机场",
                "people", "3", "surplus", "4", "departure_time", when, "mobile", "13900000000", "way", "");
        return get(call("GET", "user/trip/release", token), "id").getAsInt();
    }

    /** Shows the banner page (as a swipe does) and taps it. */
    private static void tapBanner(AppDriver app, int page) {
        // The view at R.id.pager wraps the ViewPager as its first child.
        ViewPager banner = (ViewPager) ((ViewGroup) app.view(R.id.pager)).getChildAt(0);
        // Without the smooth scroll the page becomes current at once, with no animation left to
        // run before the tap.
        banner.setCurrentItem(page, false);
        // Tapping getChildAt(page) takes the pager's child at that index to be the page's view.
        app.tap(banner.getChildAt(page));
    }

    @Test
    public void bannersOpenTheirArticleAndTheirWebPage() {
        // Ad 1 is edited before home() so that it opens a web page, while ad 0 keeps its seeded
        // fields and opens an article screen.
        @SuppressWarnings("unchecked")
        Map<String, Object> ad = ((List<Map<String, Object>>) AppDriver.backend().seed().get("ads")).get(1);
        ad.put("link_mode", 0);
        ad.put("link_url", "http://carpool.example/guide.html");
        AppDriver app = home("北京");
        tapBanner(app, 0);
        assertTrue(app.top() instanceof Link_DetailsActivtity);
        // The article text arrives asynchronously, so the test waits for it instead of asserting
        // at once.
        app.until(() -> app.shows("爱心顺风车公益平台上线"));
        app.back();
        tapBanner(app, 1);
        assertTrue(app.top() instanceof RotationActivity);
        assertEquals("http://carpool.example/guide.html", shadowOf((WebView) app.top().findViewById(R.id.item_web)).getLastLoadedUrl());
    }

    @Test
    public void aBannerAnsweredWithoutAFieldIsLeftOutAndTheOtherOpensItsOwnPage() {
        @SuppressWarnings("unchecked")
        List<Map<String, Object>> ads = (List<Map<String, Object>>) AppDriver.backend().seed().get("ads");
        // Without link_url, ad 0 is dropped from the pager, so the adapter counts 1 and page 0 is
        // now the edited former ad 1.
        ads.get(0).remove("link_url");
        ads.get(1).put("link_mode", 0);
        ads.get(1).put("link_url", "http://carpool.example/guide.html");
        AppDriver app = home("北京");
        ViewPager banner = (ViewPager) ((ViewGroup) app.view(R.id.pager)).getChildAt(0);
        assertEquals("only the whole ad", 1, banner.getAdapter().getCount());
        tapBanner(app, 0);
        assertTrue(app.top() instanceof RotationActivity);
        assertEquals("http://carpool.example/guide.html", shadowOf((WebView) app.top().findViewById(R.id.item_web)).getLastLoadedUrl());
    }

    @Test
    public void publishingAsksForLoginAndACertifiedDriverThenSendsTheTrip() throws Exception {
        // The admin review of the driver decides what the publish button does: review 2 gets the
        // prompt that offers driver verification, and review 1 opens PushActivity.
        String token = AppDriver.driver("13700070001", "赵师傅", 4);
        call("POST", "/admin/review", null, "mobile", "13700070001", "kind", "driver", "review", "2");
        // The first tap on 发布行程 leads to the login page; after logging in, it is tapped again to
        // reach the check.
        AppDriver app = login(home("深圳").tap("发布行程"), "13700070001").tap("发布行程");
        assertNotNull("the prompt to verify", app.find("是否进入司机认证页面?"));
        app.tap("取消");

        call("POST", "/admin/review", null, "mobile", "13700070001", "kind", "driver", "review", "1");
        app.tap("发布行程");
        assertTrue(app.top() instanceof PushActivity);
        app.type(R.id.address, "福田站").type(R.id.address_text, "宝安机场").type(R.id.way_text, "南山");
        // The seat choice 3人 is later read back as people 3; select_time opens a dialog whose
        // NumberPickers live in the newest window.
        app.tap(R.id.total).tap("3人").tap(R.id.select_time);
        // One value per picker in layout order: 1 for the day picker, 8 and 30 for hour and
        // minute, which the backend later returns as tomorrow's MM-dd 08:30.
        int[] tomorrowAt0830 = {1, 8, 30};
        List<NumberPicker> pickers = new ArrayList<>();
        collect(app.windows().get(app.windows().size() - 1), pickers);
        for (int i = 0; i < 3; i++) {
            pickers.get(i).setValue(tomorrowAt0830[i]);
        }
        app.tap("完成").tap(R.id.label).tap("禁止吸烟").tap("可带行李").tap("确定");
        app.tap("立即发布");
        // With the phone field empty, the app only shows this toast and stays on PushActivity.
        assertEquals("without a phone", "请输入完整信息.....", ShadowToast.getTextOfLatestToast());
        // The second 确定 answers a confirmation dialog; only after it does the screen close back to
        // MainActivity.
        app.type(R.id.phone, "13700070001").tap("立即发布").tap("确定");
        assertTrue("the screen closes", app.top() instanceof MainActivity);

        JsonElement mine = call("GET", "user/trip/release", token);
        assertEquals(1, mine.getAsJsonArray().size());
        // A review of 0 shows that a newly published trip waits for the operator; way keeps the
        // typed 南山.
        assertEquals("福田站 南山 宝安机场 0", get(mine, "initially").getAsString() + " " + get(mine, "way").getAsString()
                + " " + get(mine, "destination").getAsString() + " " + get(mine, "review").getAsInt());
        String day = new SimpleDateFormat("MM-dd").format(new java.util.Date(System.currentTimeMillis() + DateUtils.DAY_IN_MILLIS));
        assertTrue(get(mine, "departure_time").getAsString().endsWith(day + " 08:30"));
        int id = get(mine, "id").getAsInt();
        // The trip is approved before trip/detail is read, and the seats and tags are then checked
        // on the detail.
        call("POST", "/admin/review", null, "kind", "trip", "id", "" + id, "review", "1");
        JsonElement trip = call("GET", "trip/detail", null, "id", "" + id);
        assertEquals("3 4 13700070001 [禁止吸烟, 可带行李]", get(trip, "people").getAsInt() + " " + get(trip, "surplus").getAsInt()
                + " " + get(trip, "mobile").getAsString() + " " + names(trip.getAsJsonObject().get("tags")));
    }

    /**
     * Depth-first in child order, so the pickers come in layout order; a NumberPicker is itself a
     * ViewGroup, and matching it first keeps its inner views out of the list.
     */
    private static void collect(View v, List<NumberPicker> out) {
        if (v instanceof NumberPicker) {
            out.add((NumberPicker) v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /**
     * Keeps the array's order, so the tags read as they were chosen: [禁止吸烟, 可带行李].
     */
    private static List<String> names(JsonElement tags) {
        List<String> out = new ArrayList<>();
        tags.getAsJsonArray().forEach(t -> out.add(get(t, "name").getAsString()));
        return out;
    }

    @Test
    public void myTripsShowTheirStatesAndATripIsCancelledThenDeleted() throws Exception {
        String token = AppDriver.driver("13700070002", "钱师傅", 4);
        // Four trips, one for each state the list shows: unreviewed, rejected by review 2, open,
        // and expired; the test expects AppDriver.trip's last argument 1 and -1 to give the open
        // and the expired one.
        int pending = pendingTrip(token, "待审起点");
        int rejected = pendingTrip(token, "被拒起点");
        call("POST", "/admin/review", null, "kind", "trip", "id", "" + rejected, "review", "2");
        int open = AppDriver.trip(token, 4, "开放起点", "宝安机场", 1);
        int expired = AppDriver.trip(token, 4, "过期起点", "宝安机场", -1);

        AppDriver app = myTrips("13700070002");
        assertEquals("待审核 取消行程", state(app, pending));
        assertEquals("行程被拒绝", state(app, rejected));
        assertEquals("取消行程 查看预约", state(app, open));
        assertEquals("行程已过期 删除行程", state(app, expired));

        // On the open trip, the cancel button reads 取消行程.
        app.tap(row(app, R.id.id, "" + open).findViewById(R.id.cancel));
        assertNotNull(app.find("是否取消当前行程?"));
        // After cancelling, the row reads "行程已取消 删除行程", so the look button now carries 删除行程.
        app.tap("确定").until(() -> state(app, open).equals("行程已取消 删除行程"));
        assertEquals("取消成功", ShadowToast.getTextOfLatestToast());

        // R.id.look is tapped again, but after the cancel it deletes the trip rather than opening
        // the bookings.
        app.tap(row(app, R.id.id, "" + open).findViewById(R.id.look));
        assertNotNull(app.find("是否删除当前行程?"));
        app.tap("确定").until(() -> !app.shows("开放起点"));
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // Only the deleted trip leaves the backend: pending, rejected and expired remain, 3 in
        // all.
        assertEquals("the backend keeps the other three", 3, call("GET", "user/trip/release", token).getAsJsonArray().size());
    }

    @Test
    public void bookingsAreApprovedOrRejectedAndAPassengerIsCalled() throws Exception {
        String token = AppDriver.driver("13700070003", "孙师傅", 4);
        int trip = AppDriver.trip(token, 4, "东门", "宝安机场", 1);
        for (String passenger : new String[]{"13700070004", "13700070005", "13700070006", "13700070007", "13700070008", "13700070009"}) {
            String rider = AppDriver.signUp(passenger, "pw123456");
            call("POST", "trip/booking", rider, "id", "" + trip, "people", "1", "passengers", "");
            if (passenger.endsWith("5")) {
                // Only 13700070005 gets a picture, so the later check that 13700070004 shows the
                // default R.mipmap.avator catches a row that kept a picture from another row's
                // earlier binding.
                call("PUT", "user/info/update", rider, "avatar", AppDriver.backend().url() + "/static/activity.png");
            } else if (!passenger.endsWith("4")) {
                // four book and cancel: with six rows a reload binds each row on a view another row showed
                call("PUT", "trip/booking/cancel", rider, "id", get(call("GET", "user/trip/booking", rider), "id").getAsString(), "type", "2");
            }
        }
        AppDriver app = myTrips("13700070003");
        app.tap(row(app, R.id.id, "" + trip).findViewById(R.id.look));
        assertTrue(app.top() instanceof LookReleaseActivity);
        assertEquals("待审核", status(app, "13700070004"));
        assertEquals("待审核", status(app, "13700070005"));

        // The ok button approves and the cancel button rejects; each waits until the status text
        // changes, because the answer goes through the backend first.
        app.tap(row(app, R.id.phone, "13700070004").findViewById(R.id.ok)).until(() -> status(app, "13700070004").equals("已同意"));
        app.tap(row(app, R.id.phone, "13700070005").findViewById(R.id.cancel)).until(() -> status(app, "13700070005").equals("已拒绝"));
        StringBuilder held = new StringBuilder();
        // Reads order_state per passenger in backend order: 1 for the approved, 2 for the
        // rejected, and 3 for the four who cancelled their own booking.
        call("GET", "user/trip/passenger", token, "id", "" + trip).getAsJsonArray().forEach(r ->
                held.append(get(r, "passenger_mobile").getAsString()).append('=').append(get(r, "order_state").getAsInt()).append(' '));
        assertEquals("the backend holds both answers", "13700070004=1 13700070005=2 13700070006=3 13700070007=3 13700070008=3 13700070009=3 ",
                held.toString());
        Drawable picture = ((ImageView) row(app, R.id.phone, "13700070004").findViewById(R.id.logo)).getDrawable();
        assertEquals("the first passenger has no picture", R.mipmap.avator, shadowOf(picture).getCreatedFromResId());

        // The 确定 answers the call confirmation; answer(true) grants the permission request that
        // follows and returns the permissions asked for, with CALL_PHONE first.
        app.tap(row(app, R.id.phone, "13700070004").findViewById(R.id.tel)).tap("确定");
        assertEquals(Manifest.permission.CALL_PHONE, app.answer(true)[0]);
        Intent dial = app.lastSent();
        // ACTION_CALL with a tel: URI dials the passenger's number directly, which is why
        // CALL_PHONE was needed.
        assertEquals(Intent.ACTION_CALL, dial.getAction());
        assertEquals("tel:13700070004", dial.getDataString());
    }

    /**
     * Finds the row by the passenger's phone, so the rows of the six bookings can come in any
     * order.
     */
    private static String status(AppDriver app, String mobile) {
        return ((TextView) row(app, R.id.phone, mobile).findViewById(R.id.status)).getText().toString();
    }
}
