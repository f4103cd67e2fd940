/*
 * Logs the user in with a mobile number and password and reports the outcome to the opening
 * screen. The login button starts disabled. The agreement checkbox enables it, and a text watcher
 * on the username field enables it only when there is text and the box is ticked. A click checks
 * both fields for text, then posts them. On a reply that passes isOk, it marks the app as logged
 * in, stores access_token in the cache under "token", sets result 99 and closes. Back also returns
 * result 99. The password and register screens are opened for a result with request code 99.
 */
package com.zallerix.freeride.home.activity;

import com.zallerix.freeride.common.base.AppConfig;
import android.content.Intent;
import android.text.Editable;

import com.zallerix.freeride.R;
import com.zallerix.freeride.common.base.BaseActivity;
import com.zallerix.freeride.common.base.BaseAppLication;
import com.zallerix.freeride.common.callback.DialogCallback;
import com.zallerix.freeride.common.listener.IEditTextChangeListener;
import com.zallerix.freeride.common.utils.CacheUtils;
import com.zallerix.freeride.common.utils.CollectionUtils;
import com.zallerix.freeride.common.utils.WorksSizeCheckUtil;
import com.zallerix.freeride.databinding.LoginBinding;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * description :登录页面
 */
public class LoginActivity extends BaseActivity<LoginBinding> {

    /**
     * Created lazily on the first successful login and reused after that; it carries no extras,
     * only result code 99.
     */
    private Intent intent;

    @Override
    protected int getLayoutId() {
        return R.layout.login;
    }

    @Override
    protected void initView() {
        //默认未点击
        mBinding.loginOk.setEnabled(false);
        mBinding.selectXy.setOnClickListener(v -> {
            RotationActivity.skip(LoginActivity.this, AppConfig.agreement);
        });
        // The watcher gets the login button and only the username field, so typing in the password
        // field never changes the button state.
        WorksSizeCheckUtil.textChangeListener listener = new WorksSizeCheckUtil.textChangeListener(mBinding.loginOk);

        listener.addAllEditText(mBinding.username);
        // Enables login while the watched field has content and the agreement is ticked.
        WorksSizeCheckUtil.setChangeListener(new IEditTextChangeListener() {
            @Override
            public void textChange(boolean isHasContent) {
                // Both conditions are needed: the username has text and the agreement box is
                // ticked.
                if (isHasContent && mBinding.check.isChecked()) {
                    mBinding.loginOk.setEnabled(true);
                } else {
                    mBinding.loginOk.setEnabled(false);
                }
            }

            @Override
            public void afterChange(Editable editable) {

            }
        });

    }

    @Override
    protected void initEvent() {
        // Setting the tick enables the button from the checkbox alone; the watcher applies the
        // content rule again at the next username edit.
        mBinding.check.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                mBinding.loginOk.setEnabled(true);
            } else {
                mBinding.loginOk.setEnabled(false);
            }
        });
        mBinding.topBack.setOnClickListener(v -> {
            Intent intent = new Intent();
            // The caller receives result 99 with an empty intent whether the user logs in or backs
            // out.
            setResult(99, intent);
            finishActivity(true);
        });
        mBinding.loginOk.setOnClickListener(v -> {
            String name = mBinding.username.getText().toString();
            String pass = mBinding.pass.getText().toString();
            // Both fields are checked here because the enabled state of the button ignores the
            // password, and an empty field gives a toast instead of a request.
            if (!CollectionUtils.isNullOrEmpty(name) && !CollectionUtils.isNullOrEmpty(pass)) {
                Login(name, pass);
            } else {
                showToast("缺乏参数");
            }
        });

        mBinding.password.setOnClickListener(v -> {

            startActivityForResult(PaasWordActivity.class, 99, null, true);
        });
        mBinding.register.setOnClickListener(v -> {
            startActivityForResult(RegisterActivity.class, 99, null, true);
        });
    }

    /**
     * 提交登录
     */
    private void Login(String name, String pass) {
        OkGo.<Object>post(AppConfig.LoginUrl)
                .tag(this)
                .params("mobile", name)
                .params("password", pass)
                .execute(new DialogCallback<Object>(this) {
                    @Override
                    public void onSuccess(Response<Object> response) {
                        super.onSuccess(response);


                        if (!CollectionUtils.isNullOrEmpty(response.body())) {
                            if (isOk(response)) {
                                // The logged-in flag is set as soon as isOk passes, before the
                                // token is read below.
                                BaseAppLication.getInstance().setIslogin(true);
                                try {
                                    // Parses the body's string form; if access_token is missing,
                                    // the JSONException is only printed, so no token is stored and
                                    // the screen stays open.
                                    JSONObject mjson = new JSONObject(response.body().toString());
                                    String token = mjson.getString("access_token");
                                    CacheUtils.getInstance().put("token", token);

                                    if (CollectionUtils.isNullOrEmpty(intent)) {
                                        intent = new Intent();
                                    }
                                    setResult(99, intent);
                                    finishActivity(true);

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }


                            } else {
                                // isOk rejected the reply, so the base class's error display is
                                // used; the login flag and token stay untouched.
                                showError(response);
                            }
                        }

                    }

                    @Override
                    public void onError(Response<Object> response) {
                        super.onError(response);
                        showError(response);
                    }
                });
    }


    /**
     * Nothing is fetched on entry; the screen only makes the login request when the button is
     * clicked.
     */
    @Override
    protected void loadData(boolean isRefresh) {

    }
}
