/*
 * Fetches one message by the id taken from the launching intent's extras and fills the title,
 * creation time and content views. loadData sends the id field that initView set; without extras
 * it stays 0. The back button returns result code 99 to the caller.
 */
package com.zallerix.freeride.home.activity;

import com.zallerix.freeride.common.base.AppConfig;
import android.content.Intent;
import android.os.Bundle;

import com.zallerix.freeride.R;
import com.zallerix.freeride.common.base.BaseActivity;
import com.zallerix.freeride.common.callback.DialogCallback;
import com.zallerix.freeride.common.utils.CollectionUtils;
import com.zallerix.freeride.databinding.MessageDetailsBinding;
import com.zallerix.freeride.home.model.WMessage;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

/**
 * @Describe: 消息详情
 */
public class DLoveMessageActivtity extends BaseActivity<MessageDetailsBinding> {
    private int id;
    /**
     * Result intent, created on the first back press so that setResult always receives a non-null
     * intent.
     */
    private Intent intent;

    @Override
    protected int getLayoutId() {
        return R.layout.message_details;
    }

    @Override
    protected void initView() {
        mBinding.setStateModel(mStateModel);
        Bundle extras = getIntent().getExtras();
        if (!CollectionUtils.isNullOrEmpty(extras)) {
            // getInt returns 0 when the "id" key is absent.
            id = extras.getInt("id");
        }
    }

    @Override
    protected void initEvent() {
        mBinding.topBack.setOnClickListener(view -> {
            if (CollectionUtils.isNullOrEmpty(intent))
                intent = new Intent();
            // Result code 99 with non-null data matches the condition under which
            // ConnectionActivity's onActivityResult reloads.
            setResult(99, intent);
            finishActivity(true);
        });
    }

    @Override
    protected void loadData(boolean isRefresh) {
        OkGo.<WMessage>get(AppConfig.aDetail)
                .tag(this)
                .params("id", id)
                .execute(new DialogCallback<WMessage>(this) {
                    @Override
                    public void onSuccess(Response<WMessage> response) {
                        super.onSuccess(response);
                        // An empty body shows the no-data view. A body whose status is not OK
                        // shows the error view with the response code.
                        if (!CollectionUtils.isNullOrEmpty(response.body())) {
                            if (isOk(response)) {
                                showData();
                                // The title fills both mName and titlename.
                                mBinding.mName.setText(response.body().getTitle());
                                mBinding.mData.setText(response.body().getCreate_time());
                                mBinding.titlename.setText(response.body().getTitle());
                                mBinding.trainingWebview.setText(response.body().getContent());
                            } else showErrorView(response.code());
                        } else noData();
                    }

                    @Override
                    public void onError(Response<WMessage> response) {
                        super.onError(response);
                        showErrorView(response.code());
                    }
                });
    }
}
