package com.zallerix.freeride;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.DatePicker;
import android.widget.GridView;

import com.zallerix.freeride.common.base.AppConfig;
import com.zallerix.freeride.common.utils.CacheUtils;
import com.zallerix.freeride.home.activity.LoginActivity;
import com.zallerix.freeride.home.activity.MainActivity;
import com.zallerix.freeride.home.activity.RotationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.List;

import javax.imageio.ImageIO;

import static com.zallerix.freeride.AppDriver.call;
import static com.zallerix.freeride.AppDriver.get;
import static com.zallerix.freeride.AppDriver.toast;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The account: log in, register, password, verification, profile and the login token, from the launcher on the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1400dp")
public class AccountTest {
    /** The logged-in user's, for reading what the backend holds. */
    private String token;

    /** First launch, city 北京, then the Me tab; a token in the cache is a login from an earlier run. */
    private static AppDriver me(String token) {
        AppDriver app = new AppDriver();
        CacheUtils.getInstance().put("token", token);
        return app.home("北京").tap("我的");
    }

    /** A user who logged in on an earlier run: the Me tab once it shows the user. */
    private AppDriver loggedIn(String mobile) throws Exception {
        token = AppDriver.signUp(mobile, "pw123456");
        AppDriver app = me(token);
        return app.until(() -> app.shows(mobile.substring(0, 3) + "****" + mobile.substring(7)));
    }

    /** Sends the SMS code (the screen's 获取验证码) and answers the code the phone then receives. */
    private static String smsCode(AppDriver app, String mobile, int mode) {
        app.tap("获取验证码");
        assertEquals("发送短信成功", toast());
        return AppDriver.backend().lastSmsCode(mobile, mode);
    }

    /** A 400×300 photo on the phone, where the picker looks; the user lets the picker read it. */
    private static File photo() throws Exception {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        File file = new File(dir, "photo.png");
        Bitmap b = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(file)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        return file;
    }

    /** Taps the photo tile, 相册, the first picture of the grid and 完成. */
    private static AppDriver pick(AppDriver app, int tile) {
        app.tap(tile).tap("相册");
        return app.tap(first(app, GridView.class).getChildAt(0)).tap("完成(1/1)");
    }

    /** The first shown view of this kind, topmost window first. */
    private static <T extends View> T first(AppDriver app, Class<T> kind) {
        List<View> ws = app.windows();
        for (int i = ws.size() - 1; i >= 0; i--) {
            T t = first(ws.get(i), kind);
            if (t != null) {
                return t;
            }
        }
        throw new AssertionError("no " + kind.getSimpleName() + " on the screen");
    }

    private static <T extends View> T first(View v, Class<T> kind) {
        if (kind.isInstance(v) && v.isShown()) {
            return kind.cast(v);
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T t = first(((ViewGroup) v).getChildAt(i), kind);
            if (t != null) {
                return t;
            }
        }
        return null;
    }

    /** What the backend holds for the user. */
    private String field(String path, String key) throws Exception {
        return get(call("GET", path, token), key).getAsString();
    }

    /** 提交认证, 确定 on the confirm dialog and on the success dialog: back on Me with the toast. */
    private static void submit(AppDriver app, String kind) {
        assertTrue(app.tap("提交认证").shows(kind + "认证后将无法修改，冒用他人"));
        assertTrue(app.tap("确定").shows(kind + "认证信息已提交,请等待后台审核"));
        app.tap("确定");
        assertEquals(kind + "认证成功,请等待后台审核", toast());
    }

    // ---------------------------------------------------------------- log in, register, reset the password, the agreement

    @Test
    public void logInShowsTheServersMessageThenTheUserOnMe() throws Exception {
        AppDriver.signUp("13600000001", "pw123456");
        AppDriver app = me(null).tap("登录 / 注册");
        app.logIn("13600000001", "");
        assertEquals("缺乏参数", toast());
        app.logIn("13600000001", "wrong1");
        assertEquals("账号或密码错误", toast());
        assertTrue(app.top() instanceof LoginActivity);
        app.tap(R.id.check).logIn("13600000001", "pw123456");
        assertFalse("no log in without the agreement", app.view(R.id.login_ok).isEnabled());
        assertTrue(app.top() instanceof LoginActivity);

        app.tap(R.id.check).logIn("13600000001", "pw123456");
        assertTrue(app.top() instanceof MainActivity);
        // user/info/read answers only with the token header
        app.until(() -> app.shows("136****0001"));
        assertEquals("未认证", app.text(R.id.name_certification));
        assertEquals("未认证", app.text(R.id.cart_certification));
    }

    @Test
    public void registerWithTheSmsCodeThenLogInAsThatUser() {
        AppDriver app = me(null).tap("登录 / 注册").tap(R.id.register);
        app.type(R.id.username, "13600000002");
        String code = smsCode(app, "13600000002", 1);
        app.type(R.id.pass, "pw123456").type(R.id.mode, code).tap(R.id.register);
        assertEquals("注册成功", toast());
        assertTrue(app.top() instanceof LoginActivity);

        app.type(R.id.username, "13600000002").type(R.id.pass, "pw123456");
        assertTrue("Login's own fields drive its button", app.view(R.id.login_ok).isEnabled());
        app.tap(R.id.login_ok).until(() -> app.shows("136****0002"));
    }

    @Test
    public void resetPasswordThenOnlyTheNewOneLogsIn() throws Exception {
        AppDriver.signUp("13600000003", "old12345");
        AppDriver app = me(null).tap("登录 / 注册").tap(R.id.password);
        app.type(R.id.phone, "13600000003");
        String code = smsCode(app, "13600000003", 2);
        app.type(R.id.mode, code).type(R.id.pass, "new12345").tap("提交");
        assertEquals("修改成功", toast());

        app.logIn("13600000003", "old12345");
        assertEquals("账号或密码错误", toast());
        assertTrue(app.view(R.id.login_ok).isEnabled());
        app.logIn("13600000003", "new12345").until(() -> app.shows("136****0003"));
    }

    @Test
    public void agreementLinkOpensTheAgreementPage() {
        AppDriver app = me(null).tap("登录 / 注册").tap("《用户协议》");
        assertTrue(app.top() instanceof RotationActivity);
        assertEquals(AppConfig.agreement, shadowOf((WebView) app.top().findViewById(R.id.item_web)).getLastLoadedUrl());
    }

    // ---------------------------------------------------------------- log out, and a token the server refuses

    @Test
    public void logOutFromSettingsAfterItsConfirm() throws Exception {
        AppDriver app = loggedIn("13600000004").tap("设置").tap("退出登录");
        assertTrue(app.shows("是否退出当前账号?"));
        app.tap("确定");
        assertTrue(app.top() instanceof MainActivity);
        assertTrue(app.shows("登录 / 注册"));
        assertNull(CacheUtils.getInstance().getString("token"));
    }

    @Test
    public void aRefusedTokenDropsTheLogin() {
        AppDriver app = me("t-expired");
        app.tap("设置");
        assertFalse("no log-out once the server refused the token", app.shows("退出登录"));
        app.back();
        assertTrue(app.shows("登录 / 注册"));
    }

    // ---------------------------------------------------------------- real-name and car-owner verification

    @Test
    public void realNameVerificationIsReviewedAndShownOnMe() throws Exception {
        photo();
        AppDriver app = loggedIn("13600000005").tap(R.id.ncertification);
        app.type(R.id.name, "李四").type(R.id.identity, "110101199001011234");
        pick(app, R.id.identity_select).until(() -> app.top().findViewById(R.id.identity_iamge_big).isShown());
        pick(app, R.id.identity_select2).until(() -> app.top().findViewById(R.id.identity_iamge_big2).isShown());
        submit(app, "实名");
        assertEquals("未认证", app.text(R.id.name_certification));
        assertEquals("0", field("auth/read/realname", "review"));
        assertNotEquals(field("auth/read/realname", "id_photo"), field("auth/read/realname", "hand_photo"));

        app.tap(R.id.ncertification);
        assertEquals("审核中", toast());
        assertEquals("李四", app.text(R.id.name));
        call("POST", "/admin/review", null, "mobile", "13600000005", "kind", "realname", "review", "1");
        app.tap(R.id.top_back);
        assertEquals("已认证", app.text(R.id.name_certification));
    }

    @Test
    public void carOwnerVerificationKeepsBothPhotosWhenSentAgain() throws Exception {
        photo();
        AppDriver app = loggedIn("13600000006").tap(R.id.ccertification);
        app.tap(R.id.cart).tap("确定");
        app.type(R.id.frienddetails_connet, "12345").type(R.id.linkname, "王五").type(R.id.drive_name, "110101199001011234")
                .type(R.id.hold, "王五").tap(R.id.select_time).tap("确定");
        pick(app, R.id.identitySelect).until(() -> app.top().findViewById(R.id.drive_iamge_big).isShown());
        pick(app, R.id.identitySelect2).until(() -> app.top().findViewById(R.id.driving_iamge_big).isShown());
        submit(app, "车主");
        String driver = field("auth/read/driver", "driver_license_photo");
        String driving = field("auth/read/driver", "driving_license_photo");
        assertNotEquals(driver, driving);
        assertEquals("京A12345", field("auth/read/driver", "car_no"));

        app.tap(R.id.ccertification);
        assertEquals("审核中", toast());
        submit(app, "车主");
        assertEquals("the vehicle licence stays", driving, field("auth/read/driver", "driving_license_photo"));
        assertEquals(driver, field("auth/read/driver", "driver_license_photo"));

        call("POST", "/admin/review", null, "mobile", "13600000006", "kind", "driver", "review", "1");
        app.tap("设置").back();
        assertEquals("已认证", app.text(R.id.cart_certification));
    }

    // ---------------------------------------------------------------- the profile

    @Test
    public void profileEditsAreSavedAndReadBack() throws Exception {
        File photo = photo();
        byte[] original = Files.readAllBytes(photo.toPath());
        AppDriver app = loggedIn("13600000007").tap("查看并编辑个人资料");

        app.tap(R.id.select_name).type(R.id.et_text, "一二三四五六七八").type(R.id.et_text, "一二三四五六七八九");
        assertEquals("已到达最大字数！", toast());
        assertEquals("一二三四五六七八", app.text(R.id.et_text));
        app.tap("保存");
        app.tap(R.id.select_sex).tap("女");
        app.tap(R.id.select_year);
        first(app, DatePicker.class).updateDate(1990, 4, 3);
        app.tap("确定");
        app.tap(R.id.select_company).type(R.id.et_text, "爱心公司").tap("保存");
        app.tap(R.id.select_sign).type(R.id.et_text, "一路同行").tap("保存");
        pick(app, R.id.select_avatar).tap(R.id.edit_ok);
        assertEquals("数据更新成功", toast());
        assertTrue(app.top() instanceof MainActivity);

        String avatar = field("user/info/read", "avatar");
        BufferedImage uploaded = ImageIO.read(new URL(avatar));
        assertEquals("the circle crop's size", 120, uploaded.getWidth());
        assertEquals(120, uploaded.getHeight());
        assertArrayEquals("the phone's photo is left as it was", original, Files.readAllBytes(photo.toPath()));

        app.tap("查看并编辑个人资料");
        assertEquals("一二三四五六七八", app.text(R.id.u_name));
        assertEquals("女", app.text(R.id.sex_name));
        assertEquals("1990-05-03", app.text(R.id.year_name));
        assertEquals("爱心公司", app.text(R.id.company_name));
        assertEquals("一路同行", app.text(R.id.sign));
    }
}
