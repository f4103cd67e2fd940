/*
 * A WebView set up for JavaScript and DOM storage that fits pages to its width and keeps link
 * navigation inside itself through a plain WebViewClient. One WebChromeClient drives both an
 * optional progress bar, added by setDrawable, and an optional title TextView, supplied to load.
 * Each is updated only once it has been set.
 */
package com.zallerix.freeride.common.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zallerix.freeride.R;

/**
 * 网页控件: loads a url (page title into a TextView), an asset page or an html string, and keeps
 * links inside. setDrawable adds a thin progress bar on top.
 */
public class ItemWebView extends WebView {
    private ProgressBar progressBar;
    private TextView titleView;

    public ItemWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Wide viewport together with overview mode zooms the page out to fit the view's width.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // A default WebViewClient makes clicked links load in this view rather than in an outside
        // browser.
        setWebViewClient(new WebViewClient());
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (progressBar != null) {
                    progressBar.setProgress(newProgress);
                    // The bar hides once progress reaches 100 and shows again when a new load
                    // reports progress.
                    progressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                if (titleView != null && title != null) {
                    titleView.setText(title);
                }
            }
        });
    }

    /** 加载进度条 */
    public void setDrawable(Activity activity) {
        // Only one bar is ever added, however often this is called.
        if (progressBar != null) return;
        progressBar = new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setProgressDrawable(activity.getResources().getDrawable(R.drawable.view_web_progress));
        progressBar.setMax(100);
        int height = (int) (3 * getResources().getDisplayMetrics().density);
        // WebView is an AbsoluteLayout, so the bar is placed at x 0, y 0, full width and 3 dp
        // high.
        addView(progressBar, new AbsoluteLayout.LayoutParams(AbsoluteLayout.LayoutParams.MATCH_PARENT, height, 0, 0));
    }

    public void load(String url, TextView title) {
        // The title view stays set after this call, so later page loads keep updating it.
        titleView = title;
        loadUrl(url);
    }

    public void SetHtml(String url) {
        loadUrl(url);
    }

    /** html 内容原样显示, images kept within the width */
    public void SetData(String html) {
        String head = "<meta name=\"viewport\" content=\"width=device-width\"><style>img{max-width:100%;height:auto}</style>";
        // Base URL and history URL are both null; a null html shows only the head.
        loadDataWithBaseURL(null, head + (html == null ? "" : html), "text/html", "utf-8", null);
    }
}
