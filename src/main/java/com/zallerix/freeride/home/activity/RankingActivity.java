/*
 * Shows the ranking of users by experience ("爱心值") for the current city, loaded 20 entries per
 * page and appended to a single list. The header shows the name, avatar, experience and level that
 * the caller passed in as extras. Scrolling fades the title bar in as the header scrolls away.
 * Paging works through the shared page counter: load-more raises it, and a failed request lowers
 * it again.
 */
package com.zallerix.freeride.home.activity;

import com.zallerix.freeride.common.base.AppConfig;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import com.zallerix.freeride.R;
import com.zallerix.freeride.common.base.BaseActivity;
import com.zallerix.freeride.common.base.BaseAppLication;
import com.zallerix.freeride.common.callback.DialogCallback;
import com.zallerix.freeride.common.utils.CollectionUtils;
import com.zallerix.freeride.common.utils.StatusBarUtil;
import com.zallerix.freeride.common.view.MyLinearLayoutManager;
import com.zallerix.freeride.databinding.RankingBinding;
import com.zallerix.freeride.home.adapter.LoveCartAdapter;
import com.zallerix.freeride.home.model.Driverinfo;
import com.zallerix.freeride.home.model.LoveCart;
import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

public class RankingActivity extends BaseActivity<RankingBinding> {
    /**
     * Header values from the launching Intent; they keep these defaults when no extras are passed.
     */
    private String nickname = "";
    private double experience = 0;
    private String avatar = "";
    private Driverinfo.LevelBean levelBean;
    /**
     * One-based page number sent to the ranking request.
     */
    private int page = 1;
    private LoveCartAdapter loveCartAdapter;
    /**
     * Every row received so far, across all pages; it is what the adapter is given.
     */
    private List<LoveCart> loveCarts = new ArrayList<>();
    /**
     * Height of the header view, measured after layout and used as the scroll distance over which
     * the title fades in.
     */
    private int height;

    @Override
    protected int getLayoutId() {
        return R.layout.ranking;
    }

    @Override
    protected void initView() {
        loveCartAdapter = new LoveCartAdapter(getApplicationContext(), new ArrayList<>(0));
        mBinding.rv.setLayoutManager(new MyLinearLayoutManager(this));
        mBinding.rv.setAdapter(loveCartAdapter);
        Bundle bundle = getIntent().getExtras();
        if (!CollectionUtils.isNullOrEmpty(bundle)) {
            nickname = bundle.getString("name");
            experience = bundle.getDouble("experience");
            avatar = bundle.getString("avatar");
            levelBean = (Driverinfo.LevelBean) bundle.getSerializable("level");
        }
        init();
    }

    private void init() {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mBinding.drawerContent.getLayoutParams();
        // Shifts the content up by a quarter of the status bar height.
        params.setMargins(0, (-StatusBarUtil.getStatusBarHeight(this)) / 4, 0, 0);
        mBinding.drawerContent.setLayoutParams(params);

        ViewTreeObserver vto = mBinding.cartHome.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mBinding.titlename.setTextColor(getResources().getColor(R.color.white));
                mBinding.titlename.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                // Read inside a global-layout callback because the view has its final height only
                // after layout.
                height = mBinding.cartHome.getHeight();
                mBinding.scrollview.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
                    @Override
                    public void onScrollChange(NestedScrollView v, int x, int y, int oldx, int oldy) {
                        if (y <= 0) {
                            mBinding.detail.setBackgroundColor(Color.argb(0, 255, 255, 255));
                        } else if (y > 0 && y <= height) {
                            // The alpha grows linearly with the scroll offset, e.g. with height
                            // 400 and y 100, scale is 0.25 and alpha is 63, so the bar is about a
                            // quarter opaque.
                            float scale = (float) y / height;
                            float alpha = (255 * scale);
                            mBinding.titlename.setTextColor(Color.argb((int) alpha, 1, 24, 28));
                            mBinding.detail.setBackgroundColor(Color.argb((int) alpha, 255, 255, 255));
                        } else {
                            mBinding.detail.setBackgroundColor(Color.argb(255, 255, 255, 255));
                        }
                    }
                });
            }
        });
    }

    @Override
    protected void initEvent() {
        mBinding.carttopBack.setOnClickListener(v -> finishActivity(true));
        // Pull-to-refresh is off; only loading more at the bottom is used.
        mBinding.pull.setCanRefresh(false);
        mBinding.pull.setRefreshListener(new BaseRefreshListener() {
            @Override
            public void refresh() {

            }

            @Override
            public void loadMore() {
                // The next page is requested, and the loading indicator is closed straight away
                // rather than when the response arrives.
                page++;
                loadData(true);
                mBinding.pull.finishLoadMore();
            }
        });
    }

    @Override
    protected void loadData(boolean isRefresh) {
        OkGo.<List<LoveCart>>get(AppConfig.Expranking).tag(this).params("page", page).params("size", 20).params("city_id", BaseAppLication.getInstance().getCityid()).execute(new DialogCallback<List<LoveCart>>(RankingActivity.this) {
            @Override
            public void onSuccess(Response<List<LoveCart>> response) {
                super.onSuccess(response);
                if (!CollectionUtils.isNullOrEmpty(response.body())) {
                    showData();
                    loveCarts.addAll(response.body());
                    if (!CollectionUtils.isNullOrEmpty(avatar)) {
                        mBinding.pAvatar.setImageURI(avatar);
                    }
                    // Load-more is enabled only once more than 10 rows have accumulated.
                    if (loveCarts.size() > 10) {
                        mBinding.pull.setCanLoadMore(true);
                    } else {
                        mBinding.pull.setCanLoadMore(false);
                    }
                    mBinding.cartname.setText(nickname);
                    Double total = experience;
                    // The fractional part of the experience is dropped, e.g. 12.7 is shown as 12.
                    int t = new Double(total).intValue();
                    mBinding.experience.setText("爱心值 " + t + "分");
                    if (!CollectionUtils.isNullOrEmpty(response.body())) {
                        loveCartAdapter.setNewData(loveCarts);
                    }
                    // levelBean is absent when the activity is opened without extras
                    if (levelBean != null) {
                        // Level ids 1 to 5 each pick their own header background; any other id
                        // keeps the layout default.
                        switch (levelBean.getId()) {
                            case 1:
                                mBinding.cartHome.setBackgroundResource(R.mipmap.love_main);
                                break;
                            case 2:
                                mBinding.cartHome.setBackgroundResource(R.mipmap.love_main2);
                                break;
                            case 3:
                                mBinding.cartHome.setBackgroundResource(R.mipmap.love_main3);
                                break;
                            case 4:
                                mBinding.cartHome.setBackgroundResource(R.mipmap.love_main4);
                                break;
                            case 5:
                                mBinding.cartHome.setBackgroundResource(R.mipmap.love_main5);
                                break;
                        }
                    }

                } else {
                    // An empty page keeps the rows already shown, and only a list that is still
                    // empty shows the empty view.
                    if (!CollectionUtils.isNullOrEmpty(loveCarts)) {
                        loveCartAdapter.setNewData(loveCarts);
                    } else {
                        noData();
                    }
                }
            }

            @Override
            public void onError(Response<List<LoveCart>> response) {
                super.onError(response);
                showErrorView(response.code());
                // The next load-more asks for the page that failed again.
                page--;
            }
        });
    }
}
