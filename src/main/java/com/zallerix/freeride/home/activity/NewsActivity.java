/*
 * Shows the newest message notice. loadData sends a GET to AppConfig.MyMessage and fills the
 * content and date views from the first list element, or a placeholder when the list is empty.
 * Failed or rejected responses swap in the error view with the response code. Tapping the entry
 * opens WoMessageActivity for a result, and the back button closes the screen.
 */
package com.zallerix.freeride.home.activity;

import com.zallerix.freeride.common.base.AppConfig;
import com.zallerix.freeride.R;
import com.zallerix.freeride.common.base.BaseActivity;
import com.zallerix.freeride.common.callback.DialogCallback;
import com.zallerix.freeride.common.utils.CollectionUtils;
import com.zallerix.freeride.databinding.NewMeBinding;
import com.zallerix.freeride.home.model.WoMessage;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.List;

/**
 * 消息通知
 */
public class NewsActivity extends BaseActivity<NewMeBinding> {
    @Override
    protected int getLayoutId() {
        return R.layout.new_me;
    }

    @Override
    protected void initView() {
        mBinding.selectLove.setOnClickListener(view -> {
            // Request code 0; this class defines no result handler of its own.
            startActivityForResult(WoMessageActivity.class, 0, null, true);
        });

    }

    @Override
    protected void initEvent() {
        mBinding.topBack.setOnClickListener(view -> finishActivity(true));
    }

    @Override
    protected void loadData(boolean isRefresh) {
        // isRefresh is ignored, so every call sends the same tagged request.
        OkGo.<List<WoMessage>>get(AppConfig.MyMessage).tag(this).execute(new DialogCallback<List<WoMessage>>(this) {
            @Override
            public void onSuccess(Response<List<WoMessage>> response) {
                super.onSuccess(response);
                if (!CollectionUtils.isNullOrEmpty(response)) {
                    if (isOk(response)) {
                        if (!CollectionUtils.isNullOrEmpty(response.body())) {
                            // Only element 0 is displayed; in the empty case below only the
                            // content view is reset, and the date view keeps whatever text it had.
                            mBinding.content.setText(response.body().get(0).getTitle());
                            mBinding.newdata.setText(response.body().get(0).getCreate_time());
                        } else {
                            mBinding.content.setText("暂无消息");
                        }
                    } else {
                        // A response that fails isOk is handled the same way as onError, by
                        // showing the error view for its code.
                        showErrorView(response.code());
                    }
                }
            }

            @Override
            public void onError(Response<List<WoMessage>> response) {
                super.onError(response);
                showErrorView(response.code());
            }
        });
    }
}
