/*
 * Lists the user's messages 20 per page and lets the user open or delete one. After a deletion, or
 * when the opened screen returns result code 99, the list reloads from page 1. wlist collects the
 * loaded pages and is given to the adapter, and page holds the next page to request. loadData
 * performs the request for every refresh, load-more, deletion and return.
 */
package com.zallerix.freeride.home.activity;

import com.zallerix.freeride.common.base.AppConfig;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zallerix.freeride.R;
import com.zallerix.freeride.common.base.BaseActivity;
import com.zallerix.freeride.common.callback.DialogCallback;
import com.zallerix.freeride.common.listener.OnItemClickListener;
import com.zallerix.freeride.common.utils.CollectionUtils;
import com.zallerix.freeride.common.utils.utils.MyHandlerUtil;
import com.zallerix.freeride.common.view.MyLinearLayoutManager;
import com.zallerix.freeride.databinding.MessageBinding;
import com.zallerix.freeride.home.adapter.MessageAdapter;
import com.zallerix.freeride.home.model.WoMessage;
import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

public class WoMessageActivity extends BaseActivity<MessageBinding> {
    /**
     * Given to the adapter at construction; it is cleared on refresh, on a return with result 99,
     * and after a successful delete.
     */
    private List<WoMessage> wlist = new ArrayList<>();
    private int page = 1;//页数
    //Rv
    private MessageAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.message;
    }

    @Override
    protected void initView() {
        mBinding.setStateModel(mStateModel);
        adapter = new MessageAdapter(this, wlist);
        mBinding.rv.setLayoutManager(new MyLinearLayoutManager(this));
        mBinding.rv.setAdapter(adapter);
        mBinding.rv.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The message id is read from the row's message_id text and parsed as an int, so
                // that text must be numeric.
                TextView textView = view.findViewById(R.id.message_id);
                String id = textView.getText().toString();
                Bundle bundle = new Bundle();
                bundle.putInt("id", Integer.parseInt(id));
                // Opened with request code 99; onActivityResult reacts to result code 99, not to
                // this request code.
                startActivityForResult(DLoveMessageActivtity.class, 99, bundle, true);
            }

            @Override
            public void onDeleteClick(int position) {
                // Deletes the item at the clicked position in wlist; the only guard is that the
                // list is not empty.
                if (!CollectionUtils.isNullOrEmpty(wlist)) {
                    Delete(wlist.get(position).getId());
                }
            }
        });
    }

    @Override
    protected void initEvent() {
        mBinding.topBack.setOnClickListener(v -> finishActivity(true));
        mBinding.pull.setRefreshListener(new BaseRefreshListener() {
            //刷新
            @Override
            public void refresh() {
                // Resets to page 1 and empties the list before reloading; finishRefresh is called
                // at once.
                page = 1;
                wlist.clear();
                loadData(true);
                mBinding.pull.finishRefresh();
            }

            //加载
            @Override
            public void loadMore() {
                page++;//页数++
                loadData(true);
                mBinding.pull.finishLoadMore();
            }
        });
    }

    @Override
    protected void loadData(boolean isRefresh) {
        OkGo.<List<WoMessage>>get(AppConfig.MyMessage).tag(this)
                .params("page", page)
                .params("size", 20)
                .execute(new DialogCallback<List<WoMessage>>(this) {
            @Override
            public void onSuccess(Response<List<WoMessage>> response) {
                super.onSuccess(response);
                // A page of 20 or more enables load-more: 20 items enable it, 13 items disable it.
                // showData and the load-more flag are applied before isOk is checked.
                if (!CollectionUtils.isNullOrEmpty(response.body())) {
                    showData();
                    if (response.body().size() >= 20) {
                        mBinding.pull.setCanLoadMore(true);//可以加载
                    } else {
                        mBinding.pull.setCanLoadMore(false);//不能加载
                    }
                    if (isOk(response)) {
                        wlist.addAll(response.body());
                        adapter.setData(wlist);
                    } else {
                        showErrorView(response.code());
                    }
                } else {
                    // An empty page with items already loaded rebuilds the adapter and layout
                    // manager over wlist instead of showing the empty state.
                    if (!CollectionUtils.isNullOrEmpty(wlist)) {
                        adapter = new MessageAdapter(WoMessageActivity.this, wlist);
                        mBinding.rv.setLayoutManager(new MyLinearLayoutManager(WoMessageActivity.this));
                        mBinding.rv.setAdapter(adapter);
                    } else {
                        noData();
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result code 99 from a started screen triggers a full reload from page 1.
        if (resultCode == 99) {
            page = 1;
            wlist.clear();
            loadData(true);
        }
    }

    //删除
    private void Delete(int id) {
        OkGo.<Object>delete(AppConfig.Delmessage).tag(this).params("id", id)
                .execute(new DialogCallback<Object>(this) {
            @Override
            public void onSuccess(Response<Object> response) {
                super.onSuccess(response);
                if (!CollectionUtils.isNullOrEmpty(response)) {
                    if (isOk(response)) {
                        // The list is cleared at once, and the reload from page 1 follows 200 ms
                        // later on the shared handler.
                        wlist.clear();
                        showSuccessToast("删除成功");
                        //延迟发送
                        MyHandlerUtil.getHandler().postDelayed(() -> {
                            page = 1;
                            loadData(true);
                        }, 200);

                    } else {
                        showError(response);
                    }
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
