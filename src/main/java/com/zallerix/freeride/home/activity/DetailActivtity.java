/*
 * Shows one message fetched by id. initView reads the id from the launching intent's extras,
 * loadData requests the message with that id and fills the title, time and content views, and the
 * back button returns result code 99 to the caller. An empty body or a failed isOk check switches
 * the screen to the base class's no-data or error view, and so does a request error.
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
 * 消息详情
 */

public class DetailActivtity extends BaseActivity<MessageDetailsBinding> {
    /**
     * Message id from the extras. It stays 0 when no bundle was passed, and that 0 is still sent
     * with the request.
     */
    private  int id;
    private Intent intent;
    @Override
    protected int getLayoutId() {
        return R.layout.message_details;
    }

    @Override
    protected void initView() {
        // Binds the base class's state model to the layout before any data loads.
        mBinding.setStateModel(mStateModel);
        Bundle bundle=getIntent().getExtras();
        if(!CollectionUtils.isNullOrEmpty(bundle)){
            id=bundle.getInt("id");
        }
    }

    @Override
    protected void initEvent() {
        mBinding.topBack.setOnClickListener(v->{
            if(CollectionUtils.isNullOrEmpty(intent)){
                intent=new Intent();
            }
            // Each back tap returns result code 99 with an empty intent.
            setResult(99,intent);
            finishActivity(true);
        });
    }

    @Override
    protected void loadData(boolean isRefresh) {
        OkGo.<WMessage>get(AppConfig.aDetail)
                .tag(this)
                .params("id",id)
                .execute(new DialogCallback<WMessage>(this) {
                    @Override
                    public void onSuccess(Response<WMessage> response) {
                        super.onSuccess(response);
                        if(!CollectionUtils.isNullOrEmpty(response.body())){
                            if(isOk(response)){
                                // showData switches out of the loading state, then the title fills
                                // both the header and the title view.
                                showData();
                                mBinding.mName.setText(response.body().getTitle());
                                mBinding.mData.setText(response.body().getCreate_time());
                                mBinding.titlename.setText(response.body().getTitle());
                                mBinding.trainingWebview.setText(response.body().getContent());
                            }else showErrorView(response.code());
                        }else noData();
                    }

                    @Override
                    public void onError(Response<WMessage> response) {
                        super.onError(response);
                        showErrorView(response.code());
                    }
                });
    }
}
