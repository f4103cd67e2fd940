/*
 * Holds one page state code and derives from it the flags, label and icon that the state layout
 * binds to. setEmptyState() stores the code and notifies a full change, so every bound value is
 * re-read. reload() forwards a retry click to the CallBack set by attach() and does nothing after
 * detach().
 */
package com.zallerix.freeride.common.state;

import android.databinding.Bindable;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

import com.zallerix.freeride.R;
import com.zallerix.freeride.common.base.BaseAppLication;
import com.zallerix.freeride.common.model.BaseModel;

/**
 * 页面状态（正常/空数据/网络错误/其它错误/加载中），由 widget_layout_empty 绑定显示。
 */
public class StateModel extends BaseModel {

    private int emptyState = EmptyState.NORMAL;
    /**
     * transient keeps the callback out of serialization, so the page reference is not written with
     * the model.
     */
    private transient CallBack callBack;

    public void attach(CallBack callBack) {
        this.callBack = callBack;
    }

    public void detach() {
        this.callBack = null;
    }

    public void setEmptyState(@EmptyState int emptyState) {
        this.emptyState = emptyState;
        // 可见性只在整体变化时重新读取
        notifyChange();
    }

    /**
     * 非正常状态都显示状态层
     */
    public boolean isEmpty() {
        return emptyState != EmptyState.NORMAL;
    }

    public boolean isNetError() {
        return emptyState == EmptyState.NET_ERROR;
    }

    public boolean isProgress() {
        return emptyState == EmptyState.PROGRESS;
    }

    @Bindable
    public String getCurrentStateLabel() {
        // NORMAL falls through to the default and yields an empty label.
        switch (emptyState) {
            case EmptyState.EMPTY:
                return "暂无数据";
            case EmptyState.NET_ERROR:
                return "网络错误,点击重试";
            case EmptyState.NOT_AVAILABLE:
                return "加载失败,请稍后再试";
            case EmptyState.PROGRESS:
                return "加载中...";
            default:
                return "";
        }
    }

    @Bindable
    public Drawable getEmptyIconRes() {
        int res;
        // NET_ERROR and NOT_AVAILABLE share the network-error icon. NORMAL and PROGRESS get no
        // icon.
        switch (emptyState) {
            case EmptyState.EMPTY:
                res = R.mipmap.none_data;
                break;
            case EmptyState.NET_ERROR:
            case EmptyState.NOT_AVAILABLE:
                res = R.mipmap.net_error;
                break;
            default:
                return null;
        }
        // Loaded through the application context, so no activity is needed at call time.
        return ContextCompat.getDrawable(BaseAppLication.getInstance(), res);
    }

    /**
     * 点击重新加载
     */
    public void reload() {
        if (callBack != null) {
            callBack.onReload();
        }
    }

    public interface CallBack {
        void onReload();

        void onFailure(Throwable t);
    }
}
