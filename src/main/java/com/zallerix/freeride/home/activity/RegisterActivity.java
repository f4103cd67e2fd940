/*
 * Drives a phone-number sign-up screen where the user requests a verification code and then
 * submits phone, password and code. Requesting a code takes two steps: getSmstoken fetches a token
 * for the number, and only when that succeeds does sendsms post the number with the token. A
 * successful send then starts the countdown in timeCount, which keeps the send button disabled
 * until it finishes. The register button is enabled only while the username and code fields both
 * hold text, and a successful register reply closes the screen. timeCount is built in initView and
 * cancelled in onDestroy.
 */
package com.zallerix.freeride.home.activity;

import com.zallerix.freeride.common.base.AppConfig;
import android.os.Handler;
import android.text.Editable;

import com.zallerix.freeride.R;
import com.zallerix.freeride.common.base.BaseActivity;
import com.zallerix.freeride.common.callback.DialogCallback;
import com.zallerix.freeride.common.listener.IEditTextChangeListener;
import com.zallerix.freeride.common.utils.CollectionUtils;
import com.zallerix.freeride.common.utils.GsonUtils;
import com.zallerix.freeride.common.utils.RegexUtils;
import com.zallerix.freeride.common.utils.TimeCount;
import com.zallerix.freeride.common.utils.WorksSizeCheckUtil;
import com.zallerix.freeride.databinding.RegisterBinding;
import com.zallerix.freeride.home.model.Code;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

/**
 * 注册
 */
public class RegisterActivity extends BaseActivity<RegisterBinding> {


    /**
     * Resend countdown, created in initView and started only after an SMS send succeeds; onDestroy
     * cancels it and relies on initView having set it.
     */
    private TimeCount timeCount;

    @Override
    protected int getLayoutId() {
        return R.layout.register;
    }

    @Override
    protected void initView() {
        // Starts disabled; the text-change listener set up below is what enables it once the
        // watched fields have content.
        mBinding.register.setEnabled(false);

        // Runs for 121000 ms in total with a tick every 1000 ms; each tick reports the remaining
        // milliseconds to onTick.
        timeCount = new TimeCount(120 * 1000 + 1000, 1000);
        //倒计时
        timeCount.setCountListener(new TimeCount.CountListener() {
            @Override
            public void onTick(Long second) {
                // Integer division turns the remaining milliseconds into whole seconds, so 45500
                // ms shows as "45秒后,重发".
                mBinding.sendverify.setText(String.valueOf(second / 1000).concat("秒后,重发"));
                mBinding.sendverify.setTextSize(12);
                // Re-disabled on every tick so no second code can be requested until onFinish
                // enables the button again.
                mBinding.sendverify.setEnabled(false);
            }

            @Override
            public void onFinish() {
                mBinding.sendverify.setTextSize(12);
                mBinding.sendverify.setText("重新发送");
                mBinding.sendverify.setEnabled(true);

            }
        });

        // Only the username and code fields are watched; the password field is left out, so the
        // register handler does its own check for an empty password.
        WorksSizeCheckUtil.textChangeListener textChangeListener = new WorksSizeCheckUtil.textChangeListener(mBinding.register);
        textChangeListener.addAllEditText(mBinding.username, mBinding.mode);
        WorksSizeCheckUtil.setChangeListener(new IEditTextChangeListener() {
            @Override
            public void textChange(boolean isHasContent) {
                // The flag reflects whether every watched field has text; emptying either field
                // disables register again.
                if (isHasContent) {
                    mBinding.register.setEnabled(true);
                } else {
                    mBinding.register.setEnabled(false);
                }
            }

            @Override
            public void afterChange(Editable s) {

            }
        });

    }

    @Override
    protected void initEvent() {

        mBinding.selectXy.setOnClickListener(v -> {
            RotationActivity.skip(this, AppConfig.agreement);
        });
        mBinding.topBack.setOnClickListener(v -> finishActivity(true));
        mBinding.register.setOnClickListener(v -> {
            String phone = mBinding.username.getText().toString();
            String pass = mBinding.pass.getText().toString();
            String mode = mBinding.mode.getText().toString();
            // All three fields are read when the button is clicked, and any empty one shows a
            // toast instead of sending; this is the only check that covers the password.
            if (CollectionUtils.isNullOrEmpty(phone) || CollectionUtils.isNullOrEmpty(pass) || CollectionUtils.isNullOrEmpty(mode)) {
                showToast("请输入完整数据");
            } else {
                register(phone, pass, mode);
            }
        });

        mBinding.sendverify.setOnClickListener(v -> {
            String phone = mBinding.username.getText().toString();
            if (CollectionUtils.isNullOrEmpty(phone)) {
                showToast("请输入手机号");
            } else {
                // An empty field and a number that fails RegexUtils.isMobileSimple get different
                // toasts; only a passing number starts the token request.
                if (RegexUtils.isMobileSimple(phone)) {
                    getSmstoken(phone);
                } else {
                    showToast("请输入正确的手机号");
                }
            }
        });
    }

    @Override
    protected void loadData(boolean isRefresh) {


    }


    /**
     * First step of sending a code: asks the server for an SMS token for this number and, on a
     * good reply, passes the token on to sendsms.
     */
    public void getSmstoken(final String phone) {
        OkGo.<Object>get(AppConfig.Smstoken)//
                .tag(this)//
                .params("mobile", phone)//
                .execute(new DialogCallback<Object>(this) {
                    @Override
                    public void onSuccess(Response<Object> response) {
                        super.onSuccess(response);
                        // An empty body ends here silently, so no SMS is sent and no message is
                        // shown.
                        if (CollectionUtils.isNullOrEmpty(response.body())) {
                            return;
                        }
                        if (isOk(response)) {
                            // The loosely typed body is turned back into its string form and
                            // parsed into Code to read the token.
                            Code code = GsonUtils.GsonToBean(response.body().toString(), Code.class);
                            String token = code.smstoken();
                            // sendsms is posted 200 ms later on a new Handler, so the second
                            // request starts only after this callback has returned.
                            new Handler().postDelayed(() -> sendsms(phone, token), 200);
                        } else {
                            showError(response);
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
     * 发送短信
     *
     * @param phone 手机号
     * @param token 短信令牌
     */
    private void sendsms(String phone, final String token) {
        // Second step: posts the number with mode 1 and the token; only a successful reply starts
        // the countdown, so after a failed send the button stays usable.
        OkGo.<Object>post(AppConfig.Sendsms)//
                .params("mobile", phone)//
                .params("mode", 1)//
                .params("sms_token", token)//
                .execute(new DialogCallback<Object>(this) {
                    @Override
                    public void onSuccess(Response<Object> response) {
                        super.onSuccess(response);
                        if (isOk(response)) {
                            showSuccessToast("发送短信成功");
                            timeCount.start();
                        } else {
                            showError(response);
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
     * Sends the typed code as verifycode along with phone and password; success shows a toast and
     * closes the screen, while failure keeps the user here with the error shown.
     */
    private void register(String phone, String pass, String mode) {
        OkGo.<Object>post(AppConfig.RegisterUrl)//
                .tag(this)//
                .params("mobile", phone)//
                .params("password", pass)//
                .params("verifycode", mode)//
                .execute(new DialogCallback<Object>(this) {
                    @Override
                    public void onSuccess(Response<Object> response) {
                        super.onSuccess(response);
                        if (isOk(response)) {
                            showSuccessToast("注册成功");
                            finishActivity(true);
                        } else {
                            showError(response);
                        }
                    }

                    @Override
                    public void onError(Response<Object> response) {
                        super.onError(response);
                        showError(response);

                    }
                });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so its ticks no longer change the views of a destroyed screen.
        timeCount.cancel();
    }
}
