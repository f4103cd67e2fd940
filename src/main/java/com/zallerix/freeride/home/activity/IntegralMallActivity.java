/*
 * Fetches the user's love-coin balance, shows it in the header and sends taps to the record
 * screens. A pull-to-refresh runs the same request again. The request is tagged with the activity.
 * Every outcome ends in onFinish, which stops the refresh spinner.
 */
package com.zallerix.freeride.home.activity;

import com.zallerix.freeride.common.base.AppConfig;
import com.zallerix.freeride.R;
import com.zallerix.freeride.common.base.BaseActivity;
import com.zallerix.freeride.common.callback.DialogCallback;
import com.zallerix.freeride.common.utils.CollectionUtils;
import com.zallerix.freeride.databinding.IntegralmallBinding;
import com.zallerix.freeride.home.model.Loveprice;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

/**
 * 爱心商城: the love-coin balance from mycoin, links to the coin records (LovePriceActivity) and
 * the exchange records (ExchangeActivity). AppConfig names no goods-list endpoint, so the goods
 * grid stays on the empty state.
 */
public class IntegralMallActivity extends BaseActivity<IntegralmallBinding> {

    @Override
    protected int getLayoutId() {
        return R.layout.integralmall;
    }

    @Override
    protected void initView() {
        // Binds the layout to mStateModel before any load can change the page state.
        mBinding.setStateModel(mStateModel);
        mBinding.titlename.setText("爱心商城");
    }

    @Override
    protected void initEvent() {
        mBinding.topBack.setOnClickListener(v -> finishActivity(true));
        // All three links open their screen with request code 0 and no extras. The balance text
        // and the money view both lead to the coin records.
        mBinding.duihuan.setOnClickListener(v -> startActivityForResult(ExchangeActivity.class, 0, null, true));
        mBinding.lovePirce.setOnClickListener(v -> startActivityForResult(LovePriceActivity.class, 0, null, true));
        mBinding.loveMoney.setOnClickListener(v -> startActivityForResult(LovePriceActivity.class, 0, null, true));
        // A pull requests mycoin again. loadData does not read its flag here.
        mBinding.refreshLayout.setOnRefreshListener(() -> loadData(false));
    }

    @Override
    protected void loadData(boolean isDialog) {
        OkGo.<Loveprice>get(AppConfig.Mycoin)
                .tag(this)
                .execute(new DialogCallback<Loveprice>(this) {
                    @Override
                    public void onSuccess(Response<Loveprice> response) {
                        super.onSuccess(response);
                        // The response must pass isOk and have a non-empty body before getCoin is
                        // read. Otherwise the HTTP code goes to the error view.
                        if (isOk(response) && !CollectionUtils.isNullOrEmpty(response.body())) {
                            mBinding.lovePirce.setText("爱心值  " + response.body().getCoin());
                            // There is no goods list to show.
                            noData();
                        } else {
                            showErrorView(response.code());
                        }
                    }

                    @Override
                    public void onError(Response<Loveprice> response) {
                        super.onError(response);
                        showErrorView(response.code());
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Runs after both success and error, so the spinner stops either way.
                        mBinding.refreshLayout.setRefreshing(false);
                    }
                });
    }
}
