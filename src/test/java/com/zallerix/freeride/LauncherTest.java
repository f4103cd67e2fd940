/*
 * Covers the launcher flow under Robolectric: city choice on first launch, the remembered city on
 * later launches, and the home trip list with paging, banners and city switching. It also covers
 * the bottom tabs, the update prompt, the splash ad and exiting with two backs. Each new AppDriver
 * is a fresh launch, while stored city, cache and backend seed carry over within a test.
 */
package com.zallerix.freeride;

import android.content.ContextWrapper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.zallerix.freeride.common.utils.CacheUtils;
import com.zallerix.freeride.home.activity.MainActivity;
import com.zallerix.freeride.home.activity.Select_CityActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** From the launcher to the three tabs, on the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1400dp")
public class LauncherTest {

    private AppDriver firstLaunch(String city) {
        // The first launch has no stored city, so the city page must come before home.
        AppDriver app = new AppDriver().launch();
        assertTrue(app.top() instanceof Select_CityActivity);
        // Waits for the splash to clear so taps reach home.
        return app.tap(city).until(app::splashGone);
    }

    @Test
    public void firstLaunchChoosesCityAndSecondLaunchGoesStraightToHome() {
        AppDriver app = firstLaunch("上海");
        assertTrue(app.top() instanceof MainActivity);
        assertEquals("上海", app.text(R.id.site));
        // The loading dialog's context wraps the activity it belongs to; its base must be the home
        // activity now on top.
        assertSame("the trips' loading dialog is Home's, not the closed city page's",
                app.top(), ((ContextWrapper) ShadowDialog.getLatestDialog().getContext()).getBaseContext());

        // A second AppDriver is a fresh launch, but the city stored by the first one sends it
        // straight to home.
        AppDriver again = new AppDriver().launch();
        again.until(again::splashGone);
        assertTrue("the city store skips the city page", again.top() instanceof MainActivity);
        assertEquals("上海", again.text(R.id.site));
    }

    @Test
    public void homeShowsTheTripsOfTheCityWithMoreOnScrollAndSwitchesCity() throws Exception {
        String token = AppDriver.driver("13700000001", "王师傅", 5);
        for (int i = 1; i <= 5; i++) {
            // Five trips under one city id and one under another; the home count shows all five
            // while the list pages by four.
            AppDriver.trip(token, 5, "西湖" + i, "机场" + i, i);
        }
        AppDriver.trip(token, 3, "天河", "白云机场", 1);

        AppDriver app = firstLaunch("杭州");
        assertEquals("5", app.text(R.id.total));
        RecyclerView trips = app.view(R.id.rv);
        assertEquals("a page of four", 4, trips.getAdapter().getItemCount());
        assertNotNull(app.find("目的地: 机场1"));
        // The banner ViewPager is the first child of the pager view.
        ViewPager banner = (ViewPager) ((ViewGroup) app.view(R.id.pager)).getChildAt(0);
        assertEquals("the two banners of the city", 2, banner.getAdapter().getCount());
        PullToRefreshLayout pull = app.view(R.id.pull);
        pull.autoLoadMore();
        app.settle();
        assertEquals("the fifth trip comes on scroll", 5, trips.getAdapter().getItemCount());

        app.tap(R.id.select_city).tap("广州");
        assertEquals("广州", app.text(R.id.site));
        assertEquals("1", app.text(R.id.total));
        assertNotNull(app.find("白云机场"));

        app.tap(R.id.select_city).tap("成都");
        assertEquals("0", app.text(R.id.total));
        // A city with no trips shows 0 and the empty state.
        assertNotNull("empty state", app.find("暂无数据"));

        @SuppressWarnings("unchecked")
        List<Object> ads = (List<Object>) AppDriver.backend().seed().get("ads");
        // Clearing the seeded ads leaves every city without banners; the trip list must still
        // load.
        ads.clear();
        app.tap(R.id.select_city).tap("广州");
        assertEquals("a city without banners lists its trips too", "1", app.text(R.id.total));
        assertNotNull(app.find("白云机场"));
    }

    @Test
    public void bottomBarSwitchesTheThreeTabs() {
        AppDriver app = firstLaunch("北京");
        app.tap("行程");
        assertNotNull(app.find("我发布的行程"));
        app.tap("我的");
        assertNotNull(app.find("登录 / 注册"));
        app.tap("首页");
        assertNotNull(app.find("发布行程"));
    }

    @Test
    public void updatePromptOnlyForAnotherServerVersion() {
        @SuppressWarnings("unchecked")
        Map<String, Object> version = (Map<String, Object>) AppDriver.backend().seed().get("app_version");
        // The first version value is expected not to prompt, and a different one must prompt on
        // the next launch.
        version.put("update_status", true);
        version.put("update_log", "修复了若干问题");
        version.put("update_version", "1.1.3");
        assertFalse(firstLaunch("北京").screen().contains("确认更新"));
        version.put("update_version", "1.2.0");
        AppDriver app = new AppDriver().launch();
        assertNotNull(app.find("版本信息：修复了若干问题"));
        assertNotNull(app.find("确认更新"));
    }

    @Test
    public void splashHidesOnSkipAndDoubleBackExits() {
        AppDriver app = firstLaunch("北京");
        // After the first launch the splash image is in the cache under this key for the next
        // launch.
        assertNotNull("the ad image is cached for the next launch", CacheUtils.getInstance().getBitmap("resource"));

        AppDriver again = new AppDriver().launch();
        View splash = again.view(R.id.home_view);
        again.tap("跳过");
        assertEquals(View.GONE, splash.getVisibility());

        // The first back only toasts and leaves the activity running; the second finishes every
        // activity.
        again.back();
        assertEquals("再点一次退出顺风车", ShadowToast.getTextOfLatestToast());
        assertFalse(again.top().isFinishing());
        again.back();
        assertTrue("every activity finished", again.stack.isEmpty());
    }
}
