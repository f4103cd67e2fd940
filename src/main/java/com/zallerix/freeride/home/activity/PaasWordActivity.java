/*
 * Resets a password through SMS verification. Tapping send validates the phone number and fetches
 * an SMS token from AppConfig.Smstoken. The number and token are then posted to AppConfig.Sendsms,
 * and on success a countdown keeps the send button disabled until it ends. Submitting sends a PUT
 * to AppConfig.ResetpwdUrl with the mobile, the new password and the code typed into the mode
 * field, and closes the screen on success. The submit button is enabled only while the watched
 * fields have text, and the timer is cancelled in onDestroy.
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
import com.zallerix.freeride.databinding.PasswordBinding;
import com.zallerix.freeride.home.model.Code;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

/**
 * 忘记密码
 */
public class PaasWordActivity extends BaseActivity<PasswordBinding> {

    /**
     * Created in initView, started only after an SMS send succeeds, and cancelled in onDestroy.
     */
    private TimeCount timeCount;

    @Override
    protected int getLayoutId() {
        return R.layout.password;
    }

    @Override
    protected void initView() {
        mBinding.comitOk.setEnabled(false);
        //文本监听
        WorksSizeCheckUtil.textChangeListener listener = new WorksSizeCheckUtil.textChangeListener(mBinding.comitOk);
        // Only phone and pass are watched, so submit can be enabled while the code field is empty;
        // the click handler catches that case.
        listener.addAllEditText(mBinding.phone, mBinding.pass);
        WorksSizeCheckUtil.setChangeListener(new IEditTextChangeListener() {
            @Override
            public void textChange(boolean hasContent) {
                if (hasContent) {
                    mBinding.comitOk.setEnabled(true);
                } else {
                    mBinding.comitOk.setEnabled(false);
                }
            }

            @Override
            public void afterChange(Editable s) {

            }
        });
        // 121000 ms in total, ticking every 1000 ms.
        timeCount = new TimeCount(121000L, 1000L);
        timeCount.setCountListener(new TimeCount.CountListener() {
            @Override
            public void onTick(Long millisUntilFinished) {
                mBinding.sendverify.setTextSize(12);
                // Integer division drops the fraction, so 120999 ms left displays as 120.
                mBinding.sendverify.setText(String.valueOf(millisUntilFinished / 1000).concat("秒后,重发"));
                // Kept disabled on every tick so repeated taps cannot request another code until
                // onFinish re-enables it.
                mBinding.sendverify.setEnabled(false);
            }

            @Override
            public void onFinish() {
                mBinding.sendverify.setTextSize(12);
                mBinding.sendverify.setText("重新发送");
                mBinding.sendverify.setEnabled(true);
            }
        });
    }

    @Override
    protected void initEvent() {
        mBinding.back.setOnClickListener(view -> {
            finishActivity(true);
        });
        mBinding.comitOk.setOnClickListener(view -> {
                    String phone = mBinding.phone.getText().toString();
                    String pass = mBinding.pass.getText().toString();
                    String mode = mBinding.mode.getText().toString();
                    // Re-checks all three fields, including the verification code that the text
                    // watcher does not cover.
                    if (CollectionUtils.isNullOrEmpty(phone) || CollectionUtils.isNullOrEmpty(pass) || CollectionUtils.isNullOrEmpty(mode)) {
                        showErrorToast("请输入完整信息....");
                    } else {
                        resetPass(phone, pass, mode);
                    }
                }
        );
        mBinding.sendverify.setOnClickListener(view -> {
            String mobile = mBinding.phone.getText().toString();
            if (!CollectionUtils.isNullOrEmpty(mobile)) {
                // Empty and malformed numbers get separate toasts; only a number that passes
                // isMobileSimple starts the token request.
                if (RegexUtils.isMobileSimple(mobile)) {
                    getSmstoken(mobile);
                } else {
                    showErrorToast("请输入正确的手机号");
                }
            } else {
                showErrorToast("手机号不能为空");
            }
        });
    }

    @Override
    protected void loadData(boolean isRefresh) {

    }

    /**
     * First step of sending a code: the server returns a token that sendsms must include with the
     * mobile number.
     */
    public void getSmstoken(String mobile) {
        OkGo.<Object>get(AppConfig.Smstoken).tag(this).params("mobile", mobile).execute(new DialogCallback<Object>(this) {
            @Override
            public void onSuccess(Response<Object> response) {
                super.onSuccess(response);
                if (!CollectionUtils.isNullOrEmpty(response.body())) {
                    if (isOk(response)) {
                        // The Object body is converted back to a string and re-parsed as Code to
                        // read smstoken.
                        Code code = GsonUtils.GsonToBean(response.body().toString(), Code.class);
                        String token = code.smstoken();
                        // The send request goes out 200 ms after the token arrives, not directly
                        // inside this callback.
                        new Handler().postDelayed(() -> sendsms(mobile, token), 200);
                    } else {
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

    private void sendsms(String mobile, String smstoken) {
        // mode is always 2 here; unlike the other two requests, this one carries no tag.
        OkGo.<Object>post(AppConfig.Sendsms).params("mobile", mobile).params("mode", 2).params("sms_token", smstoken).execute(new DialogCallback<Object>(this) {
            @Override
            public void onSuccess(Response<Object> response) {
                super.onSuccess(response);
                if (isOk(response)) {
                    showSuccessToast("发送短信成功");
                    // The countdown starts only after the server accepts the send, so a failed
                    // send leaves the button usable.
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

    private void resetPass(String phone, String password, String verifycode) {
        // The verification code comes from the mode view and is sent as verifycode.
        OkGo.<Object>put(AppConfig.ResetpwdUrl).tag(this).params("mobile", phone).params("password", password).params("verifycode", verifycode).execute(new DialogCallback<Object>(this) {
            @Override
            public void onSuccess(Response<Object> response) {
                super.onSuccess(response);
                // An empty body is ignored: there is no toast, and the screen stays open.
                if (!CollectionUtils.isNullOrEmpty(response.body())) {
                    if (isOk(response)) {
                        showSuccessToast("修改成功");
                        finishActivity(true);
                    } else {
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so it no longer updates the send button after the activity is gone.
        timeCount.cancel();
    }
}
