/*
 * Shows a paged list of WelfareModel entries fetched from the server, 20 per request, with
 * pull-to-refresh and load-more driving the page counter. Rows report four actions through the
 * adapter's button listener: types 0 and 1 send a like request, and types 2 and 3 open the
 * driver's details. Tapping a row opens the message screen with the whole item. The activity owns
 * welfareModels, appends each page to it and hands it to the adapter. A refresh or an accepted
 * like empties the list and reloads from page 1.
 */
package com.zallerix.freeride.home.activity;

import com.zallerix.freeride.common.base.AppConfig;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;

import com.zallerix.freeride.R;
import com.zallerix.freeride.common.base.BaseActivity;
import com.zallerix.freeride.common.callback.DialogCallback;
import com.zallerix.freeride.common.utils.CollectionUtils;
import com.zallerix.freeride.common.utils.utils.MyHandlerUtil;
import com.zallerix.freeride.databinding.CommentBinding;
import com.zallerix.freeride.home.adapter.CommentAdapter;
import com.zallerix.freeride.home.model.WelfareModel;
import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

public class CommentActivity extends BaseActivity<CommentBinding> {

    private CommentAdapter commentAdapter;
    /**
     * 1-based. Reset to 1 on pull-to-refresh and after every like the server accepts.
     */
    private int page = 1;

    /**
     * Accumulates every loaded page and is the list given to the adapter. It must be cleared
     * before page 1 is fetched again, or rows would repeat.
     */
    private List<WelfareModel> welfareModels = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.comment;
    }

    @Override
    protected void initView() {
        commentAdapter = new CommentAdapter(new ArrayList<>(0), this);
        mBinding.rv.setAdapter(commentAdapter);
        mBinding.rv.setLayoutManager(new LinearLayoutManager(this));
        mBinding.setStateModel(mStateModel);
    }

    @Override
    protected void initEvent() {
        mBinding.topBack.setOnClickListener(v -> finishActivity(true));
        commentAdapter.setButtonClickListener((type, data) -> {
            if (!CollectionUtils.isNullOrEmpty(data)) {
                // Both like types send the same request. The type only changes the toast, and type
                // 0 shows the cancel message.
                if (type == 0) {
                    getzan(data.getId(), type);
                } else if (type == 1) {
                    getzan(data.getId(), type);
                } else if (type == 2) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("driver_id", data.getDriver_id());
                    // Types 2 and 3 behave the same and pass only driver_id.
                    startActivityForResult(LoveCartDetailsActivity.class, 0, bundle, true);
                } else if (type == 3) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("driver_id", data.getDriver_id());
                    startActivityForResult(LoveCartDetailsActivity.class, 0, bundle, true);
                }
            }
        });
        commentAdapter.setOnItemClickListener(data -> {
            if (!CollectionUtils.isNullOrEmpty(data)) {
                int id = data.getId();
                Bundle bundle = new Bundle();
                bundle.putInt("id", id);
                // The item is passed whole as a Serializable along with its id.
                bundle.putSerializable("data", data);
                startActivityForResult(WelfareMessageActivity.class, 0, bundle, true);
            }
        });
        mBinding.pull.setRefreshListener(new BaseRefreshListener() {
            @Override
            public void refresh() {
                page = 1;
                // Clearing and notifying before the fetch leaves the list empty until page 1
                // arrives, so old rows do not stay above the new ones.
                welfareModels.clear();
                commentAdapter.notifyDataSetChanged();
                loadData(true);
                mBinding.pull.finishRefresh();
            }

            @Override
            public void loadMore() {
                // page advances before the request and is not rolled back when the reply is empty
                // or fails.
                page++;
                loadData(true);
                mBinding.pull.finishLoadMore();
            }
        });
    }

    @Override
    protected void loadData(boolean isRefresh) {
        OkGo.<List<WelfareModel>>get(AppConfig.UCList)
                .params("page", page + "")
                .params("size", 20)
                .execute(new DialogCallback<List<WelfareModel>>(this) {
            @Override
            public void onSuccess(Response<List<WelfareModel>> response) {
                super.onSuccess(response);
                if (!CollectionUtils.isNullOrEmpty(response.body())) {
                    showData();
                    if (isOk(response)) {
                        // A full page means more may follow. For example, 20 rows keep load-more
                        // on, while 7 rows turn it off.
                        if (response.body().size() >= 20) {
                            mBinding.pull.setCanLoadMore(true);
                        } else {
                            mBinding.pull.setCanLoadMore(false);
                        }
                        welfareModels.addAll(response.body());
                        commentAdapter.setNewData(welfareModels);
                    } else {
                        showErrorView(response.code());
                    }
                } else {
                    // An empty body after earlier pages keeps the rows already loaded. Only an
                    // empty result with nothing loaded shows the no-data state.
                    if (!CollectionUtils.isNullOrEmpty(welfareModels)) {
                        commentAdapter.setNewData(welfareModels);
                    }else {
                        noData();
                    }
                }
            }

                    @Override
                    public void onError(Response<List<WelfareModel>> response) {
                        super.onError(response);
                        showErrorView(response.code());
                    }
                });
    }

    public void getzan(int id, int type) {
        OkGo.<Object>post(AppConfig.Getzan)
                .params("id", id)
                .execute(new DialogCallback<Object>(this) {
            @Override
            public void onSuccess(Response<Object> response) {
                super.onSuccess(response);
                if (isOk(response)) {
                    welfareModels.clear();
                    commentAdapter.notifyDataSetChanged();
                    page=1;
                    if (type == 0) {
                        showToast("取消成功");
                    } else {
                        showToast("点赞成功");
                    }
                    // The reload is delayed 200 ms through the shared handler. page is already
                    // reset to 1 and the list emptied, so the reloaded first page replaces the old
                    // rows.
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
}
