/*
 * Opens every activity from one table, each the way the app starts it. For each row it checks that
 * the expected activity ends up on top, that it is not finishing, that it shows its bound layout
 * and, where given, a text. It also checks that no backend request got a non-2xx answer. The test
 * first seeds a trip, a passenger, an order, a booking, a comment post and a message through
 * AppDriver.call, because the intents in the table carry those ids. Each row then resets the
 * token, login flag and city, drives the activity, checks it with showsLayout and tears down the
 * whole stack.
 */
package com.zallerix.freeride;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.karumi.dexter.DexterActivity;
import com.lzy.okgo.OkGo;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.zallerix.freeride.common.base.AppConfig;
import com.zallerix.freeride.common.base.BaseActivity;
import com.zallerix.freeride.common.base.BaseAppLication;
import com.zallerix.freeride.common.utils.CacheUtils;
import com.zallerix.freeride.home.activity.*;
import com.zallerix.freeride.home.model.Driverinfo;
import com.zallerix.freeride.home.model.WelfareModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.*;

import okhttp3.*;

import static com.zallerix.freeride.AppDriver.call;
import static com.zallerix.freeride.AppDriver.get;
import static org.junit.Assert.*;

/** Each activity of the manifest opens as its caller starts it and shows its layout and data. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    /** A screen's intent; its extras end in one Bundle, as BaseActivity.startActivityForResult puts them. */
    private static Intent in(Class<?> c) {
        // Explicit intent against the Robolectric application; rows chain putExtra on the returned
        // intent to add what the caller would pass.
        return new Intent(RuntimeEnvironment.getApplication(), c);
    }

    /**
     * The seeding steps depend on each other in order. The trip must exist before it is listed,
     * the passenger before the booking, the booking before the driver's review, and the review
     * before the rider's comment. Each step reads the id the one before produced.
     */
    @Test
    public void everyScreenOpensWhereTheAppStartsIt() throws Exception {
        // A driver's trip, booked by a passenger for a rider (insurance), approved and reviewed.
        String driver = AppDriver.driver("13800000001", "张师傅", 1), rider = AppDriver.signUp("13800000002", "pw1234");
        AppDriver.trip(driver, 1, "西单", "天津站", 1);
        // The trip id comes out of the list answer's "data" field, read for city 1, the same city
        // every row sets later.
        int trip = get(get(call("GET", "trip/list", null, "city_id", "1"), "data"), "id").getAsInt();
        call("POST", "passenger/create", rider, "name", "李乘客", "card_type", "身份证", "card_number", "1101", "mobile", "13800000002");
        int person = get(call("GET", "passenger/list", rider), "id").getAsInt();
        // One passenger is booked, so the answer's "ids" is read as a single int and used as the
        // order id for InsuranceDetails.
        int order = get(call("POST", "trip/booking", rider, "id", "" + trip, "people", "1", "passengers", "" + person), "ids")
                .getAsInt();
        // The driver reads the booking for this trip; its id is what the review, the comment and
        // EvaluationActivity all address.
        int booking = get(call("GET", "user/trip/passenger", driver, "id", "" + trip), "id").getAsInt();
        call("PUT", "trip/order/review", driver, "id", "" + booking, "state", "1");
        call("POST", "comment/create", rider, "id", "" + booking, "content", "准时又安全", "score", "5");
        JsonElement posts = call("GET", "comment/list", null, "city_id", "1");
        // The first entry of the city's comment list is parsed as the post, giving the post id and
        // the driver id that the comment, welfare and love-cart rows pass.
        WelfareModel post = new Gson().fromJson(posts.getAsJsonArray().get(0), WelfareModel.class);
        int message = get(call("GET", "user/message/list", rider), "id").getAsInt();
        // The driver's home answer is parsed so RankingActivity receives the same realname,
        // avatar, experience and level extras a caller would hand it.
        Driverinfo info = new Gson().fromJson(call("GET", "driver/home", null, "id", "" + post.getDriver_id()),
                Driverinfo.class);
        Application app = RuntimeEnvironment.getApplication();

        // {token, intent, a text it shows or null, [the activity then on top]}
        Object[][] rows = {
            {null, app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()), "北京", Select_CityActivity.class},
            {null, in(Select_CityActivity.class).putExtra("name", "首页"), "支持开通的城市"},
            {null, in(Select_CityActivity.class), "北京"},
            {null, in(MainActivity.class).putExtra("city", "北京").putExtra("id", 1), "张师傅"},
            {null, in(RotationActivity.class).putExtra("url", AppConfig.agreement), null},
            {null, in(LoginActivity.class), null},
            {null, in(RegisterActivity.class), null},
            {null, in(PaasWordActivity.class), null},
            {driver, in(PushActivity.class), null},
            {rider, in(ReservationActivity.class).putExtra("id", trip), "西单"},
            {driver, in(ReleaseActivity.class), "天津站"},
            {driver, in(LookReleaseActivity.class).putExtra("id", trip), "138****0002"},
            {rider, in(RideUserActivity.class), "李乘客"},
            {rider, in(RideUserListActivity.class).putExtra("id", person), "李乘客"},
            {rider, in(RideUserListActivity.class), null},
            {rider, in(InstalActivity.class), null},
            {rider, in(ConnectionActivity.class), null},
            {rider, in(AddressListActivity.class), null, DexterActivity.class},
            {rider, in(DataActivity.class), "138****0002"},
            {rider, in(NickNameActivity.class).putExtra("name", "修改昵称"), null},
            {rider, in(SignatureActivity.class), null},
            {rider, in(RealNameActivity.class), null},
            {rider, in(CartCertificationActivity.class), null},
            {rider, in(EvaluationActivity.class).putExtra("id", booking), null},
            {rider, in(CommentActivity.class), "准时又安全"},
            {rider, in(CommentMessageActivity.class).putExtra("id", post.getId()), null},
            {rider, in(WelfareMessageActivity.class).putExtra("id", post.getId()).putExtra("data", post),
                    "准时又安全"},
            {rider, in(WoMessageActivity.class), "预约已通过"},
            {rider, in(DLoveMessageActivtity.class).putExtra("id", message), "预约已通过"},
            {rider, in(DetailActivtity.class).putExtra("id", message), "预约已通过"},
            {null, in(Message_DetailsActivtity.class).putExtra("id", 1).putExtra("type", 1), "公益拼车日"},
            {null, in(Link_DetailsActivtity.class).putExtra("id", 1), "公益平台上线"},
            {null, in(LoveCartActivity.class), "张师傅"},
            {null, in(LoveCartDetailsActivity.class).putExtra("driver_id", post.getDriver_id()), "张师傅"},
            {null, in(RankingActivity.class).putExtra("name", info.getRealname()).putExtra("avatar", info.getAvatar())
                    .putExtra("experience", info.getExperience()).putExtra("level", info.getLevel()), "张师傅"},
            {rider, in(RecommendActiivity.class), null},
            {rider, in(InsuranceActivity.class), "行程意外险"},
            {rider, in(InsuranceActivity.class).putExtra("type", 1), "行程意外险"},
            {rider, in(InsuranceDetails.class).putExtra("id", order), "李乘客"},
            {rider, in(ReserveActivity.class), "我的预约"},
            {rider, in(DoingActivity.class), "准时又安全"},
            {rider, in(IntegralMallActivity.class), null},
            {rider, in(LovePriceActivity.class), null},
            {rider, in(ExchangeActivity.class), null},
            {rider, in(CodeActivity.class).putExtra("code", "12345678").putExtra("site", ""), "12345678"},
            {rider, in(MallDetailsActivity.class).putExtra("id", 1L), "爱心水杯"},
            {rider, in(AddressActivity.class), null},
            {rider, in(BuyAddressActivity.class), null},
            {rider, in(NewsActivity.class), "预约已通过"},
            {null, in(MoveActivity.class), null},
            {null, in(ActivityDetalis.class), null},
            {rider, in(ImageGridActivity.class), "选择图片"},
        };
        // what the screens ask the backend must be answered 2xx
        List<String> refused = Collections.synchronizedList(new ArrayList<>());
        // OkGo keeps its client in a private field, so reflection replaces it with a copy carrying
        // one more interceptor that every screen request then passes through.
        Field client = OkGo.class.getDeclaredField("okHttpClient");
        client.setAccessible(true);
        // The interceptor proceeds first and only records answers outside 2xx, as status and path
        // such as "404 /x". The list is synchronized because OkHttp may run the chain off the test
        // thread.
        client.set(OkGo.getInstance(), OkGo.getInstance().getOkHttpClient().newBuilder().addInterceptor(chain -> {
            Response res = chain.proceed(chain.request());
            if (!res.isSuccessful()) {
                refused.add(res.code() + " " + chain.request().url().encodedPath());
            }
            return res;
        }).build());
        for (Object[] row : rows) {
            // Token and login flag follow the first column before the start, so a null token runs
            // the screen logged out.
            CacheUtils.getInstance().put("token", (String) row[0]);
            BaseAppLication.getInstance().setIslogin(row[0] != null);
            // City id 1 matches the city the trip and comment were seeded for.
            BaseAppLication.getInstance().setCityid(1);
            Intent in = (Intent) row[1];
            // The short class name is only used as the assertion message.
            String name = in.getComponent().getShortClassName();
            AppDriver d = new AppDriver().start(in).pass(6000);
            // A fourth column names the activity expected on top instead of the started one. The
            // launcher row lands on Select_CityActivity, and the address list ends under Dexter's
            // permission activity.
            assertEquals(name, row.length > 3 ? ((Class<?>) row[3]).getName() : in.getComponent().getClassName(),
                    d.top().getClass().getName());
            // The layout check uses the first activity on the stack, the one started, even when
            // another now sits on top.
            showsLayout(name, d.stack.get(0).get());
            if (row[2] != null) {
                // The text is waited for rather than asserted at once, since it comes from backend
                // answers.
                d.until(() -> d.shows((String) row[2]));
            }
            // Checked after the text wait so requests made while loading count; refused is never
            // cleared between rows.
            assertEquals(name, "[]", refused.toString());
            // Teardown runs from the top of the stack down, so each activity is destroyed after
            // the ones above it.
            for (int i = d.stack.size() - 1; i >= 0; i--) {
                d.stack.get(i).pause().stop().destroy();
            }
        }
    }

    /** Not finishing; its content holds its layout's root, the one its binding bound. */
    private static void showsLayout(String name, Activity a) throws Exception {
        assertFalse(name + " finished", a.isFinishing());
        // The first child of android.R.id.content is the view the activity set as its content.
        View root = ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0);
        assertNotNull(name, root);
        // Only data-bound layouts carry a root tag, so the binding check is limited to
        // BaseActivity screens whose root has one.
        if (a instanceof BaseActivity && root.getTag() != null) {
            // getDeclaredMethod only finds getLayoutId when the concrete activity class declares
            // it itself.
            Method m = a.getClass().getDeclaredMethod("getLayoutId");
            Field f = BaseActivity.class.getDeclaredField("mBinding");
            m.setAccessible(true);
            f.setAccessible(true);
            String layout = a.getResources().getResourceEntryName((Integer) m.invoke(a));
            // Data binding tags a bound root "layout/<entry>_0", so a layout id whose entry name
            // is "activity_x" must give the tag "layout/activity_x_0".
            assertEquals(name, "layout/" + layout + "_0", root.getTag());
            // assertSame proves that the binding kept in mBinding owns the very root in the
            // window, not a second inflation.
            assertSame(name, root, ((ViewDataBinding) f.get(a)).getRoot());
        }
    }
}
