/*
 * Lists the current user's published trips page by page and lets each trip be cancelled, viewed or
 * deleted. loadData requests one page of 20 and appends it to releases, and the adapter is then
 * given the whole list. Pull-to-refresh resets to page 1 and clears the list, while load-more
 * moves on to the next page. Cancelling and deleting take two steps: the adapter button stores the
 * trip id and an action code and shows a confirmation dialog, then onOk calls cancel or Delete. On
 * success each of these resets to page 1, clears the list and reloads after 200 ms.
 */
package com.zallerix.freeride.home.activity;

import com.zallerix.freeride.common.base.AppConfig;
import android.os.Bundle;

import com.zallerix.freeride.R;
import com.zallerix.freeride.common.base.BaseActivity;
import com.zallerix.freeride.common.callback.DialogCallback;
import com.zallerix.freeride.common.callback.NoDialogCallback;
import com.zallerix.freeride.common.utils.CollectionUtils;
import com.zallerix.freeride.common.utils.utils.MyHandlerUtil;
import com.zallerix.freeride.common.view.MyLinearLayoutManager;
import com.zallerix.freeride.databinding.HomeReleaseBinding;
import com.zallerix.freeride.home.adapter.ReleaseAdapter;
import com.zallerix.freeride.home.model.Release;
import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的发布
 */
public class ReleaseActivity extends BaseActivity<HomeReleaseBinding> {

    private ReleaseAdapter adapter;
    /**
     * Next page to request, starting at 1; refresh and a successful cancel or delete reset it to
     * 1.
     */
    private int page = 1;
    /**
     * Trip chosen when a confirmation dialog is shown; onOk reads it after the user accepts.
     */
    private int id;
    /**
     * Pending dialog action read by onOk: 1 means cancel, and any other value means delete.
     */
    private int action = 1;

    /**
     * Every page loaded so far; each load appends to it, so clearing it before a reload is what
     * keeps the old rows from showing twice.
     */
    private List<Release> releases = new ArrayList<>();


    @Override
    protected int getLayoutId() {
        return R.layout.home_release;
    }

    @Override
    protected void initView() {
        mBinding.setStateModel(mStateModel);
        adapter = new ReleaseAdapter(new ArrayList<>(0));
        mBinding.rv.setLayoutManager(new MyLinearLayoutManager(this));
        mBinding.rv.setAdapter(adapter);

        // Button type 1 asks to cancel, 2 opens LookReleaseActivity with the trip id under request
        // code 99, and 3 asks to delete; null data or any other type does nothing.
        adapter.setButtonClickListener(((type, data) -> {
            if (!CollectionUtils.isNullOrEmpty(data)) {

                if (type == 1) {
                    action = 1;
                    id = data.getId();
                    getmDialog("是否取消当前行程?", "取消", "确定").show();
                } else if (type == 2) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("id", data.getId());
                    startActivityForResult(LookReleaseActivity.class, 99, bundle, true);
                } else if (type == 3) {
                    action = 2;
                    id = data.getId();
                    getmDialog("是否删除当前行程?", "取消", "确定").show();
                }
            }
        }));


    }

    @Override
    protected void initEvent() {
        mBinding.topBack.setOnClickListener(v -> finishActivity(true));

        //上下拉加载更多
        mBinding.pull.setRefreshListener(new BaseRefreshListener() {
            @Override
            public void refresh() {
                // The list is cleared and page reset before loading, so the new first page
                // replaces the old rows instead of being appended after them; finishRefresh is
                // called right away without waiting for the request.
                page = 1;
                releases.clear();
                adapter.notifyDataSetChanged();
                loadData(true);
                mBinding.pull.finishRefresh();
            }

            @Override
            public void loadMore() {
                // Page moves forward before the load, and the result is appended to the rows
                // already held.
                page++;
                loadData(true);
                mBinding.pull.finishLoadMore();
            }
        });
    }

    @Override
    protected void loadData(boolean isRefresh) {
        OkGo.<List<Release>>get(AppConfig.Mytrip)//
                .tag(this)//
                .params("page", page)//
                .params("size", 20)//
                .execute(new NoDialogCallback<List<Release>>(this) {
                    @Override
                    public void onSuccess(Response<List<Release>> response) {
                        super.onSuccess(response);
                        // An empty reply keeps whatever is already loaded, so an empty page 3
                        // after two full pages leaves those 40 rows on screen; the empty state
                        // shows only when nothing is loaded.
                        if (CollectionUtils.isNullOrEmpty(response.body())) {

                            if (!CollectionUtils.isNullOrEmpty(releases)) {
                                adapter.setNewData(releases);
                                return;
                            }
                            noData();
                            return;
                        }
                        if (isOk(response)) {
                            showData();
                            // A full page of 20 may have more after it, so load-more stays on; a
                            // shorter page, such as 7 items, switches it off.
                            if (response.body().size() >= 20) {
                                mBinding.pull.setCanLoadMore(true);
                            } else {
                                mBinding.pull.setCanLoadMore(false);
                            }
                            releases.addAll(response.body());
                            adapter.setNewData(releases);
                        } else {
                            showErrorView(response.code());
                        }
                    }

                    @Override
                    public void onError(Response<List<Release>> response) {
                        super.onError(response);
                        showErrorView(response.code());
                    }
                });
    }

    //取消发布
    private void cancel(int id) {
        HttpParams params = new HttpParams();
        params.put("id", id);
        // Cancelling sends the trip id with type 1 as a PUT, while Delete sends type 0 as a
        // DELETE.
        params.put("type", 1);
        OkGo.<Object>put(AppConfig.Tripcancel)//
                .tag(this)//
                .params(params)//
                .execute(new DialogCallback<Object>(this) {
                    @Override
                    public void onSuccess(Response<Object> response) {
                        super.onSuccess(response);
                        if (isOk(response)) {
                            // Reset to page 1 and clear the list so the delayed reload rebuilds it
                            // from the start without the changed trip.
                            page = 1;
                            releases.clear();
                            showSuccessToast("取消成功");
                            MyHandlerUtil.getHandler().postDelayed(() -> loadData(true), 200);
                        } else {
                            showError(response);
                        }
                    }

                    @Override
                    public void onError(Response<Object> response) {
                        super.onError(response);
                        showError(response);
                    }
                });
    }

    //删除发布
    private void Delete(int id) {
        // Deletes the trip by id and then does the same reset and delayed reload as cancel.
        OkGo.<Object>delete(AppConfig.Deltrip)//
                .tag(this)//
                .params("id", id)//
                .params("type", 0)//
                .execute(new DialogCallback<Object>(this) {
                    @Override
                    public void onSuccess(Response<Object> response) {
                        super.onSuccess(response);
                        if (isOk(response)) {
                            page = 1;
                            releases.clear();
                            showSuccessToast("删除成功");
                            MyHandlerUtil.getHandler().postDelayed(() -> loadData(true), 200);
                        } else {
                            showError(response);
                        }
                    }

                    @Override
                    public void onError(Response<Object> response) {
                        super.onError(response);
                        showError(response);
                    }
                });

    }

    @Override
    public void onOk() {

        // Called when the confirmation dialog is accepted; action decides which request is sent
        // for the stored id.
        if (action == 1) {
            cancel(id);
        } else {
            Delete(id);
        }

    }
}
