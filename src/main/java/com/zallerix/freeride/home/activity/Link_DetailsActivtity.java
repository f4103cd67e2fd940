/*
 * Shows one message fetched by the id passed in the launch extras. initView reads the id, leaving
 * it at 0 when there are no extras. loadData requests the message with that id. It puts the title
 * into both the header and the page, shows the creation time, and passes the content string to the
 * custom web view through SetData. An empty reply switches to the no-data state, and a failed
 * request shows the error view with the HTTP code.
 */
package com.zallerix.freeride.home.activity;

import com.zallerix.freeride.common.base.AppConfig;
import android.os.Bundle;

import com.zallerix.freeride.R;
import com.zallerix.freeride.common.base.BaseActivity;
import com.zallerix.freeride.common.callback.DialogCallback;
import com.zallerix.freeride.common.utils.CollectionUtils;
import com.zallerix.freeride.databinding.TidingsDetailsBinding;
import com.zallerix.freeride.home.model.LinkDetails;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

/**
 * description :消息详情界面
 */
public class Link_DetailsActivtity extends BaseActivity<TidingsDetailsBinding> {
    private int id;  //底层传进来的id

    @Override
    protected int getLayoutId() {
        return R.layout.tidings_details;
    }


    @Override
    protected void initView() {
        mBinding.setStateModel(mStateModel);
        Bundle bundle = this.getIntent().getExtras();
        // Without extras, id keeps its default of 0 and the request is still sent with that value.
        if (!CollectionUtils.isNullOrEmpty(bundle)) {
            id = bundle.getInt("id");
        }

        mBinding.setStateModel(mStateModel);


    }

    @Override
    protected void initEvent() {
        mBinding.topBack.setOnClickListener(v -> {
            finishActivity(true);
        });
    }

    @Override
    protected void loadData(boolean isRefresh) {
        OkGo.<LinkDetails>get(AppConfig.MessageDetail)
                .tag(this)
                .params("id", id)
                .execute(new DialogCallback<LinkDetails>(this) {
                    @Override
                    public void onSuccess(Response<LinkDetails> response) {
                        super.onSuccess(response);
                        // Only a null or empty body counts as no data; there is no isOk check
                        // here, so any non-empty body is displayed.
                        if (!CollectionUtils.isNullOrEmpty(response.body())) {
                            showData();
                            mBinding.mName.setText(response.body().getTitle());
                            mBinding.mData.setText(response.body().getCreate_time());
                            // The same title fills the top bar (mName) and the title line above
                            // the content (titlename).
                            mBinding.titlename.setText(response.body().getTitle());
                            // SetData belongs to the binding's custom web view, which receives the
                            // raw content string from the server.
                            mBinding.trainingWebview.SetData(response.body().getContent());


                        } else {
                            noData();
                        }
                    }

                    @Override
                    public void onError(Response<LinkDetails> response) {
                        super.onError(response);
                        showErrorView(response.code());
                    }
                });
    }
}
