/*
 * Prepares a screen for one comment. It reads the comment id from the extras, sets single images
 * in the nine-image grid to size 200, and attaches a vertical list with an empty
 * Welfare_Message_ListAdapter. The back button closes the screen.
 */
package com.zallerix.freeride.home.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;

import com.zallerix.freeride.R;
import com.zallerix.freeride.common.base.BaseActivity;
import com.zallerix.freeride.common.utils.CollectionUtils;
import com.zallerix.freeride.common.view.SyLinearLayoutManager;
import com.zallerix.freeride.databinding.CommentMessageBinding;
import com.zallerix.freeride.home.adapter.Welfare_Message_ListAdapter;
import com.zallerix.freeride.home.model.WelfareMessage;

import java.util.ArrayList;

public class CommentMessageActivity extends BaseActivity<CommentMessageBinding> {

    private int commentId;
    private int pageNumber = 1;
    private WelfareMessage wrelease;
    private Welfare_Message_ListAdapter welfare_message_listAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.comment_message;
    }

    @Override
    protected void initView() {
        Bundle bundle = getIntent().getExtras();
        if (!CollectionUtils.isNullOrEmpty(bundle)) {
            // commentId stays 0 when the activity is started without extras.
            commentId = bundle.getInt("id");
        }
        mBinding.setStateModel(mStateModel);
        // The single-image size is set here, before any images are bound, so it applies when the
        // grid holds one picture.
        mBinding.nineGrid.setSingleImageSize(200);
        // SyLinearLayoutManager is used in vertical, non-reversed mode, and the adapter starts
        // with an empty zero-capacity list.
        mBinding.rv.setLayoutManager(new SyLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        welfare_message_listAdapter = new Welfare_Message_ListAdapter(new ArrayList<>(0));
        mBinding.rv.setAdapter(welfare_message_listAdapter);
    }

    @Override
    protected void initEvent() {
        mBinding.topBack.setOnClickListener(v -> finishActivity(true));
    }

    @Override
    protected void loadData(boolean isRefresh) {
    }

}
