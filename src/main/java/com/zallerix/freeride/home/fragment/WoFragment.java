/*
 * Drives the signed-in and signed-out views of an account tab and routes its entries to other
 * screens. Each onResume reads the stored token and shows either the signed-out panel or the
 * signed-in panel; when signed in, getUser fetches the profile and fills in the nickname, avatar
 * and two certification labels. The click handlers set in initEvent open their screens when a
 * token is present and the login screen otherwise, all with request code 99. The phone entry shows
 * a confirm dialog, and its OK handler checks the CALL_PHONE permission before placing the call.
 * The profile response also binds the user id to the push service, with this fragment as the push
 * callback.
 */
package com.zallerix.freeride.home.fragment;

import com.zallerix.freeride.common.base.AppConfig;
import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.alibaba.sdk.android.push.CommonCallback;
import com.bumptech.glide.Glide;
import com.zallerix.freeride.R;
import com.zallerix.freeride.common.base.BaseAppLication;
import com.zallerix.freeride.common.base.BaseFragment;
import com.zallerix.freeride.common.callback.NoDialogCallback;
import com.zallerix.freeride.common.utils.CacheUtils;
import com.zallerix.freeride.common.utils.GsonUtils;
import com.zallerix.freeride.common.utils.utils.TokenUtils;
import com.zallerix.freeride.databinding.WoBinding;
import com.zallerix.freeride.home.activity.CartCertificationActivity;
import com.zallerix.freeride.home.activity.CommentActivity;
import com.zallerix.freeride.home.activity.DataActivity;
import com.zallerix.freeride.home.activity.InstalActivity;
import com.zallerix.freeride.home.activity.InsuranceActivity;
import com.zallerix.freeride.home.activity.LoginActivity;
import com.zallerix.freeride.home.activity.RealNameActivity;
import com.zallerix.freeride.home.activity.RecommendActiivity;
import com.zallerix.freeride.home.activity.RotationActivity;
import com.zallerix.freeride.home.activity.WoMessageActivity;
import com.zallerix.freeride.home.model.UserData;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import org.json.JSONException;
import org.json.JSONObject;

import static com.zallerix.freeride.common.utils.CollectionUtils.isNullOrEmpty;

/**
 * Implements CommonCallback so that getUser can pass this fragment to bindAccount; the push result
 * arrives in onSuccess or onFailed at the bottom.
 */
public class WoFragment extends BaseFragment<WoBinding> implements CommonCallback {
    /**
     * Request code passed to requestPermissions and matched in onRequestPermissionsResult; the two
     * must stay equal or the dial never follows a grant.
     */
    private static final int MY_PERMISSIONS_REQUEST_CALL_PHONE = 1;

    /**
     * Each call builds a new instance, because the local variable starts as null every time.
     */
    public static WoFragment getInstance() {
        WoFragment fragment = null;
        if (fragment == null) {
            fragment = new WoFragment();
        }
        return fragment;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.wo;
    }

    @Override
    protected void initView() {
    }

    /**
     * Read by every token-gated click handler at click time, not copied when the handler is set.
     * initEvent seeds it, onResume overwrites it and Login_no clears it, so handlers see the state
     * from the last resume.
     */
    String token = "";

    @Override
    protected void initEvent() {
        // Seeds the token from the cache so the handlers have a value before the first onResume
        // replaces it from TokenUtils.
        token = CacheUtils.getInstance().getString("token");
        // Same pattern as the gated entries below: with a token it opens the profile screen,
        // without one the login screen. onActivityResult does not check the code 99, so the value
        // only has to be consistent.
        mBinding.logo.setOnClickListener(v -> {
            if (!isNullOrEmpty(token)) {
                startActivityForResult(DataActivity.class, 99, null, true);
            } else {
                startActivityForResult(LoginActivity.class, 99, null, true);
            }
        });
        //评论
        mBinding.selectComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showSuccessToast("正在开发,敬请期待！");

            }
        });
        //找保险
        mBinding.selectInsurance.setOnClickListener(v -> {
            if (!isNullOrEmpty(token)) {
                startActivityForResult(InsuranceActivity.class, 99, null, true);
            } else {
                startActivityForResult(LoginActivity.class, 99, null, true);
            }
        });
        //福利
        mBinding.welfare.setOnClickListener(v -> {
            showSuccessToast("正在开发,敬请期待！");
        });
        //新的消息
        mBinding.newMs.setOnClickListener(v -> {
            if (!isNullOrEmpty(token)) {
                //消息
                startActivityForResult(WoMessageActivity.class, 99, null, true);
            } else {
                startActivityForResult(LoginActivity.class, 99, null, true);
            }
        });
        //我的评价
        mBinding.woAppraise.setOnClickListener(v -> {
            if (!isNullOrEmpty(token)) {
                startActivityForResult(CommentActivity.class, 99, null, true);
            } else {
                startActivityForResult(LoginActivity.class, 99, null, true);
            }
        });
        //推荐
        mBinding.recommend.setOnClickListener(v -> {
            if (!isNullOrEmpty(token)) {
                startActivityForResult(RecommendActiivity.class, 99, null, true);
            } else {
                startActivityForResult(LoginActivity.class, 99, null, true);
            }
        });
        //有车吗？
        mBinding.cart.setOnClickListener(v -> {
            // Opens a fixed web page in RotationActivity; this entry has no token check.
            RotationActivity.skip(getActivity(), "https://emcs.pa18.com/icore_emcs/dist/product/p_pink/index.html?appType=01&key=YOUR_PARTNER_KEY&from=singlemessage&isappinstalled=0#/");
        });
        //拨打电话
        mBinding.tel.setOnClickListener(v -> {
            // Only shows the dialog; the permission check and the call happen in onOk once the
            // user confirms.
            getmDialog("是否打开手机拨号?", "取消", "确定").show();
        });
        //安装包
        mBinding.instal.setOnClickListener(v -> {
            startActivityForResult(InstalActivity.class, 99, null, true);
        });
        //未登录
        mBinding.loginNo.setOnClickListener(v -> {
            startActivityForResult(LoginActivity.class, 99, null, true);
        });
        //个人资料
        mBinding.score.setOnClickListener(v -> {
            if (!isNullOrEmpty(token)) {
                startActivityForResult(DataActivity.class, 99, null, true);
            } else {
                startActivityForResult(LoginActivity.class, 99, null, true);
            }
        });
    }

    @Override
    public void onOk() {
        //检测是否有拨打电话权限
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE) !=
                PackageManager.PERMISSION_GRANTED) {
            //权限还没有授予，需要在这里写申请权限的代码
            if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                    Manifest.permission.CALL_PHONE)) {
                //用户已经拒绝过一次，再次弹出权限申请对话框需要给用户一个解释
                showToast("请在应用中开启电话权限");
                // The package URI built from this app's package name makes the settings screen
                // open this app's details page, where the user can grant the phone permission by
                // hand.
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", getActivity().getPackageName(), null);
                intent.setData(uri);
                startActivity(intent);
            } else {
                //申请权限，字符串数组内是一个或多个要申请的权限，1是申请权限结果的返回参数，在onRequestPermissionsResult可以得知申请结果
                requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, MY_PERMISSIONS_REQUEST_CALL_PHONE);
            }
        } else {
            if (!isNullOrEmpty("4000000000")) {
                CallPhone("4000000000");
            }
        }
    }

    @Override
    public void onCancel() {
        // Dismisses only while the dialog is showing, so a repeated cancel does nothing.
        if (mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    /**
     * ACTION_CALL places the call directly and needs CALL_PHONE granted, so callers only reach it
     * after the permission check. For "4000000000" the intent data becomes tel:4000000000. An
     * empty number shows a toast instead.
     */
    private void CallPhone(String number) {
        if (isNullOrEmpty(number)) {
            showToast("号码不能为空！");
        } else {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_CALL);
            Uri data = Uri.parse("tel:" + number);
            intent.setData(data);
            startActivity(intent);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reads the token fresh on every resume, so returning from login or logout switches the
        // panel. A non-empty token goes to Login_ok, which starts the profile fetch, and an empty
        // one goes to Login_no.
        token = TokenUtils.getToken();
        if (!isNullOrEmpty(token)) {
            Login_ok(token);
        } else {
            Login_no();
        }
    }

    @Override
    protected void loadData(boolean isRefresh) {
    }

    /**
     * 登录后
     */
    private void Login_ok(String token) {
        // onResume only calls this with a non-empty token, so that path always takes the first
        // branch and marks the app as logged in.
        if (!isNullOrEmpty(token)) {
            mBinding.score.setVisibility(View.VISIBLE);
            mBinding.loginNo.setVisibility(View.GONE);
            mBinding.loginOk.setVisibility(View.VISIBLE);
            if (!BaseAppLication.getInstance().ispage()) {
                BaseAppLication.getInstance().setIspage(true);
            }
            // getUser reads the token again from TokenUtils instead of using this parameter.
            getUser();
            BaseAppLication.getInstance().setIslogin(true);
        } else {
            BaseAppLication.getInstance().setIslogin(false);
        }
    }

    /**
     * 登录前
     */
    private void Login_no() {
        // Resets the view to the signed-out state: it hides the score and signed-in panel, blanks
        // the name and both labels, restores the default avatar and clears the token.
        mBinding.loginNo.setVisibility(View.VISIBLE);
        mBinding.loginOk.setVisibility(View.GONE);
        mBinding.username.setText("");
        mBinding.score.setVisibility(View.GONE);
        mBinding.nameCertification.setText("");
        mBinding.cartCertification.setText("");
        token = "";
        // Because token was just cleared, this handler opens login until a later resume sets the
        // token. A successful getUser replaces this listener.
        mBinding.ncertification.setOnClickListener(v -> {
            if (!isNullOrEmpty(token)) {
                // Opens the screen only when the is_realname flag stored on the application is 0;
                // any other value makes the click do nothing.
                if (BaseAppLication.getInstance().getIs_realname() == 0) {
                    startActivityForResult(RealNameActivity.class, 99, null, true);
                }
            } else {
                startActivityForResult(LoginActivity.class, 99, null, true);
            }
        });
        mBinding.ccertification.setOnClickListener(v -> {
            if (!isNullOrEmpty(token)) {
                // This row is also gated on is_realname being 0, the same flag as the row above.
                if (BaseAppLication.getInstance().getIs_realname() == 0) {
                    startActivityForResult(CartCertificationActivity.class, 99, null, true);
                }
            } else {
                startActivityForResult(LoginActivity.class, 99, null, true);
            }
        });
        mBinding.logo.setImageResource(R.mipmap.avator);
        BaseAppLication.getInstance().setIslogin(false);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_CALL_PHONE:
                // An empty grantResults, as when the request is interrupted, is treated the same
                // as a denial because of the length check.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    //用户同意使用,执行我们的申请
                    if (!isNullOrEmpty("4000000000")) {
                        CallPhone("4000000000");
                    }
                } else {
                    //用户拒绝使用
                    showToast("电话授权失败！");
                }
                break;
            default:
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Runs for every returning screen whatever its code or result; the panel itself is rebuilt
        // by onResume.
        super.onActivityResult(requestCode, resultCode, data);
        loadData(true);
    }

    public void getUser() {
        String token = TokenUtils.getToken();
        if (!isNullOrEmpty(token)) {
            // Tagging the request with this fragment lets OkGo requests be cancelled by that tag.
            OkGo.<Object>get(AppConfig.ReadUrl)
                    .tag(this)
                    .execute(new NoDialogCallback<Object>(getActivity()) {
                        @Override
                        public void onSuccess(Response<Object> response) {
                            super.onSuccess(response);
                            if (!isNullOrEmpty(response.body())) {
                                // The body is serialised back to a string with Gson and then
                                // parsed with org.json. Every getInt and getString throws
                                // JSONException on a missing key, which skips all later updates.
                                // For example, a missing "signature" leaves the nickname and
                                // labels as they were, though the push binding has already run.
                                String data = GsonUtils.GsonString(response.body());
                                try {
                                    JSONObject json = new JSONObject(data);
                                    UserData userData = new UserData();
                                    int id = json.getInt("id");
                                    // Binds the push account to the id as text, so id 42 becomes
                                    // "42".
                                    BaseAppLication.getInstance().getPushService().bindAccount("" + id, WoFragment.this);
                                    userData.setAvatar(json.getString("avatar"));
                                    userData.setMobile(json.getString("mobile"));
                                    userData.setSignature(json.getString("signature"));
                                    userData.setIs_realname(json.getInt("is_realname"));
                                    userData.setIs_driver(json.getInt("is_driver"));
                                    String recommend = json.getString("recommend");
                                    String nickname = json.getString("nickname");
                                    CacheUtils.getInstance().put("recommend", recommend);
                                    CacheUtils.getInstance().put("nickname", nickname);
                                    mBinding.username.setText(nickname);
                                    // Stored on the application so that the Login_no certification
                                    // handlers can read it later.
                                    BaseAppLication.getInstance().setIs_realname(userData.getIs_realname());
                                    if (!isNullOrEmpty(userData.getAvatar())) {
                                        Glide.with(getActivity()).load(userData.getAvatar()).
                                                error(R.mipmap.avator).placeholder(R.mipmap.avator)
                                                .into(mBinding.logo);
                                    } else {
                                        mBinding.logo.setImageResource(R.mipmap.avator);
                                    }
                                    // A value of 1 shows the row as certified and removes its
                                    // listener. Any other value shows it as uncertified and makes
                                    // the row open CartCertificationActivity with no token check.
                                    if (userData.getIs_driver() == 1) {
                                        mBinding.cartCertification.setText("已认证");
                                        mBinding.cartCertification.setTextColor(getResources().getColor(R.color.order));
                                        mBinding.ccertification.setOnClickListener(null);
                                    } else {
                                        mBinding.cartCertification.setTextColor(getResources().getColor(R.color.sdarkgray));
                                        mBinding.cartCertification.setText("未认证");
                                        mBinding.ccertification.setOnClickListener(v -> {
                                            startActivityForResult(CartCertificationActivity.class, 99, null, true);
                                        });
                                    }
                                    // Caches the realname flag as an int under "realname", next to
                                    // the copy held on the application.
                                    CacheUtils.getInstance().put("realname", userData.getIs_realname());
                                    // Same rule as the driver row: 1 means certified and the row
                                    // is disabled; otherwise the row opens RealNameActivity.
                                    if (userData.getIs_realname() == 1) {
                                        mBinding.nameCertification.setText("已认证");
                                        mBinding.nameCertification.setTextColor(getResources().getColor(R.color.order));
                                        mBinding.ncertification.setOnClickListener(null);
                                    } else {
                                        mBinding.nameCertification.setText("未认证");
                                        mBinding.nameCertification.setTextColor(getResources().getColor(R.color.sdarkgray));
                                        mBinding.ncertification.setOnClickListener(v -> {
                                            startActivityForResult(RealNameActivity.class, 99, null, true);
                                        });
                                    }
                                } catch (JSONException e) {
                                    // Parse failures are only printed, so the view may be left
                                    // partly updated.
                                    e.printStackTrace();
                                }
                            }
                        }

                        @Override
                        public void onError(Response<Object> response) {
                            super.onError(response);
                            // Reports the failed profile request through showError; the panel
                            // keeps whatever Login_ok already showed.
                            showError(response);
                        }
                    });
        }

    }

    /**
     * The results of the push account binding are not acted on.
     */
    @Override
    public void onSuccess(String response) {

    }

    @Override
    public void onFailed(String errorCode, String errorMessage) {

    }
}
