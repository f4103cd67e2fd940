/*
 * Holds a ViewPager that fills the view and a row of dots at the bottom, both added in code.
 * setViewUrls rebuilds one ImageView and one dot per url and installs a new adapter over the pages
 * list; the page listener keeps only the current page's dot selected. The autoScroll runnable
 * reposts itself on this view's message queue. Every path that starts it first removes pending
 * copies, so at most one turn is ever queued.
 */
package com.zallerix.freeride.common.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.zallerix.freeride.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播图: shows the image urls as pages with dots, turns the page every 3 s (paused while touched)
 * and reports the tapped page's index.
 */
public class BannerLayout extends FrameLayout {
    /**
     * Delay in milliseconds before each automatic page turn.
     */
    private static final long INTERVAL = 3000;

    public interface OnBannerItemClickListener {
        void onItemClick(int position);
    }

    private final ViewPager pager;
    private final LinearLayout dots;
    private final List<ImageView> pages = new ArrayList<>();
    private OnBannerItemClickListener listener;
    private final Runnable autoScroll = new Runnable() {
        @Override
        public void run() {
            // With 0 or 1 page the runnable neither turns nor reposts, so auto-scrolling ends.
            if (pages.size() > 1) {
                // Wraps from the last page back to the first: with 3 pages the order is 0, 1, 2,
                // 0.
                pager.setCurrentItem((pager.getCurrentItem() + 1) % pages.size());
                postDelayed(this, INTERVAL);
            }
        }
    };

    public BannerLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BannerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        dots = new LinearLayout(context);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        // dp converts to pixels, so at density 3 the 8 dp margin is 24 px.
        lp.bottomMargin = dp(8);
        addView(dots, lp);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                for (int i = 0; i < dots.getChildCount(); i++) {
                    // A dot's index equals its page's index because both are created in the same
                    // loop in setViewUrls.
                    dots.getChildAt(i).setSelected(i == position);
                }
            }
        });
    }

    private int dp(int v) {
        return (int) (v * getResources().getDisplayMetrics().density);
    }

    public void setOnBannerItemClickListener(OnBannerItemClickListener listener) {
        this.listener = listener;
    }

    public void setViewUrls(List<String> urls, Context context) {
        // Stops the timer first so no turn fires against the old adapter while the pages are
        // rebuilt.
        stop();
        pages.clear();
        dots.removeAllViews();
        if (urls != null) {
            for (int i = 0; i < urls.size(); i++) {
                ImageView image = new ImageView(context);
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // Each click lambda captures its own fixed index, so a tap reports the position of
                // that page.
                final int position = i;
                image.setOnClickListener(v -> {
                    if (listener != null) listener.onItemClick(position);
                });
                // Glide loads asynchronously, so a page can be visible before its image arrives.
                Glide.with(context).load(urls.get(i)).centerCrop().into(image);
                pages.add(image);
                View dot = new View(context);
                dot.setBackgroundResource(R.drawable.view_banner_dot);
                // Dots are 7 dp square with 3 dp of margin on each side.
                LinearLayout.LayoutParams dlp = new LinearLayout.LayoutParams(dp(7), dp(7));
                dlp.leftMargin = dlp.rightMargin = dp(3);
                dots.addView(dot, dlp);
            }
        }
        // The dots are hidden for zero or one image, where there is nothing to page through.
        dots.setVisibility(pages.size() > 1 ? VISIBLE : GONE);
        // A new adapter is set on every call, so the pager restarts at page 0 over the new list.
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // The same ImageView is handed back each time the pager needs this page;
                // destroyItem detaches it, so it can be added again later.
                container.addView(pages.get(position));
                return pages.get(position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // onPageSelected is not called for the initial page, so the first dot is selected by hand.
        if (dots.getChildCount() > 0) dots.getChildAt(0).setSelected(true);
        start();
    }

    private void start() {
        // Removing first prevents two queued turns when start runs twice, e.g. on attach and again
        // from setViewUrls.
        removeCallbacks(autoScroll);
        if (pages.size() > 1) postDelayed(autoScroll, INTERVAL);
    }

    private void stop() {
        removeCallbacks(autoScroll);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        // A finger on the banner pauses turning; after release or cancel the full 3 s interval
        // starts over.
        if (action == MotionEvent.ACTION_DOWN) {
            stop();
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            start();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        start();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stopped before detaching so no turn stays queued for a view that is off screen;
        // onAttachedToWindow restarts it.
        stop();
        super.onDetachedFromWindow();
    }
}
