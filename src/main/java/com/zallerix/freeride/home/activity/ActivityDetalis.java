/*
 * Screen inflated from activity_details that binds the base class's state model into its layout
 * when the view is set up, and closes itself through finishActivity(true) when the back button is
 * tapped.
 */
package com.zallerix.freeride.home.activity;

import com.zallerix.freeride.R;
import com.zallerix.freeride.common.base.BaseActivity;
import com.zallerix.freeride.databinding.ActivityDetailsBinding;
import com.zallerix.freeride.home.adapter.ActivityDetalisAdapter;

public class ActivityDetalis extends BaseActivity<ActivityDetailsBinding> {
    private ActivityDetalisAdapter activityDetalisAdapter;
    private int id;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_details;
    }

    @Override
    protected void initView() {
        mBinding.setStateModel(mStateModel);
    }

    @Override
    protected void initEvent() {
        mBinding.btnBack.setOnClickListener(v -> finishActivity(true));
        mBinding.ok.setOnClickListener(v -> {

        });
    }

    @Override
    protected void loadData(boolean isRefresh) {

    }
}
