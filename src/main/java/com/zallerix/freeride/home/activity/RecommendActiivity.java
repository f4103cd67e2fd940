/*
 * Shows the user's referral code and a points-reward line, and lets the user share an invitation
 * through a bottom popup. initEvent reads the code from CacheUtils and loadData reads the
 * nickname; the popup's click listener then shares a link whose text starts with that nickname, to
 * either WeChat friends or moments.
 */
package com.zallerix.freeride.home.activity;

import android.graphics.Bitmap;
import android.text.Html;
import android.view.Gravity;
import android.view.View;

import com.zallerix.freeride.R;
import com.zallerix.freeride.common.base.BaseActivity;
import com.zallerix.freeride.common.utils.CacheUtils;
import com.zallerix.freeride.common.utils.CollectionUtils;
import com.zallerix.freeride.common.utils.ImageUtils;
import com.zallerix.freeride.common.utils.WxShareAndLoginUtils;
import com.zallerix.freeride.common.view.RewritePopwindow;
import com.zallerix.freeride.databinding.RecommendBinding;

public class RecommendActiivity extends BaseActivity<RecommendBinding> {
    /**
     * HTML markup that initView renders with Html.fromHtml to style the reward amount.
     */
    private String str = "您将获得<font color='#FF9C00'  size:'36px'><small>10积分</small></font>奖励";
    /**
     * linkname defaults to empty, so the share text never contains null when no nickname is
     * cached.
     */
    private String recommend, linkname = "";
    private RewritePopwindow popwindow;

    @Override
    protected int getLayoutId() {
        return R.layout.recommend;
    }

    @Override
    protected void initView() {
        mBinding.reward.setText(Html.fromHtml(str));
    }

    @Override
    protected void initEvent() {
        mBinding.topBack.setOnClickListener(v -> finishActivity(true));
        mBinding.share.setOnClickListener(v -> {
            // A new popup is built on each tap with itemsOnClick, and shown anchored to the bottom
            // center.
            popwindow = new RewritePopwindow(RecommendActiivity.this, itemsOnClick);
            popwindow.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        });
        // The code is shown only when the cache holds a non-empty value; otherwise the layout's
        // text stays.
        if (!CollectionUtils.isNullOrEmpty(CacheUtils.getInstance().getString("recommend"))) {
            recommend = CacheUtils.getInstance().getString("recommend");
            mBinding.code.setText(recommend);
        }
    }

    @Override
    protected void loadData(boolean isRefresh) {
        if (!CollectionUtils.isNullOrEmpty(CacheUtils.getInstance().getString("nickname"))) {
            linkname = CacheUtils.getInstance().getString("nickname");
        }
    }


    /**
     * 分享方式点击事件
     */
    private View.OnClickListener itemsOnClick = new View.OnClickListener() {
        public void onClick(View v) {
            // Closes the popup and resets the window alpha to 1 before sharing.
            popwindow.dismiss();
            popwindow.backgroundAlpha(RecommendActiivity.this, 1f);
            switch (v.getId()) {
                // Both share cases send the same link, title, text and icon and differ only in the
                // target constant. Other ids are ignored.
                case R.id.weixinghaoyou:
                    Bitmap bitmap2 = ImageUtils.getBitmap(getResources(), R.mipmap.sfcar);
                    WxShareAndLoginUtils.WxUrlShare("http://a.app.qq.com/o/simple.jsp?pkgname=com.zallerix.freeride", "爱心顺风车", linkname + "邀请你加入爱心顺风车公益平台，为中国公益事业出一份力", bitmap2, WxShareAndLoginUtils.WECHAT_FRIEND);
                    break;
                case R.id.pengyouquan:
                    Bitmap bitmap = ImageUtils.getBitmap(getResources(), R.mipmap.sfcar);
                    WxShareAndLoginUtils.WxUrlShare("http://a.app.qq.com/o/simple.jsp?pkgname=com.zallerix.freeride", "爱心顺风车", linkname + "邀请你加入爱心顺风车公益平台，为中国公益事业出一份力", bitmap, WxShareAndLoginUtils.WECHAT_MOMENT);
                    break;
                default:
                    break;
            }
        }
    };


}
