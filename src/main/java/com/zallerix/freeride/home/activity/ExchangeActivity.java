/*
 * Lists the user's exchange records in a RecyclerView and opens a pickup-code screen for records
 * that carry code data. loadData requests page one with twenty records. It then fills the adapter,
 * shows the empty view, or shows the error view. Coming back from any launched screen with result
 * code 99 reloads the list.
 */
package com.zallerix.freeride.home.activity;

import com.zallerix.freeride.common.base.AppConfig;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.text.Html;
import android.view.View;

import com.zallerix.freeride.R;
import com.zallerix.freeride.common.base.BaseActivity;
import com.zallerix.freeride.common.callback.DialogCallback;
import com.zallerix.freeride.common.utils.CollectionUtils;
import com.zallerix.freeride.common.view.MyLinearLayoutManager;
import com.zallerix.freeride.databinding.ExchangeBinding;
import com.zallerix.freeride.home.adapter.ExChangeAdapter;
import com.zallerix.freeride.home.model.Exchange;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

public class ExchangeActivity extends BaseActivity<ExchangeBinding> {

    private ExChangeAdapter exchangeAdapter;
    /**
     * Never changed in the shown code, so every load requests page 1.
     */
    private int pageNumber = 1;
    /**
     * HTML fragment rendered by Html.fromHtml in initView; the word inside the font tag is shown
     * smaller and in orange.
     */
    private String str = "\u8d76\u7d27\u53bb<font color='#FF9C00'  size:'28px'><small>\u5151\u6362</small></font>\u5427";

    @Override
    protected int getLayoutId() {
        return R.layout.exchange;
    }

    @Override
    protected void initView() {
        mBinding.setStateModel(mStateModel);
        mBinding.name.setText(Html.fromHtml(str));
        // Starts with an empty list; loadData fills it through setNewData.
        exchangeAdapter = new ExChangeAdapter(new ArrayList<>(0));
        mBinding.rv.setLayoutManager(new MyLinearLayoutManager(this));
        mBinding.rv.setAdapter(exchangeAdapter);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(
                this, DividerItemDecoration.VERTICAL);
        // Draws the custom divider drawable between the vertical rows.
        dividerItemDecoration.setDrawable(getResources().getDrawable(R.drawable.shape_drive_line));
        mBinding.rv.addItemDecoration(dividerItemDecoration);
    }


    @Override
    protected void initEvent() {

        //返回
        mBinding.topBack.setOnClickListener(v -> finishActivity(true));
        // Records without code data do nothing; the others pass takecode as "code" and address as
        // "site" to CodeActivity with request code 99.
        exchangeAdapter.setButtonClickListener(exchange -> {
            if (!CollectionUtils.isNullOrEmpty(exchange.getCodedata())) {
                Bundle bundle = new Bundle();
                bundle.putString("code", exchange.getCodedata().getTakecode());
                bundle.putString("site", exchange.getCodedata().getAddress());
                startActivityForResult(CodeActivity.class, 99, bundle, true);
            }
        });
        mBinding.name.setOnClickListener(v -> {
            startActivityForResult(IntegralMallActivity.class, 0, null, true);

        });

    }

    @Override
    protected void loadData(boolean isRefresh) {
        OkGo.<List<Exchange>>get(AppConfig.Goodsrecord)
                .tag(this)
                .params("pageNumber", pageNumber)
                .params("pageSize", 20)
                .execute(new DialogCallback<List<Exchange>>(ExchangeActivity.this) {
                    @Override
                    public void onSuccess(Response<List<Exchange>> response) {
                        super.onSuccess(response);
                        // An empty body shows the empty view and hides the list; a non-empty body
                        // that fails isOk shows the error view with the response code.
                        if (!CollectionUtils.isNullOrEmpty(response.body())) {
                            if (isOk(response)) {
                                showData();
                                mBinding.rv.setVisibility(View.VISIBLE);
                                exchangeAdapter.setNewData(response.body());
                            } else {
                                showErrorView(response.code());
                            }
                        } else {
                            mBinding.vEmpty.setVisibility(View.VISIBLE);
                            mBinding.rv.setVisibility(View.GONE);
                            showData();
                        }
                    }

                    @Override
                    public void onError(Response<List<Exchange>> response) {
                        super.onError(response);
                        showErrorView(response.code());
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 99 reloads; the request code is not checked, so a screen launched with
        // either request code can trigger it.
        if (resultCode == 99) {
            loadData(true);
        }
    }
}
