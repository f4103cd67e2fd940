/*
 * Offers two entry points, release and reserve, each guarded by the stored token. With a non-empty
 * token the button opens ReleaseActivity or ReserveActivity; otherwise it opens LoginActivity
 * instead. Every launch uses request code 99, and the fragment loads no data of its own.
 */
package com.zallerix.freeride.home.fragment;

import com.zallerix.freeride.R;
import com.zallerix.freeride.common.base.BaseFragment;
import com.zallerix.freeride.common.utils.CollectionUtils;
import com.zallerix.freeride.common.utils.utils.TokenUtils;
import com.zallerix.freeride.databinding.StrokeBinding;
import com.zallerix.freeride.home.activity.LoginActivity;
import com.zallerix.freeride.home.activity.ReleaseActivity;
import com.zallerix.freeride.home.activity.ReserveActivity;

public class ReleaseFragment extends BaseFragment<StrokeBinding> {

    /**
     * Always returns a new fragment with no arguments.
     */
    public static ReleaseFragment getInstance() {
        ReleaseFragment relasefragment = null;
        if (relasefragment == null) {
            relasefragment = new ReleaseFragment();
        }
        return relasefragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.stroke;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initEvent() {
        mBinding.selectRelease.setOnClickListener(v -> {
            // The token is read on each click, so a login completed after the view was built takes
            // effect on the next tap.
            String token = TokenUtils.getToken();
            if (!CollectionUtils.isNullOrEmpty(token)) {
                startActivityForResult(ReleaseActivity.class, 99, null, true);
            } else {
                startActivityForResult(LoginActivity.class, 99, null, true);
            }
        });
        mBinding.selectReserve.setOnClickListener(v -> {
            String token = TokenUtils.getToken();
            if (!CollectionUtils.isNullOrEmpty(token)) {
                startActivityForResult(ReserveActivity.class, 99, null, true);
            } else {
                startActivityForResult(LoginActivity.class, 99, null, true);
            }
        });
    }


    /**
     * Nothing to fetch, because this screen holds only the two buttons.
     */
    @Override
    protected void loadData(boolean isRefresh) {

    }
}
