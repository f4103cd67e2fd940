/*
 * Shows one welfare post passed in the launching Intent, with its like state, counts and image
 * grid, plus a paged list of replies fetched from the server. initView reads the post id and the
 * serialized model from the extras and requests the first reply page. initEvent wires posting a
 * reply, liking or unliking, opening the owner's detail screen, and pull-to-refresh paging. The
 * page counter, the welfareMessages list and welfareModel are shared across the network callbacks.
 * Reply pages are appended to the list, while like and reply successes change welfareModel in
 * place and rebind it. Actions that need a login open LoginActivity when no token is stored.
 */
package com.zallerix.freeride.home.activity;

import com.zallerix.freeride.common.base.AppConfig;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;

import com.zallerix.freeride.R;
import com.zallerix.freeride.common.base.BaseActivity;
import com.zallerix.freeride.common.callback.DialogCallback;
import com.zallerix.freeride.common.utils.ButtonUtils;
import com.zallerix.freeride.common.utils.CollectionUtils;
import com.zallerix.freeride.common.utils.utils.MyHandlerUtil;
import com.zallerix.freeride.common.utils.utils.TokenUtils;
import com.zallerix.freeride.common.view.SyLinearLayoutManager;
import com.zallerix.freeride.databinding.WelfareMessageBinding;
import com.zallerix.freeride.home.adapter.Welfare_Message_ListAdapter;
import com.zallerix.freeride.home.model.WelfareMessage;
import com.zallerix.freeride.home.model.WelfareModel;
import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.lzy.ninegrid.ImageInfo;
import com.lzy.ninegrid.preview.NineGridViewClickAdapter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.ufreedom.uikit.FloatingText;

import java.util.ArrayList;
import java.util.List;

public class WelfareMessageActivity extends BaseActivity<WelfareMessageBinding> {
    /**
     * Next reply page to request; set back to 1 on refresh and after a new reply, and incremented
     * before each load-more request.
     */
    private int page = 1;//页数
    private Welfare_Message_ListAdapter welfare_message_listAdapter;
    private WelfareModel welfareModel;
    /**
     * Holds every reply page loaded so far; each response is appended here and the whole list is
     * handed to the adapter.
     */
    private List<WelfareMessage> welfareMessages = new ArrayList<>();
    /**
     * Stays 0 when the Intent has no extras; it is sent as "id" both when listing replies and when
     * creating one.
     */
    private int postId;

    @Override
    protected int getLayoutId() {
        return R.layout.welfare_message;
    }

    @Override
    protected void initView() {
        mBinding.nineGrid.setSingleImageSize(200);
        mBinding.setStateModel(mStateModel);
        Bundle bundle = getIntent().getExtras();
        // Only with extras are the post fields read and the first reply page requested; without
        // extras nothing is fetched here.
        if (!CollectionUtils.isNullOrEmpty(bundle)) {
            postId = bundle.getInt("id");
            welfareModel = (WelfareModel) bundle.getSerializable("data");
            mBinding.setWelfareMessage(welfareModel);
            // The "data" extra may be absent, so the model can be null even when extras exist.
            if (!CollectionUtils.isNullOrEmpty(welfareModel)) {
                if (!CollectionUtils.isNullOrEmpty(welfareModel.getAvatar())) {
                    mBinding.logo.setImageURI(welfareModel.getAvatar());
                }
                if (welfareModel.getIs_zan() == 1) {
                    mBinding.zan.setImageResource(R.mipmap.zan_fill);
                } else {
                    mBinding.zan.setImageResource(R.mipmap.zan);
                }
            }
            // The request runs asynchronously, so its callback runs after initView returns, when
            // the adapter created below already exists.
            getReplylist();
        }
        SyLinearLayoutManager baseLayoutManager = new SyLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mBinding.rv.setLayoutManager(baseLayoutManager);
        // Starts empty; getReplylist replaces its contents through setNewData.
        welfare_message_listAdapter = new Welfare_Message_ListAdapter(new ArrayList<>(0));
        mBinding.rv.setAdapter(welfare_message_listAdapter);
    }


    @Override
    protected void initEvent() {
        mBinding.topBack.setOnClickListener(v -> finishActivity(true));
        // Posting needs a stored token; an empty input only shows a toast.
        mBinding.frienddetailsOK.setOnClickListener(v -> {
            String token = TokenUtils.getToken();
            if (!CollectionUtils.isNullOrEmpty(token)) {
                String reply = mBinding.frienddetailsConnet.getText().toString();
                if (!CollectionUtils.isNullOrEmpty(reply)) {
                    // The input is cleared before the request is sent, whatever the request's
                    // outcome.
                    mBinding.frienddetailsConnet.setText("");
                    createReply(reply);
                } else {
                    showToast("请输入你要发布的留言");
                }
            } else {
                startActivityForResult(LoginActivity.class, 0, null, true);
            }
        });

        mBinding.owner.setOnClickListener(v -> {
            if (!CollectionUtils.isNullOrEmpty(welfareModel)) {
                Bundle bundle = new Bundle();
                bundle.putInt("driver_id", welfareModel.getDriver_id());
                startActivityForResult(LoveCartDetailsActivity.class, 0, bundle, true);
            }
        });

        mBinding.pull.setRefreshListener(new BaseRefreshListener() {
            //刷新
            @Override
            public void refresh() {
                // Refresh clears the accumulated replies and requests page 1 again; finishRefresh
                // is called at once, not when the response arrives.
                page = 1;
                welfareMessages.clear();
                welfare_message_listAdapter.notifyDataSetChanged();
                getReplylist();
                mBinding.pull.finishRefresh();
            }

            //加载
            @Override
            public void loadMore() {
                // Load-more requests the next page; the callback appends its items to the existing
                // list.
                page++;
                getReplylist();
                mBinding.pull.finishLoadMore();
            }
        });
        //点赞
        mBinding.zan.setOnClickListener(v -> {
            String token = TokenUtils.getToken();
            if (!CollectionUtils.isNullOrEmpty(token)) {
                // Toggles the like: a current is_zan of 1 selects type 0 (cancel), anything else
                // selects type 1 (like).
                if (welfareModel.getIs_zan() == 1) {
                    //已经是点赞状态，需要取消点赞
                    getzan(welfareModel.getId(), 0);
                } else {
                    getzan(welfareModel.getId(), 1);
                }
            } else {
                startActivityForResult(LoginActivity.class, 0, null, true);
            }

        });
    }
    /**
     * Only the post id is sent; type is never sent and only chooses which local update runs on
     * success. Example: with zans 5, type 0 gives 4 and the empty icon, and type 1 gives 6, the
     * filled icon and a floating "+1".
     */
    public void getzan(int id, int type) {
        OkGo.<Object>post(AppConfig.Getzan)
                .params("id", id)
                .execute(new DialogCallback<Object>(this) {
            @Override
            public void onSuccess(Response<Object> response) {
                super.onSuccess(response);
                if (isOk(response)) {
                    if (type == 0) {
                        mBinding.zan.setImageResource(R.mipmap.zan);
                        // Keeps the count from going below zero, so a count of 0 stays 0.
                        if (welfareModel.getZans() >= 1) {
                            welfareModel.setZans(welfareModel.getZans() - 1);
                        }
                        welfareModel.setIs_zan(0);
                        if (welfareModel.getIs_zan() == 1) {
                            //已点赞
                            mBinding.zan.setImageResource(R.mipmap.zan_fill);
                        } else {
                            mBinding.zan.setImageResource(R.mipmap.zan);
                        }
                        mBinding.setWelfareMessage(welfareModel);
                        welfareModel.setIs_zan(0);
                        showToast("取消成功");
                    } else {
                        // The floating "+1" is skipped for a fast double click, but the count is
                        // still raised.
                        if (!ButtonUtils.isFastDoubleClick()) {
                            //飘窗
                            FloatingText floatingText = new FloatingText.FloatingTextBuilder(WelfareMessageActivity.this)
                                    .textColor(0xffff0000)
                                    .textSize(24)
                                    .textContent("+1")
                                    .offsetY(50)
                                    .build();
                            floatingText.attach2Window();
                            floatingText.startFloating(mBinding.zan);
                        }
                        welfareModel.setZans(welfareModel.getZans() + 1);
                        welfareModel.setIs_zan(1);
                        if (welfareModel.getIs_zan() == 1) {
                            //已点赞
                            mBinding.zan.setImageResource(R.mipmap.zan_fill);
                        } else {
                            mBinding.zan.setImageResource(R.mipmap.zan);
                        }
                        mBinding.setWelfareMessage(welfareModel);
                        showToast("点赞成功");
                    }
                    //延迟发送
                    MyHandlerUtil.getHandler().postDelayed(() -> {
                        loadData(true);
                    }, 200);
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
    /**
     * Makes no request; it renders from welfareModel and shows the empty state when the model is
     * null.
     */
    @Override
    protected void loadData(boolean isRefresh) {
        if (!CollectionUtils.isNullOrEmpty(welfareModel)) {
            //有数据
            showData();
            //查看是否有点赞 0-未点赞 1-点赞
            if (welfareModel.getIs_zan() == 1) {
                //已点赞
                mBinding.zan.setImageResource(R.mipmap.zan_fill);
            } else {
                mBinding.zan.setImageResource(R.mipmap.zan);
            }
            // Each album URL is used as both thumbnail and full image, and the grid adapter is set
            // only when the album is non-empty.
            if (!CollectionUtils.isNullOrEmpty(welfareModel.getAlbum())) {
                ArrayList<ImageInfo> imageInfoList = new ArrayList<>();
                for (String image : welfareModel.getAlbum()) {
                    ImageInfo imageInfo = new ImageInfo();
                    imageInfo.setThumbnailUrl(image);
                    imageInfo.setBigImageUrl(image);
                    imageInfoList.add(imageInfo);
                }
                NineGridViewClickAdapter nineGridViewClickAdapter = new NineGridViewClickAdapter(this, imageInfoList);
                mBinding.nineGrid.setAdapter(nineGridViewClickAdapter);
            }
        } else {
            //无数据
            noData();
        }
    }


    /**
     * Requests page "page" of the replies for postId, 10 per page. A non-empty body is appended to
     * the list. A full page keeps load-more on: 10 items enable it, 7 items disable it. An empty
     * body keeps any replies already shown, or shows the empty state when there are none.
     */
    private void getReplylist() {
        OkGo.<List<WelfareMessage>>get(AppConfig.Getreply).tag(this)
                .params("id", postId)
                .params("page", page)
                .params("size", 10)
                .execute(new DialogCallback<List<WelfareMessage>>(this) {
            @Override
            public void onSuccess(Response<List<WelfareMessage>> response) {
                super.onSuccess(response);
                if (!CollectionUtils.isNullOrEmpty(response.body())) {
                    welfareMessages.addAll(response.body());
                    if (response.body().size() >= 10) {
                        mBinding.pull.setCanLoadMore(true);
                    } else {
                        mBinding.pull.setCanLoadMore(false);
                    }
                    showData();
                    // The adapter always receives the whole accumulated list, not just the new
                    // page.
                    welfare_message_listAdapter.setNewData(welfareMessages);
                } else {
                    if (!CollectionUtils.isNullOrEmpty(welfareMessages)) {
                        welfare_message_listAdapter.setNewData(welfareMessages);
                    } else {
                        noData();
                    }
                }
            }

            @Override
            public void onError(Response<List<WelfareMessage>> response) {
                super.onError(response);
                // A failed request shows the error view with the response's status code.
                showErrorView(response.code());
            }
        });
    }


    /**
     * On success, raises the comment count by one and rebinds the header, empties the list, and
     * reloads reply page 1 after 200 ms.
     */
    private void createReply(String reply) {
        OkGo.<Object>post(AppConfig.Createreply).tag(this).params("id", postId).params("content", reply)
                .execute(new DialogCallback<Object>(this) {
            @Override
            public void onSuccess(Response<Object> response) {
                super.onSuccess(response);
                if (isOk(response)) {
                    showSuccessToast("评论成功");
                    welfareModel.setComments(welfareModel.getComments() + 1);
                    mBinding.setWelfareMessage(welfareModel);
                    page = 1;
                    welfareMessages.clear();
                    welfare_message_listAdapter.notifyDataSetChanged();
                    //延迟发送
                    MyHandlerUtil.getHandler().postDelayed(() -> {
                        getReplylist();
                    }, 200);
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
