// Stand-in for jwenfeng PullToRefresh: a FrameLayout around one content child; pulling down past the
// trigger calls refresh(), pulling up at the bottom calls loadMore().
package com.jwenfeng.library.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class PullToRefreshLayout extends FrameLayout {

    private BaseRefreshListener refreshListener;
    private boolean canRefresh = true;
    private boolean canLoadMore = true;
    private boolean refreshing;
    private boolean loadingMore;

    private final int touchSlop;
    private final float trigger; // how far the content must move (half the finger's travel)
    private float downY;
    private int dragging; // 1 pulling down, -1 pulling up, 0 none

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        trigger = 40 * context.getResources().getDisplayMetrics().density;
    }

    public void setRefreshListener(BaseRefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    public void setCanRefresh(boolean canRefresh) {
        this.canRefresh = canRefresh;
    }

    public void setCanLoadMore(boolean canLoadMore) {
        this.canLoadMore = canLoadMore;
    }

    /** Starts a refresh as a full pull-down would: only when allowed and nothing is running. */
    public void autoRefresh() {
        if (canRefresh && !refreshing && !loadingMore && refreshListener != null) {
            refreshing = true;
            refreshListener.refresh();
        }
    }

    /** Starts loading more as a full pull-up would: only when allowed and nothing is running. */
    public void autoLoadMore() {
        if (canLoadMore && !refreshing && !loadingMore && refreshListener != null) {
            loadingMore = true;
            refreshListener.loadMore();
        }
    }

    public void finishRefresh() {
        // Only clears the flag, unlike the library, whose finishRefresh also slides its refresh
        // header back out of view.
        refreshing = false;
    }

    public void finishLoadMore() {
        loadingMore = false;
    }

    private View content() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    private boolean startDrag(float dy) {
        View content = content();
        if (content == null || Math.abs(dy) <= touchSlop) {
            return false;
        }
        if (dy > 0 && canRefresh && !content.canScrollVertically(-1)) {
            dragging = 1;
        } else if (dy < 0 && canLoadMore && !content.canScrollVertically(1)) {
            dragging = -1;
        }
        return dragging != 0;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                return dragging != 0 || startDrag(ev.getY() - downY);
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View content = content();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = 0;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragging == 0 && !startDrag(ev.getY() - downY)) {
                    return true;
                }
                float dy = ev.getY() - downY;
                content.setTranslationY(dragging > 0 ? Math.max(dy, 0) / 2 : Math.min(dy, 0) / 2);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging != 0) {
                    float pulled = Math.abs(content.getTranslationY());
                    // The content always springs back on release, even when a refresh or load
                    // starts, unlike the library, which keeps its header or footer showing until
                    // finishRefresh or finishLoadMore is called.
                    content.setTranslationY(0);
                    int direction = dragging;
                    dragging = 0;
                    if (ev.getActionMasked() == MotionEvent.ACTION_UP && pulled >= trigger) {
                        if (direction > 0) {
                            autoRefresh();
                        } else {
                            autoLoadMore();
                        }
                    }
                }
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }
}
