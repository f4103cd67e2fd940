/*
 * Shows a web page inside a custom web view. It loads the "url" extra passed by skip, or a bundled
 * 404 asset page when that extra is missing or empty, and exposes a JSObject to page scripts under
 * the name "android".
 */
package com.zallerix.freeride.home.activity;

import android.app.Activity;
import android.content.Intent;

import com.zallerix.freeride.R;
import com.zallerix.freeride.common.base.BaseActivity;
import com.zallerix.freeride.common.utils.CollectionUtils;
import com.zallerix.freeride.common.utils.JSObject;
import com.zallerix.freeride.databinding.CommunityBinding;

public class RotationActivity extends BaseActivity<CommunityBinding> {
    @Override
    protected int getLayoutId() {
        return R.layout.community;
    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        String url = intent.getStringExtra("url");

        // The title view is passed along with the URL so the web view can update it as the page
        // loads.
        if (!CollectionUtils.isNullOrEmpty(url)) {
            mBinding.itemWeb.setDrawable(this);
            mBinding.itemWeb.load(url,mBinding.titlename);
        } else {
            String html = "file:///android_asset/404.html";
            mBinding.itemWeb.SetHtml(html);
        }
    }

    @Override
    protected void initEvent() {
        mBinding.topBack.setOnClickListener(v -> finishActivity(true));
    }

    @Override
    protected void loadData(boolean isRefresh) {
        JSObject object = new JSObject(this);
        // Pages call into the app through this name, so scripts in the loaded pages depend on it
        // staying "android".
        mBinding.itemWeb.addJavascriptInterface(object, "android");
    }

    /**
     * 启动当前页
     *
     * @param mContext mContext
     */
    public static void skip(Activity mContext, String url) {
        Intent intent = new Intent(mContext, RotationActivity.class);
        intent.putExtra("url", url);
        mContext.startActivity(intent);
    }
}
