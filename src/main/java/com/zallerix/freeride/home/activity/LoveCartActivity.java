/*
 * Lists drivers for the city held by BaseAppLication in a two-column grid, with pull-to-refresh
 * and 20 drivers per request. loadData appends each page to dataBeen and hands the whole list to
 * the adapter. Refresh clears the list and restarts at page 1, and load more advances the page.
 * Tapping a driver opens LoveCartDetailsActivity with that driver's user id as "driver_id".
 */
package com.zallerix.freeride.home.activity;

import com.zallerix.freeride.common.base.AppConfig;
import android.os.Bundle;
import android.view.View;

import com.github.library.BaseQuickAdapter;
import com.github.library.listener.OnItemClickListener;
import com.zallerix.freeride.R;
import com.zallerix.freeride.common.base.BaseActivity;
import com.zallerix.freeride.common.base.BaseAppLication;
import com.zallerix.freeride.common.callback.DialogCallback;
import com.zallerix.freeride.common.utils.CollectionUtils;
import com.zallerix.freeride.common.view.MyGridLayoutManager;
import com.zallerix.freeride.databinding.LovecartBinding;
import com.zallerix.freeride.home.adapter.Love_CartAdapter;
import com.zallerix.freeride.home.model.LoveCartModel;
import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

/**
 * 爱心车行
 */
public class LoveCartActivity extends BaseActivity<LovecartBinding> {

    /**
     * Page sent as "pageNumber"; starts at 1.
     */
    private int page = 1;
    private Love_CartAdapter adapter;
    /**
     * All pages fetched since the last refresh; the adapter always shows this full list.
     */
    private List<LoveCartModel> dataBeen = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.lovecart;
    }

    @Override
    protected void initView() {
        mBinding.setStateModel(mStateModel);
        adapter = new Love_CartAdapter(new ArrayList<>());
        mBinding.rv.setAdapter(adapter);
        // Two items per row.
        mBinding.rv.setLayoutManager(new MyGridLayoutManager(LoveCartActivity.this, 2));
    }

    @Override
    protected void initEvent() {
        mBinding.topBack.setOnClickListener(l -> finishActivity(true));
        mBinding.rv.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // The tapped row's model is taken from the adapter by position, and its user id is
                // what the details screen receives.
                LoveCartModel loveCartModel = (LoveCartModel) baseQuickAdapter.getItem(position);
                if (!CollectionUtils.isNullOrEmpty(loveCartModel)) {
                    int id = loveCartModel.getUser_id();
                    Bundle bundle = new Bundle();
                    // The key must be "driver_id", the key LoveCartDetailsActivity reads.
                    bundle.putInt("driver_id",id);
                    startActivityForResult(LoveCartDetailsActivity.class, 0, bundle, true);
                }
            }
        });
        mBinding.pull.setRefreshListener(new BaseRefreshListener() {
            @Override
            public void refresh() {
                page = 1;
                dataBeen.clear();
                // Notifying right after clearing empties the grid at once, before the first page
                // arrives.
                adapter.notifyDataSetChanged();
                loadData(true);
                mBinding.pull.finishRefresh();
            }

            @Override
            public void loadMore() {
                page++;
                loadData(true);
                mBinding.pull.finishLoadMore();
            }
        });
    }

    @Override
    protected void loadData(boolean toast) {
        OkGo.<List<LoveCartModel>>get(AppConfig.Driverlist)
                .tag(LoveCartActivity.this)
                .params("pageNumber", page)
                .params("pageSize", 20)
                .params("city_id", BaseAppLication.getInstance().getCityid())
                .execute(new DialogCallback<List<LoveCartModel>>(LoveCartActivity.this) {
                    @Override
                    public void onSuccess(Response<List<LoveCartModel>> response) {
                        super.onSuccess(response);
                        if (!CollectionUtils.isNullOrEmpty(response.body())) {
                            // A full page of 20 keeps load more on; a shorter page, for example 12
                            // rows, marks it as the last page.
                            if (response.body().size()>=20){
                                mBinding.pull.setCanLoadMore(true);
                            }else {
                                mBinding.pull.setCanLoadMore(false);
                            }
                            dataBeen.addAll(response.body());
                            showData();
                            adapter.setNewData(dataBeen);
                        } else if (dataBeen.size() > 0) {
                            adapter.setNewData(dataBeen);
                        } else {
                            // The empty state appears only when nothing has been loaded at all.
                            noData();
                        }
                    }

                    @Override
                    public void onError(Response<List<LoveCartModel>> response) {
                        super.onError(response);
                        // Passes the HTTP status code of the failure to the error view.
                        showErrorView(response.code());
                    }
                });
    }
}
