/*
 * Drives the app's community screens end to end under Robolectric through AppDriver. Each test
 * first builds its data with backend calls: drivers, trips, bookings, reviews, replies, approvals
 * and seeded events. It then taps through the screens and checks what the lists show against what
 * the backend answers. The post helper turns one trip into a square post by running the booking,
 * acceptance and review steps in order. The rows and row helpers read list contents whatever the
 * scroll position, so page sizes of twenty, or ten for replies, can be asserted exactly.
 */
package com.zallerix.freeride;

import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.zallerix.freeride.home.activity.CommentActivity;
import com.zallerix.freeride.home.activity.DLoveMessageActivtity;
import com.zallerix.freeride.home.activity.DoingActivity;
import com.zallerix.freeride.home.activity.LoginActivity;
import com.zallerix.freeride.home.activity.LoveCartActivity;
import com.zallerix.freeride.home.activity.LoveCartDetailsActivity;
import com.zallerix.freeride.home.activity.MainActivity;
import com.zallerix.freeride.home.activity.Message_DetailsActivtity;
import com.zallerix.freeride.home.activity.NewsActivity;
import com.zallerix.freeride.home.activity.RankingActivity;
import com.zallerix.freeride.home.activity.WelfareMessageActivity;
import com.zallerix.freeride.home.activity.WoMessageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static com.zallerix.freeride.AppDriver.call;
import static com.zallerix.freeride.AppDriver.get;
import static com.zallerix.freeride.AppDriver.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The community square, drivers, messages and events, all in 深圳. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1400dp")
public class CommunityTest {
    /**
     * Password given to every account made with signUp here; both login helpers always type it.
     */
    private static final String PW = "pw123456";
    /**
     * City id sent as city_id with every trip, driver and list query in this class.
     */
    private static final int SZ = 4;

    /**
     * A fresh AppDriver that has picked the same city on the launcher and reached home.
     */
    private static AppDriver launch() {
        return new AppDriver().home("深圳");
    }

    /** Logs in on the login screen on top. */
    private static AppDriver logIn(AppDriver app, String mobile) {
        // Precondition: the preceding tap must have opened the login screen. Otherwise this fails
        // before anything is typed.
        assertTrue("the login screen", app.top() instanceof LoginActivity);
        return app.logIn(mobile, PW);
    }

    /** Me → 登录 / 注册 → logged in, back on Me. */
    private static AppDriver login(AppDriver app, String mobile) {
        // Login lands back on Me, so callers tap 首页 again before going to home screens.
        return logIn(app.tap("我的").tap("登录 / 注册"), mobile);
    }

    /** A passenger's review of a trip the driver took them on, i.e. a post of the square; answers its id. */
    private static int post(String driver, String rider, String content, String album) throws Exception {
        // The review chain runs in a fixed order: trip, booking by the rider, the driver's review
        // of that booking, then the rider's comment on the same booking id.
        int trip = AppDriver.trip(driver, SZ, "福田", "宝安机场", 1);
        call("POST", "trip/booking", rider, "id", "" + trip, "people", "1", "passengers", "");
        // The driver's passenger list gives the booking id, which differs from the trip id; the
        // review and comment calls both need the booking id.
        int booking = get(call("GET", "user/trip/passenger", driver, "id", "" + trip), "id").getAsInt();
        call("PUT", "trip/order/review", driver, "id", "" + booking, "state", "1");
        call("POST", "comment/create", rider, "id", "" + booking, "content", content, "score", "5", "album", album);
        // The answer's id comes from the rider's own comment list, read through get, not from the
        // comment/create reply.
        return get(call("GET", "user/comment/list", rider), "id").getAsInt();
    }

    /** The operator approves the user's real-name certification (the user gets a message). */
    private static void realname(String token, String mobile) throws Exception {
        // The user submits the certification fields, then the admin review call approves them with
        // no token; that approval produces the user's messages.
        call("PUT", "auth/update/realname", token, "realname", "实名", "id_card", "440301199001011234",
                "id_photo", "x", "hand_photo", "x");
        call("POST", "/admin/review", null, "mobile", mobile, "kind", "realname", "review", "1");
    }


    /** Pulls up at the end of the shown list. */
    private static AppDriver more(AppDriver app) {
        ((PullToRefreshLayout) app.view(R.id.pull)).autoLoadMore();
        // Settling lets the page request and the rebinding finish before callers read rows.
        return app.settle();
    }

    /** The text each row of the shown list shows in the view with this id, as the rows come on scroll. */
    @SuppressWarnings("unchecked")
    private static List<String> rows(AppDriver app, int id) {
        // Every adapter position is bound onto a fresh holder from createViewHolder, so rows
        // scrolled off screen are read too. The count is the adapter's item count, not the number
        // laid out.
        RecyclerView rv = app.view(R.id.rv);
        RecyclerView.Adapter<RecyclerView.ViewHolder> a = (RecyclerView.Adapter<RecyclerView.ViewHolder>) rv.getAdapter();
        List<String> out = new ArrayList<>();
        for (int i = 0; i < a.getItemCount(); i++) {
            RecyclerView.ViewHolder h = a.createViewHolder(rv, a.getItemViewType(i));
            a.bindViewHolder(h, i);
            // Every item type must carry a TextView with this id; otherwise the cast or the lookup
            // fails.
            out.add(((TextView) h.itemView.findViewById(id)).getText().toString());
        }
        return out;
    }

    /** The list row that shows this text. */
    private static View row(AppDriver app, String text) {
        View v = app.find(text);
        // Walks up from the matched text to the direct child of the RecyclerView. The text must
        // sit inside a list, or the walk climbs past the root.
        while (!(v.getParent() instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    /** Gives the user a picture of their own, as the profile page does. */
    private static void picture(String token) throws Exception {
        // The avatar points at a static image the backend serves, so this user's rows load a real
        // picture instead of the layout's default.
        call("PUT", "user/info/update", token, "avatar", AppDriver.backend().url() + "/static/activity.png");
    }

    /** Whether the row shows the layout's default picture, that of a user without one of their own. */
    private static boolean defaultPicture(View row) {
        Drawable d = ((ImageView) row.findViewById(R.id.logo)).getDrawable();
        // A null drawable counts as not default. The check compares the resource the shadow
        // records as the drawable's source.
        return d != null && shadowOf(d).getCreatedFromResId() == R.mipmap.avator;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Drags the row to the left with a finger, as to show its delete button. */
    private static AppDriver swipeLeft(AppDriver app, View row) {
        int[] at = new int[2];
        row.getLocationInWindow(at);
        // Starts 20px in from the right edge at mid height. With the row at x 0 and 400 wide, the
        // finger goes from 380 to 80.
        float x = at[0] + row.getWidth() - 20, y = at[1] + row.getHeight() / 2f;
        View root = row.getRootView();
        long t = SystemClock.uptimeMillis();
        // Events go to the root view, so the list and the row get them through normal dispatch, as
        // from a finger.
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            // Ten moves of 30px, 16ms apart, cover 300px before the up at 200ms.
            root.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, MotionEvent.ACTION_MOVE, x - i * 30, y, 0));
        }
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x - 300, y, 0));
        return app.settle();
    }

    /** A post of the square as the backend answers it to this user. */
    private static JsonObject postFor(String token, int id) throws Exception {
        // Fields such as is_zan depend on the viewer, so the list is fetched with this user's
        // token. A missing id fails the test rather than returning null.
        for (JsonElement p : call("GET", "comment/list", token, "city_id", "" + SZ).getAsJsonArray()) {
            if (p.getAsJsonObject().get("id").getAsInt() == id) {
                return p.getAsJsonObject();
            }
        }
        throw new AssertionError("no post " + id);
    }

    @Test
    public void squareShowsThePostsOfTheCityWithMoreOnScroll() throws Exception {
        // Ten pictured posts come first, then eleven by a writer without a picture. Post 21 is the
        // newest, and post 1 falls past the first page of twenty.
        String driver = AppDriver.driver("15610100001", "周师傅", SZ), rider = AppDriver.signUp("15610100002", PW);
        String pictured = AppDriver.signUp("15610100003", PW);
        picture(pictured);
        // the older ten by a writer with a picture: more binds the newest rows on views that showed theirs
        for (int i = 1; i <= 21; i++) {
            post(driver, i <= 10 ? pictured : rider, "广场第" + i + "条", "");
        }
        AppDriver app = launch().tap("公益广场");
        assertTrue(app.top() instanceof DoingActivity);
        // The card's route and owner come from the trip and the driver behind the review.
        View newest = row(app, "广场第21条");
        assertEquals("福田-宝安机场", text(newest, R.id.address));
        assertEquals("周师傅", text(newest, R.id.owner));
        List<String> posts = rows(app, R.id.content);
        assertEquals("a page of twenty", 20, posts.size());
        assertFalse(posts.contains("广场第1条"));
        more(app);
        assertTrue("the oldest comes on scroll", rows(app, R.id.content).contains("广场第1条"));
        // After load more, the newest row must still show the default picture and not one left on
        // a reused view.
        assertTrue("the newest post's writer has no picture", defaultPicture(row(app, "广场第21条")));
        app.tap("广场第21条").back();
        // Opening a post and returning reloads the list, so it equals the first page captured
        // earlier, not the extended one.
        assertEquals("back from a post: the first page again", posts, rows(app, R.id.content));
    }

    @Test
    public void likeAsksToLogInThenLikesAndUnlikesWithTheCount() throws Exception {
        // The liker is a third account, so the like count starts at zero.
        int id = post(AppDriver.driver("15610100011", "吴师傅", SZ), AppDriver.signUp("15610100012", PW), "点赞这一条", "");
        String fan = AppDriver.signUp("15610100013", PW);
        AppDriver app = launch().tap("公益广场");
        // A like tap while logged out opens the login screen; after login the app returns to the
        // square.
        app.tap(row(app, "点赞这一条").findViewById(R.id.dian));
        logIn(app, "15610100013");
        Thread.sleep(1000); // a person's second tap comes after the double-tap guard's second, on the wall clock
        assertTrue(app.top() instanceof DoingActivity);

        app.tap(row(app, "点赞这一条").findViewById(R.id.dian));
        assertEquals("点赞成功", toast());
        app.until(() -> text(row(app, "点赞这一条"), R.id.praise).equals("1"));
        // The backend's is_zan for this viewer confirms the like was stored, not only shown.
        assertEquals(1, postFor(fan, id).get("is_zan").getAsInt());

        app.tap(row(app, "点赞这一条").findViewById(R.id.dian));
        assertEquals("取消成功", toast());
        app.until(() -> text(row(app, "点赞这一条"), R.id.praise).equals("0"));
        // Unliking brings the backend's zans count back to zero.
        assertEquals(0, postFor(fan, id).get("zans").getAsInt());
    }

    @Test
    public void postShowsItsPhotosAndEveryReplyAndTakesAReply() throws Exception {
        String img = AppDriver.backend().url() + "/static/activity.png";
        // The album is one comma-separated string; two copies of the same URL give two grid cells.
        int id = post(AppDriver.driver("15610100021", "钱师傅", SZ), AppDriver.signUp("15610100022", PW), "带图的评价",
                img + "," + img);
        String reader = AppDriver.signUp("15610100023", PW), first = AppDriver.signUp("15610100024", PW);
        picture(reader);
        // the first five by a replier without a picture: more binds them on views that showed the reader's
        for (int i = 1; i <= 12; i++) {
            // Twelve replies: five by a user without a picture, then seven by the reader who has
            // one.
            call("POST", "comment/reply/create", i <= 5 ? first : reader, "id", "" + id, "content", "第" + i + "条回复");
        }
        AppDriver app = login(launch(), "15610100023").tap("首页").tap("公益广场").tap("带图的评价");
        assertTrue(app.top() instanceof WelfareMessageActivity);
        assertEquals("both photos", 2, ((ViewGroup) app.view(R.id.nineGrid)).getChildCount());
        // The reply list pages by ten, unlike the square's twenty, and lists oldest first, so
        // reply 12 ends up last after load more.
        assertEquals("a page of ten", 10, rows(app, R.id.content).size());
        more(app);
        List<String> replies = rows(app, R.id.content);
        assertEquals("all twelve", 12, replies.size());
        assertEquals("第12条回复", replies.get(11));
        assertTrue("the first replier has no picture", defaultPicture(row(app, "第1条回复")));

        // Sending with an empty box only toasts a prompt.
        app.tap("发送");
        assertEquals("请输入你要发布的留言", toast());
        app.type(R.id.frienddetails_connet, "我也同路").tap("发送");
        assertEquals("评论成功", toast());
        TextView label = app.find("评论");
        ViewGroup counts = (ViewGroup) label.getParent();
        // The count is the TextView right after the 评论 label in the same parent; twelve replies
        // plus this one give 13.
        assertEquals("13", ((TextView) counts.getChildAt(counts.indexOfChild(label) + 1)).getText().toString());
        // The new reply is the thirteenth, past the first page of ten, so it only appears after
        // load more.
        more(app);
        assertTrue(rows(app, R.id.content).contains("我也同路"));
        assertEquals(13, postFor(reader, id).get("comments").getAsInt());
    }

    @Test
    public void myReviewsShowOnlyMine() throws Exception {
        String driver = AppDriver.driver("15610100031", "卫师傅", SZ);
        post(driver, AppDriver.signUp("15610100032", PW), "我写的评价", "");
        post(driver, AppDriver.signUp("15610100033", PW), "别人写的评价", "");
        AppDriver app = login(launch(), "15610100032").tap("我的评价");
        assertTrue(app.top() instanceof CommentActivity);
        // Only the logged-in user's review is listed, although both reviews are on the same
        // driver.
        assertEquals(Collections.singletonList("我写的评价"), rows(app, R.id.content));
    }

    @Test
    public void caringDriversOfTheCityLeadToAProfileAndTheRanking() throws Exception {
        String zheng = AppDriver.driver("15610100041", "郑师傅", SZ);
        // Only this driver sets a sex; the five added below leave theirs unset.
        call("PUT", "user/info/update", zheng, "sex", "男");
        // Registered under another city id, so this driver must not appear in this city's list.
        AppDriver.driver("15610100042", "沪上师傅", 2);
        post(zheng, AppDriver.signUp("15610100043", PW), "郑师傅很准时", "");
        // five who keep their sex private: a refresh binds his card on a view that showed one of theirs
        for (int i = 4; i <= 8; i++) {
            AppDriver.driver("1561010004" + i, "深圳师傅" + i, SZ);
        }
        AppDriver app = launch().tap("爱心车行");
        assertTrue(app.top() instanceof LoveCartActivity);
        assertFalse("a driver of another city", app.shows("沪上师傅"));
        ((PullToRefreshLayout) app.view(R.id.pull)).autoRefresh();
        app.settle();
        // After a refresh his card must still show the sex view, even when bound on a view that
        // hid it for another driver.
        assertEquals("his sex after a refresh too", View.VISIBLE, row(app, "郑师傅").findViewById(R.id.sex).getVisibility());
        app.tap("郑师傅");
        assertTrue(app.top() instanceof LoveCartDetailsActivity);
        // A single review with score 5 gives the profile 5分.
        assertEquals("5分", app.text(R.id.love));

        app.tap(R.id.select_love);
        assertTrue(app.top() instanceof RankingActivity);
        assertEquals("郑师傅", app.text(R.id.cartname));
        assertEquals("爱心值 5分", app.text(R.id.experience));
        List<String> order = new ArrayList<>();
        // The expected order is the backend's ranking for the city, page 1 of size 20, compared
        // name by name with the list.
        for (JsonElement d : call("GET", "data/expranking", null, "city_id", "" + SZ, "page", "1", "size", "20").getAsJsonArray()) {
            order.add(d.getAsJsonObject().get("realname").getAsString());
        }
        assertTrue(order.contains("郑师傅"));
        assertEquals(order, rows(app, R.id.name));
    }

    @Test
    public void rankingLoadsAPageThatFailedWhenScrolledAgain() throws Exception {
        for (int i = 10; i <= 30; i++) {
            // Twenty-one drivers, with mobiles 15610100210 to 15610100230, are one more than a
            // ranking page holds.
            AppDriver.driver("156101002" + i, "排行" + i + "号", SZ);
        }
        AppDriver app = launch().tap("爱心车行").tap("排行10号").tap(R.id.select_love);
        assertTrue(app.top() instanceof RankingActivity);
        assertEquals("a page of twenty", 20, rows(app, R.id.name).size());
        // The load-more offline fails; the next one must still fetch page two rather than skip it.
        AppDriver.offline(() -> more(app));
        more(app);
        assertEquals("the page that failed comes on the next scroll", 21, rows(app, R.id.name).size());
    }

    @Test
    public void driverProfileOpensFromATripCardAndFromAPost() throws Exception {
        String feng = AppDriver.driver("15610100051", "冯师傅", SZ);
        post(feng, AppDriver.signUp("15610100052", PW), "冯师傅开得稳", "");
        AppDriver.trip(feng, SZ, "罗湖", "深圳北站", 0);
        AppDriver app = launch();
        // The home trip card's driver picture leads to the driver profile.
        app.tap(row(app, "目的地: 深圳北站").findViewById(R.id.logo));
        assertTrue(app.top() instanceof LoveCartDetailsActivity);
        assertEquals("冯师傅", app.text(R.id.name));
        assertEquals("已认证", app.text(R.id.driver));
        assertEquals("5分", app.text(R.id.love));

        app.tap(R.id.top_back).tap("公益广场");
        // The owner name on a square post leads to the same profile.
        app.tap(row(app, "冯师傅开得稳").findViewById(R.id.owner));
        assertTrue(app.top() instanceof LoveCartDetailsActivity);
        assertEquals("冯师傅", app.text(R.id.name));
    }

    @Test
    public void messagesShowUnreadDotsAndAreReadAndDeletedBySwipe() throws Exception {
        String me = AppDriver.driver("15610100061", "陈师傅", SZ);
        // Approval as a driver yields two messages: one for the owner certification and one for
        // the real-name certification.
        realname(me, "15610100061");
        AppDriver app = login(launch(), "15610100061");
        app.tap(app.view(R.id.new_ms));
        assertTrue(app.top() instanceof WoMessageActivity);
        assertEquals(View.VISIBLE, row(app, "车主认证结果").findViewById(R.id.message_stauts).getVisibility());
        app.tap(row(app, "车主认证结果"));
        assertTrue(app.top() instanceof DLoveMessageActivtity);
        assertNotNull(app.find("审核已通过"));
        app.tap(R.id.top_back);
        // Opening a message marks it read; its dot hides once the list shows again.
        app.until(() -> row(app, "车主认证结果").findViewById(R.id.message_stauts).getVisibility() == View.INVISIBLE);
        assertEquals(View.VISIBLE, row(app, "实名认证结果").findViewById(R.id.message_stauts).getVisibility());

        swipeLeft(app, row(app, "实名认证结果")).tap("删除");
        assertEquals("删除成功", toast());
        app.until(() -> !app.shows("实名认证结果"));
        // After the swipe delete, the backend keeps only the message that was not deleted.
        assertEquals(1, call("GET", "user/message/list", me).getAsJsonArray().size());
    }

    @Test
    public void eventsComeOnScrollAndOpenTheirDetail() {
        @SuppressWarnings("unchecked")
        List<Map<String, Object>> events = (List<Map<String, Object>>) AppDriver.backend().seed().get("activities");
        for (int i = 1; i <= 21; i++) {
            Map<String, Object> e = new HashMap<>();
            e.put("id", 1000 + i);
            e.put("city_id", SZ);
            e.put("title", "深圳活动" + i);
            e.put("description", "第" + i + "场");
            e.put("thumbnail", "/static/activity.png");
            e.put("create_time", "2026-12-06 10:00:00");
            e.put("content", "<p>第" + i + "场</p>");
            events.add(e);
        }
        AppDriver app = launch().tap("精彩活动").tap("活动");
        assertEquals("a page of twenty", 20, rows(app, R.id.name).size());
        more(app);
        List<String> titles = rows(app, R.id.name);
        // Twenty-one added plus the one already seeded give 22, with the last one added at the
        // end.
        assertEquals(22, titles.size());
        assertEquals("周末公益拼车日", titles.get(0));
        assertEquals("深圳活动21", titles.get(21));
        app.tap("广场").tap("活动");
        // Leaving the tab and returning shows only the first page of twenty again.
        assertEquals("shown again: the first page", titles.subList(0, 20), rows(app, R.id.name));

        app.tap("查看详情 ›");
        assertTrue(app.top() instanceof Message_DetailsActivtity);
        assertEquals("活动详情", app.text(R.id.titlename));
        assertEquals("周末公益拼车日", app.text(R.id.m_name));
    }

    @Test
    public void homeMessagesAskToLogInThenShowTheLatestAndLeadToTheList() throws Exception {
        String me = AppDriver.signUp("15610100071", PW);
        realname(me, "15610100071");
        AppDriver app = launch();
        // The messages icon asks a logged-out user to log in, then returns to home.
        app.tap(app.view(R.id.new_ms));
        logIn(app, "15610100071");
        assertTrue(app.top() instanceof MainActivity);
        app.tap(app.view(R.id.new_ms));
        assertTrue(app.top() instanceof NewsActivity);
        assertEquals("实名认证结果", app.text(R.id.content));
        // The time shown must equal the create_time of the message that get reads from the user's
        // list.
        assertEquals(get(call("GET", "user/message/list", me), "create_time").getAsString(), app.text(R.id.newdata));
        app.tap("我的消息");
        assertTrue(app.top() instanceof WoMessageActivity);
        assertNotNull(app.find("实名认证结果"));
    }
}
