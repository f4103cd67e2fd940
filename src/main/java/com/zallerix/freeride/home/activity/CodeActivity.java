/*
 * Shows a code passed in the extras as text and as a QR image, plus an optional delivery-address
 * line. On back it returns result 99 to the caller.
 */
package com.zallerix.freeride.home.activity;

import android.content.Intent;
import android.os.Bundle;

import cn.bertsir.zbar.QRUtils;

import com.zallerix.freeride.R;
import com.zallerix.freeride.common.base.BaseActivity;
import com.zallerix.freeride.common.utils.CollectionUtils;
import com.zallerix.freeride.databinding.CodeBinding;

public class CodeActivity extends BaseActivity<CodeBinding> {

    private Intent intent;
    /**
     * Starts empty, so the QR is built from an empty string when no extras arrive. loadData relies
     * on initView having filled it first.
     */
    String code = "";

    @Override
    protected int getLayoutId() {
        return R.layout.code;
    }

    @Override
    protected void initView() {
        Bundle bundle=getIntent().getExtras();
        if (!CollectionUtils.isNullOrEmpty(bundle)){
            code = bundle.getString("code");
            mBinding.codeText.setText(code);
            String site = bundle.getString("site");
            if (!CollectionUtils.isNullOrEmpty(site)) {
                mBinding.site.setText("收货地址："+site);
            }
        }
    }

    @Override
    protected void initEvent() {
        mBinding.topBack.setOnClickListener(v -> {
            // The result intent is created once and reused on later back presses.
            if (CollectionUtils.isNullOrEmpty(intent)) {
                intent = new Intent();
            }
            setResult(99, intent);
            finishActivity(true);
        });
    }

    @Override
    protected void loadData(boolean isRefresh) {
        mBinding.qrcodeImg.setImageBitmap(QRUtils.getInstance().createQRCode(code));
    }

}
