/*
 * Shows a paged list of offer messages fetched from AppConfig.Article for the application's
 * current city id, with pull-to-refresh and load-more. State lives in page and messages. loadData
 * and refresh reset both and fetch page 1, while loadMore advances page and fetches the next one.
 * getdata appends each non-empty page to messages and then hands the whole list to the adapter.
 * Tapping a row opens Message_DetailsActivtity with the row's id and type 1.
 */
package com.zallerix.freeride.home.fragment;

import com.zallerix.freeride.common.base.AppConfig;
import android.os.Bundle;

import com.zallerix.freeride.R;
import com.zallerix.freeride.common.base.BaseAppLication;
import com.zallerix.freeride.common.base.BaseFragment;
import com.zallerix.freeride.common.callback.NoDialogCallback;
import com.zallerix.freeride.common.utils.CollectionUtils;
import com.zallerix.freeride.common.view.MyLinearLayoutManager;
import com.zallerix.freeride.databinding.FofferMessageBinding;
import com.zallerix.freeride.home.activity.Message_DetailsActivtity;
import com.zallerix.freeride.home.adapter.OfferMesageAdapter;
import com.zallerix.freeride.home.model.OfferMessage;
import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

public class OfferMessageFragment extends BaseFragment<FofferMessageBinding> {
    /**
     * 1-based page number sent with every request; only loadData and the refresh path set it back
     * to 1.
     */
    private int page = 1;
    /**
     * Accumulates every page loaded since the last reset; the adapter is always given this full
     * list rather than only the latest page.
     */
    private List<OfferMessage> messages = new ArrayList<>();
    private OfferMesageAdapter adapter;

    /**
     * Always builds a fresh fragment with no arguments.
     */
    public static OfferMessageFragment newInstance() {
        OfferMessageFragment fragment = null;
        if (fragment == null) {
            fragment = new OfferMessageFragment();
        }

        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.foffer_message;
    }

    @Override
    protected void initView() {
        mBinding.setStateModel(mStateModel);
        // Starts with an empty list; rows arrive only through setNewData in getdata.
        adapter = new OfferMesageAdapter(new ArrayList<>());
        mBinding.rv.setAdapter(adapter);
        mBinding.rv.setLayoutManager(new MyLinearLayoutManager(getActivity()));

    }

    @Override
    protected void initEvent() {
        adapter.setOnItemClickListener((data) -> {
            Bundle bundle = new Bundle();
            bundle.putInt("id", data.getId());
            bundle.putInt("type", 1);
            startActivityForResult(Message_DetailsActivtity.class, 0, bundle, true);
        });
        mBinding.pull.setRefreshListener(new BaseRefreshListener() {
            @Override
            public void refresh() {
                // Refresh restarts from page 1 with an empty list, and loadData below applies the
                // same reset before it fetches.
                page = 1;
                messages.clear();
                loadData(true);
                // finishRefresh runs as soon as the asynchronous request is queued, so the refresh
                // indicator stops before the data arrives.
                mBinding.pull.finishRefresh();
            }

            @Override
            public void loadMore() {
                page++;
                getdata();
                mBinding.pull.finishLoadMore();
            }
        });

    }

    private void getdata() {
        // Clears any footer views from the adapter before each fetch.
        adapter.removeAllFooterView();
        OkGo.<List<OfferMessage>>get(AppConfig.Article)
                .tag(this)
                .params("page", page)
                .params("size", 20)
                .params("city_id",BaseAppLication.getInstance().getCityid())
                .execute(new NoDialogCallback<List<OfferMessage>>(getActivity()) {
                    @Override
                    public void onSuccess(Response<List<OfferMessage>> response) {
                        super.onSuccess(response);
                        if (!CollectionUtils.isNullOrEmpty(response.body())) {
                            if (isOk(response)) {
                                // A full page of 20 means more may follow: 20 rows enables
                                // load-more, while 13 rows turns it off.
                                if (response.body().size() >= 20) {
                                    mBinding.pull.setCanLoadMore(true);
                                } else {
                                    mBinding.pull.setCanLoadMore(false);
                                }
                                showData();
                                messages.addAll(response.body());
                                adapter.setNewData(messages);
                            } else {
                                showErrorView(response.code());
                            }
                        } else {
                            // An empty or null body keeps rows already loaded from earlier pages;
                            // with nothing loaded at all, the empty state is shown instead.
                            if (!CollectionUtils.isNullOrEmpty(messages)) {
                                adapter.setNewData(messages);
                            } else {
                                noData();
                            }
                        }
                    }

                    @Override
                    public void onError(Response<List<OfferMessage>> response) {
                        super.onError(response);
                        showErrorView(response.code());
                    }
                });
    }

    @Override
    protected void loadData(boolean isRefresh) {
        // Resets paging whatever isRefresh says, so every call loads from page 1.
        page = 1;
        messages.clear();
        adapter.notifyDataSetChanged();
        getdata();
    }
}
