/*
 * Base for data-bound screens that ties a StateModel, a connectivity receiver and request cleanup
 * to the activity lifecycle. onCreate fixes portrait orientation, registers the activity with
 * AppManager and inflates the subclass layout into mBinding. It then calls initView, initEvent and
 * loadData(true) in that order. onStart registers a NetBroadcastReceiver that reports back through
 * onNetChange. Subclasses switch the page with noData, showData and showErrorView, and turn failed
 * OkGo responses into toasts with showError; onDestroy detaches the StateModel, cancels OkGo
 * requests tagged with this activity and unregisters the receiver.
 */
package com.zallerix.freeride.common.base;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Process;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.blankj.utilcode.util.LogUtils;
import com.google.gson.internal.LinkedTreeMap;
import com.zallerix.freeride.R;
import com.zallerix.freeride.common.model.ErrorModel;
import com.zallerix.freeride.common.service.NetBroadcastReceiver;
import com.zallerix.freeride.common.service.NetEvent;
import com.zallerix.freeride.common.state.EmptyState;
import com.zallerix.freeride.common.state.StateModel;
import com.zallerix.freeride.common.utils.ActivityEffectUtil;
import com.zallerix.freeride.common.utils.CollectionUtils;
import com.zallerix.freeride.common.utils.GsonUtils;
import com.zallerix.freeride.common.view.AlertDialog;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import es.dmoral.toasty.Toasty;

public abstract class BaseActivity<VB extends ViewDataBinding> extends AppCompatActivity implements StateModel.CallBack, com.zallerix.freeride.common.listener.OnClickListener, NetEvent {
    /**
     * Set in onCreate before initView runs, so every subclass hook can use the binding.
     */
    protected VB mBinding;
    /**
     * Created and attached in onCreate and detached in onDestroy; every empty, error and normal
     * page switch in this class goes through it.
     */
    protected StateModel mStateModel;
    public AppManager appManger;
    private NetBroadcastReceiver netBroadcastReceiver;
    public AlertDialog mDialog;
    /**
     * Kept from the last getmDialog call so onCancel can read its negative button text; it stays
     * null until getmDialog has been called.
     */
    private AlertDialog.Builder builder;
    /**
     * Chooses which status-code rules isOk and isNull apply; it starts true and nothing in this
     * class changes it.
     */
    private boolean isok = true;
    /**
     * Last connectivity value passed to onNetChange, read by isNetConnect.
     */
    private int netMobile;

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs on every return to the foreground, so the null check registers a single
        // receiver per activity instance; onDestroy unregisters it.
        if (netBroadcastReceiver == null) {
            netBroadcastReceiver = new NetBroadcastReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            registerReceiver(netBroadcastReceiver, filter);
            netBroadcastReceiver.setNetEvent(this);
        }
    }

    /**
     * 创建弹窗
     */
    public AlertDialog getmDialog(String msg, String cancel, String ok) {
        // Each call builds a new dialog and replaces both builder and mDialog, so onCancel and
        // onOk act on the most recent one.
        builder = new AlertDialog.Builder(this);
        builder.setMessage(msg)
                .setTopImage(R.mipmap.certification_prompt)
                .setNegativeButton(cancel, (dialog, which) -> onCancel())
                .setPositiveButton(ok, (dialog, which) -> {
                    onCancel();
                    onOk();
                });
        mDialog = builder.create();
        return mDialog;
    }

    @Override
    public void onNetChange(int netMobile) {
        // Only NETWORK_NONE changes the page, to NET_ERROR; any other value leaves the current
        // state as it is, so regaining a connection does not clear the error page until onReload
        // runs.
        this.netMobile = netMobile;
        isNetConnect();

    }

    @Override
    public void onOk() {

    }

    @Override
    public void onCancel() {
        // The dismiss happens only when the last dialog's negative button text equals "取消"; with
        // any other cancel text this method leaves the dialog as it is.
        if (builder.getNegativeButtonText().equals("取消")) {
            if (mDialog != null && mDialog.isShowing()) {
                mDialog.dismiss();
            }
        }

    }

    //网络断开时显示网络错误页面
    private void isNetConnect() {
        switch (netMobile) {
            case NetBroadcastReceiver.NETWORK_NONE:
                mStateModel.setEmptyState(EmptyState.NET_ERROR);
                break;
            default:
                break;
        }
    }

    protected abstract void initView();

    protected abstract void loadData(boolean isDialog);

    protected abstract void initEvent();

    protected abstract int getLayoutId();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //软键盘弹出时平移页面
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // AppManager holds every created activity, so finishActivity and onRestoreInstanceState
        // can close them through it.
        appManger = AppManager.getInstance();
        appManger.addActivity(this);//所有的activity的同一管理
        //判断是否因为内存不足被系统杀死--然后重启
        if (null != savedInstanceState) {
            BaseAppLication.getInstance().restartApplication();
            String FRAGMENTS_TAG = "android:support:fragments";
            savedInstanceState.remove(FRAGMENTS_TAG);
        }
        // The StateModel is attached before the layout is set, so state calls made from initView,
        // initEvent or loadData already reach this activity as its callback.
        mStateModel = new StateModel();
        mStateModel.attach(this);
        //设置竖屏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // initView, initEvent and loadData(true) run after the binding exists, so subclasses can
        // rely on bound views and set listeners before the first load.
        mBinding = DataBindingUtil.setContentView(this, getLayoutId());
        initView();
        initEvent();
        loadData(true);
    }


    /**
     * 显示消息
     */

    public void showToast(String msg) {
        Toasty.warning(this, msg, Toast.LENGTH_LONG).show();
    }

    /**
     * 显示成功
     */
    public void showSuccessToast(String msg) {
        Toasty.success(this, msg, Toast.LENGTH_LONG).show();
    }

    /**
     * 显示错误
     */
    public void showErrorToast(String msg) {
        Toasty.warning(this, msg, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onFailure(Throwable t) {
        //网络错误
        LogUtils.v("xxx", t);
    }

    /**
     * 联网失败点击事件
     */
    @Override
    public void onReload() {
        // Repeats the first load with the same dialog flag as onCreate.
        loadData(true);
    }

    public void finishActivity(boolean isboolean) {
        appManger.finishActivity(this, isboolean);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mStateModel != null) {
            mStateModel.detach();
        }
        // Requests started with this activity as their OkGo tag are cancelled so they stop once
        // the screen is gone.
        OkGo.getInstance().cancelTag(this);
        if (netBroadcastReceiver != null) {
            unregisterReceiver(netBroadcastReceiver);
        }
    }

    /**
     * 通用带参数跳转的方法    isFlad 是否是加载动画--true-进入动画  false-返回动画
     */
    public void startActivityForResult(Class<? extends AppCompatActivity> activity, int code, Bundle bundle, boolean isFlad) {
        Intent intent = new Intent();
        intent.setClass(this, activity);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, code);
        if (isFlad) {
            ActivityEffectUtil.setActivityEffect(this, 0);
        } else {
            ActivityEffectUtil.setActivityEffect(this, 2);

        }
    }

    //抽出来返回错误信息
    public void showError(Response<Object> response) {
        // Nothing is shown when the raw response is absent. Codes up to 400 take the text from the
        // "msg" entry of the already parsed body map; higher codes parse the raw body text into
        // ErrorModel. A failed cast, a missing "msg" entry or a read error is caught and only
        // printed, so no toast appears.
        if (!CollectionUtils.isNullOrEmpty(response.getRawResponse())) {
            try {
                if (response.code() <= 400) {
                    LinkedTreeMap<String, Object> maps = (LinkedTreeMap<String, Object>) response.body();
                    if (!CollectionUtils.isNullOrEmpty(maps)) {
                        showErrorToast(maps.get("msg").toString());
                    }
                } else {
                    ErrorModel errorModel = GsonUtils.GsonToBean(response.getRawResponse().body().string(), ErrorModel.class);
                    if (!CollectionUtils.isNullOrEmpty(errorModel)) {
                        showErrorToast(errorModel.getMsg());
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * With isok true, only 2xx codes give true: 204 gives true, 301 gives false. The other branch
     * returns true for any code above 300.
     */
    public boolean isOk(Response response) {
        boolean result;
        if (isok) {
            if (response.code() < 200 || response.code() >= 300) {
                result = false;
            } else {
                result = true;
            }
        } else {
            if (response.code() <= 300) {
                result = false;
            } else {
                result = true;
            }
        }
        return result;
    }

    /**
     * With isok true, only exactly 200 counts, so 201 or 204 return false; the other branch
     * returns true for codes 203 and up.
     */
    public boolean isNull(Response response) {
        boolean result;
        if (isok) {
            if (response.code() != 200) {
                result = false;
            } else {
                result = true;
            }
        } else {
            if (response.code() < 203) {
                result = false;
            } else {
                result = true;
            }
        }
        return result;
    }

    /**
     * 错误页面
     */
    public void showErrorView(int code) {
        // -1 selects the network error page; every other code, including HTTP statuses, shows
        // NOT_AVAILABLE.
        if (code == -1) {//网络错误
            mStateModel.setEmptyState(EmptyState.NET_ERROR);
        } else {
            mStateModel.setEmptyState(EmptyState.NOT_AVAILABLE);
        }
    }

    /**
     * 没有数据
     */
    public void noData() {
        mStateModel.setEmptyState(EmptyState.EMPTY);
    }

    /**
     * 显示数据
     */
    public void showData() {
        mStateModel.setEmptyState(EmptyState.NORMAL);

    }

    /**
     * 将点击事件转发    获得当前获得焦点的View
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN checks whether the keyboard should close; the event is still passed on
        // through super, so the tap reaches its target either way.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    public boolean isShouldHideInput(View v, MotionEvent event) {
        // Returns true when the focused view is an EditText and the touch lies outside its window
        // bounds or on an edge. Example: a field at left 100 and top 200 that is 300 wide and 50
        // high gives right 400 and bottom 250. A touch at x 50, y 220 fails x > 100, so the
        // keyboard is hidden; a touch at x 150, y 220 is inside and keeps it.
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            return !(event.getX() > left) || !(event.getX() < right)
                    || !(event.getY() > top) || !(event.getY() < bottom);
        }
        return false;
    }

    //恢复状态时结束所有页面并重启应用
    @Override
    protected synchronized void onRestoreInstanceState(Bundle savedInstanceState) {
        // Finishes every activity AppManager holds and then kills this process, so the restored
        // state is never used.
        super.onRestoreInstanceState(savedInstanceState);
        appManger.finishAllActivity();
        Process.killProcess(Process.myPid());
        BaseAppLication.getInstance().restartApplication();

    }
}
