/*
 * Hosts two fixed pages in a ViewPager under a tab strip whose labels come from TITLES. The pages
 * fetch their own data, so the activity only wires up the pager, the tabs and the back button.
 */
package com.zallerix.freeride.home.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;

import com.zallerix.freeride.R;
import com.zallerix.freeride.common.base.BaseActivity;
import com.zallerix.freeride.databinding.DoingBinding;
import com.zallerix.freeride.home.fragment.OfferMessageFragment;
import com.zallerix.freeride.home.fragment.WelfareFragment;

/**
 * 顺风家, opened from the home tiles welfare and cart: the community square (广场,
 * WelfareFragment, comment/list) and the events (活动, OfferMessageFragment, activity/list).
 * No extras are passed, so it opens on the first page.
 */
public class DoingActivity extends BaseActivity<DoingBinding> {
    /**
     * Tab labels. Their count also sets the page count, so a new page needs both a title here and
     * a branch in getItem.
     */
    private static final String[] TITLES = {"广场", "活动"};

    @Override
    protected int getLayoutId() {
        return R.layout.doing;
    }

    @Override
    protected void initView() {
        mBinding.titlename.setText("顺风家");
        mBinding.vp.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Position 0 gets the square page. Every other position, which here is only 1,
                // gets the events page.
                if (position == 0) {
                    return WelfareFragment.newInstance();
                }
                return OfferMessageFragment.newInstance();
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
        // Must come after setAdapter, because the tab strip builds one tab per page from
        // getPageTitle.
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
