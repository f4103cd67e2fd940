/*
 * Shows the user's bookings in two tabs of a ViewPager. Each tab is a fragment that loads its own
 * list for a status derived from the tab position.
 */
package com.zallerix.freeride.home.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;

import com.zallerix.freeride.R;
import com.zallerix.freeride.common.base.BaseActivity;
import com.zallerix.freeride.databinding.ReserveBinding;
import com.zallerix.freeride.home.fragment.ReserveFragment;

/**
 * 我的预约: one ReserveFragment page per booking status. Page i sends status i+1 to
 * user/trip/booking: 1 进行中 (waiting, or approved and not yet rated; ReserveAdapter shows the
 * cancel/rate buttons only here), 2 已结束 (rated, rejected by the driver or cancelled).
 */
public class ReserveActivity extends BaseActivity<ReserveBinding> {
    /**
     * Two titles give two pages. A third title would make getItem ask for status 3.
     */
    private static final String[] TITLES = {"进行中", "已结束"};

    @Override
    protected int getLayoutId() {
        return R.layout.reserve;
    }

    @Override
    protected void initView() {
        mBinding.titlename.setText("我的预约");
        mBinding.vp.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Statuses are 1-based: position 0 gives status 1 and position 1 gives status 2.
                return ReserveFragment.newInstance(position + 1);
            }

            @Override
            public int getCount() {
                return TITLES.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return TITLES[position];
            }
        });
        // Called after setAdapter so the tabs take their labels from getPageTitle.
        mBinding.tab.setupWithViewPager(mBinding.vp);
    }

    @Override
    protected void initEvent() {
        mBinding.topBack.setOnClickListener(v -> finishActivity(true));
    }

    @Override
    protected void loadData(boolean isDialog) {
        // Each page loads its own list.
    }
}
