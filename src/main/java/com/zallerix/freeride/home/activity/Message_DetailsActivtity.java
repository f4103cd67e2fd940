/*
 * Shows one article loaded by the id in the launching extras, filling the title, the creation time
 * and the body content in the web view. When type is 1, the page title is set to the
 * activity-detail text. An empty body sets an empty state on the state model, and a failed request
 * shows an error view chosen by the HTTP status code.
 */
package com.zallerix.freeride.home.activity;

import com.zallerix.freeride.common.base.AppConfig;
import android.os.Bundle;

import com.zallerix.freeride.R;
import com.zallerix.freeride.common.base.BaseActivity;
import com.zallerix.freeride.common.callback.DialogCallback;
import com.zallerix.freeride.common.utils.CollectionUtils;
import com.zallerix.freeride.databinding.TidingsDetailsBinding;
import com.zallerix.freeride.home.model.DMessage;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

public class Message_DetailsActivtity extends BaseActivity<TidingsDetailsBinding> {
    /**
     * Stays 0 when no extras arrive, and 0 is then sent as the request id.
     */
    private int id;
    /**
     * Defaults to 1 without extras, but when extras exist and have no type key, getInt reads 0,
     * and the title keeps the layout's text.
     */
    private int type=1;
    @Override
    protected int getLayoutId() {
        return R.layout.tidings_details;
    }

    @Override
    protected void initView() {
        mBinding.setStateModel(mStateModel);
        Bundle bundle=getIntent().getExtras();
        if (!CollectionUtils.isNullOrEmpty(bundle)){
            id=bundle.getInt("id");
            type=bundle.getInt("type");
        }
        mBinding.setStateModel(mStateModel);
    }

    @Override
    protected void initEvent() {
        mBinding.topBack.setOnClickListener(v->{
            finishActivity(true);
        });
    }

    @Override
    protected void loadData(boolean isRefresh) {
        OkGo.<DMessage>get(AppConfig.ArticleDetail)
                .tag(this)
                .params("id",id)
                .execute(new DialogCallback<DMessage>(this) {
                    @Override
                    public void onSuccess(Response<DMessage> response) {
                        super.onSuccess(response);
                        if (!CollectionUtils.isNullOrEmpty(response.body())){
                            // Clears the empty state so the content shows; the no-body branch
                            // below sets a different state value instead.
                            mStateModel.setEmptyState(-1);
                            mBinding.mName.setText(response.body().getTitle());
                            mBinding.mData.setText(response.body().getCreate_time());
                            if (type==1){
                                mBinding.titlename.setText("活动详情");
                            }

                            mBinding.trainingWebview.SetData(response.body().getContent());
                        }else {
                            mStateModel.setEmptyState(11111);
                        }
                    }

                    @Override
                    public void onError(Response<DMessage> response) {
                        super.onError(response);
                        showErrorView(response.code());
                    }
                });
    }
}
