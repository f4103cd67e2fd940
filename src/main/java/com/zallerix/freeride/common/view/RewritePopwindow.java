/*
 * Share popup. The constructor inflates R.layout.view_share_popup at full width, sends both share
 * buttons to the caller's listener and makes the cancel button dismiss. Showing through
 * showAtLocation dims the activity window to alpha 0.5, and the dismiss listener sets it back to
 * 1, so every way of closing the popup restores the window.
 */
package com.zallerix.freeride.common.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.zallerix.freeride.R;

/**
 * 分享弹窗: WeChat friend (weixinghaoyou) and Moments (pengyouquan) go to the given listener;
 * dims the window while shown.
 */
public class RewritePopwindow extends PopupWindow {
    private final Activity activity;

    public RewritePopwindow(Activity context, View.OnClickListener itemsOnClick) {
        super(LayoutInflater.from(context).inflate(R.layout.view_share_popup, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        activity = context;
        View view = getContentView();
        view.findViewById(R.id.weixinghaoyou).setOnClickListener(itemsOnClick);
        view.findViewById(R.id.pengyouquan).setOnClickListener(itemsOnClick);
        view.findViewById(R.id.view_share_cancel).setOnClickListener(v -> dismiss());
        // Colour 0 has zero alpha, so the background is fully transparent.
        setBackgroundDrawable(new ColorDrawable(0));
        setOutsideTouchable(true);
        setOnDismissListener(() -> backgroundAlpha(activity, 1f));
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        backgroundAlpha(activity, 0.5f);
    }

    /** 设置窗口透明度 */
    public void backgroundAlpha(Activity context, float bgAlpha) {
        // Sets the alpha of the whole activity window; 1f is fully opaque.
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        context.getWindow().setAttributes(lp);
    }
}
