/*
 * Shows the user's coin balance and a list of coin records fetched from the server, with buttons
 * that open a rules page, open an exchange screen, or close this screen with a result. initView
 * builds the list and wires the buttons. loadData then requests page pageNumber with a page size
 * of 10. The response fills the balance label and replaces the list, or switches the page to the
 * base class's empty or error state.
 */
package com.zallerix.freeride.home.activity;

import com.zallerix.freeride.common.base.AppConfig;
import android.content.Intent;
import android.support.v7.widget.DividerItemDecoration;

import com.zallerix.freeride.R;
import com.zallerix.freeride.common.base.BaseActivity;
import com.zallerix.freeride.common.callback.DialogCallback;
import com.zallerix.freeride.common.utils.CollectionUtils;
import com.zallerix.freeride.common.view.MyLinearLayoutManager;
import com.zallerix.freeride.databinding.LoveDetailsBinding;
import com.zallerix.freeride.home.adapter.PriceAdapter;
import com.zallerix.freeride.home.model.Loveprice;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;

public class LovePriceActivity extends BaseActivity<LoveDetailsBinding> {

    /**
     * Starts empty, and each successful load replaces its whole list through setNewData rather
     * than appending to it.
     */
    private PriceAdapter priceAdapter;
    /**
     * Created on the first triporder click and reused after that, so the intent returned with code
     * 98 carries no extras.
     */
    private Intent intent;
    /**
     * Sent as the pageNumber query value; it starts at 1, so the first load asks for the first 10
     * records.
     */
    private int pageNumber = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.love_details;
    }

    @Override
    protected void initView() {
        mBinding.setStateModel(mStateModel);
        priceAdapter = new PriceAdapter(new ArrayList<>(0));
        mBinding.rv.setLayoutManager(new MyLinearLayoutManager(this));
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        // Swaps the default divider drawable, so the vertical decoration draws shape_drive_line
        // between rows.
        dividerItemDecoration.setDrawable(getResources().getDrawable(R.drawable.shape_drive_line));
        mBinding.rv.addItemDecoration(dividerItemDecoration);
        mBinding.newMs.setOnClickListener(v->{

            RotationActivity.skip(this,AppConfig.exprule);
        });
        mBinding.rv.setAdapter(priceAdapter);
        mBinding.triporder.setOnClickListener(v -> {
            if (CollectionUtils.isNullOrEmpty(intent)) {
                intent = new Intent();
            }
            // Hands result code 98 to whichever activity started this one for a result, then
            // closes this page.
            setResult(98, intent);
            finishActivity(true);
        });

        mBinding.exchange.setOnClickListener(v->{

            startActivityForResult(ExchangeActivity.class,0,null,true);

        });

    }

    @Override
    protected void initEvent() {
        mBinding.topBack.setOnClickListener(v -> finishActivity(true));
    }

    @Override
    protected void loadData(boolean isRefresh) {
        // Each callback override calls super first, so DialogCallback's own handling runs before
        // any view is updated.
        OkGo.<Loveprice>get(AppConfig.Mycoin)
                .tag(this)
                .params("pageNumber", pageNumber)
                .params("pageSize", 10)
                .execute(new DialogCallback<Loveprice>(this) {
                    @Override
                    public void onSuccess(Response<Loveprice> response) {
                        super.onSuccess(response);
                        // A null or empty body changes nothing on screen: the balance, the list
                        // and the empty state all stay as they were.
                        if (!CollectionUtils.isNullOrEmpty(response.body())) {
                            mBinding.price.setText("爱心值  " + response.body().getCoin());
                            if (!CollectionUtils.isNullOrEmpty(response.body().getList())) {
                                // The content view is shown before the adapter gets its rows; with
                                // an empty or null list, noData shows the empty state instead, but
                                // the balance text is still set.
                                showData();
                                if (!CollectionUtils.isNullOrEmpty(response.body().getList())) {
                                    priceAdapter.setNewData(response.body().getList());
                                }
                            } else {
                                noData();
                            }
                        }
                    }

                    @Override
                    public void onError(Response<Loveprice> response) {
                        super.onError(response);
                        // The HTTP status code selects which error view the base class shows.
                        showErrorView(response.code());
                    }
                });
    }
}
