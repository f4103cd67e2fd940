/*
 * Shows five insurance-order pages in a tabbed ViewPager. Each page is a fragment built with the
 * status code at the same index of STATUS. After the pager is set up, it turns to the page named
 * by the launch extra.
 */
package com.zallerix.freeride.home.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;

import com.zallerix.freeride.R;
import com.zallerix.freeride.common.base.BaseActivity;
import com.zallerix.freeride.common.utils.CollectionUtils;
import com.zallerix.freeride.databinding.ReserveBinding;
import com.zallerix.freeride.home.fragment.InsuranceFragment;

/**
 * 我的保险: one InsuranceFragment page per order status; each page sends its order_status as
 * status to safety/order/list (9 = all). The int extra "type" is the page to open: 0 全部 (the
 * default), 1 待支付 (ReservationActivity passes 1 after a failed payment), 2 已支付, 3 已生效,
 * 4 已取消.
 */
public class InsuranceActivity extends BaseActivity<ReserveBinding> {
    private static final String[] TITLES = {"全部", "待支付", "已支付", "已生效", "已取消"};
    /**
     * Parallel to TITLES: the status each tab asks for. Both arrays must keep the same length and
     * order.
     */
    private static final int[] STATUS = {9, 0, 1, 2, -1};

    @Override
    protected int getLayoutId() {
        return R.layout.reserve;
    }

    @Override
    protected void initView() {
        mBinding.titlename.setText("我的保险");
        mBinding.vp.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Index-matched lookup; for example, position 3 gives status 2.
                return InsuranceFragment.newInstance(STATUS[position]);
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
        mBinding.tab.setupWithViewPager(mBinding.vp);
        Bundle bundle = getIntent().getExtras();
        // Without extras the pager stays on page 0.
        if (!CollectionUtils.isNullOrEmpty(bundle)) {
            int type = bundle.getInt("type");
            // Type 0 is already the current page, and values outside 1 to 4 are ignored. For
            // example, type 1 selects 待支付, whose fragment was built with status 0.
            if (type > 0 && type < TITLES.length) {
                mBinding.vp.setCurrentItem(type);
            }
        }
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
