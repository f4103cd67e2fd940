/*
 * Base for data-bound fragments that inflate their layout into mBinding, attach a StateModel and
 * load data lazily. onCreateView marks the fragment prepared and visible and then runs initView,
 * initEvent and lazyLoad, so the first load happens as soon as the view exists. Later
 * setUserVisibleHint calls update isVisible and, on becoming visible, reload through lazyLoad.
 * onStart registers a connectivity receiver on the host activity, and its NETWORK_NONE report
 * switches the page to NET_ERROR. onDestroy detaches the StateModel, cancels OkGo requests tagged
 * with this fragment and unregisters the receiver from the host.
 */
package com.zallerix.freeride.common.base;

import android.content.Intent;
import android.content.IntentFilter;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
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

public abstract class BaseFragment<VB extends ViewDataBinding> extends Fragment implements StateModel.CallBack, NetEvent, com.zallerix.freeride.common.listener.OnClickListener {
    protected VB mBinding;
    protected StateModel mStateModel;
    public AppManager appManager;
    /**
     * Set by setUserVisibleHint and forced to true in onCreateView; lazyLoad loads only while it
     * is true.
     */
    private boolean isVisible;
    /**
     * False until onCreateView has run, so visibility changes that arrive before the view exists
     * do not call loadData.
     */
    protected boolean isPrepared;
    private NetBroadcastReceiver netBroadcastReceiver;
    public AlertDialog mDialog;
    /**
     * Last value from onNetChange, read by isNetConnect.
     */
    private int netMobile;

    /**
     * 创建弹窗
     */
    public AlertDialog getmDialog(String msg, String cancel, String ok) {
        // The builder is local here, so onCancel dismisses whatever mDialog holds, whatever its
        // button text.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(msg)
                .setTopImage(R.mipmap.certification_prompt)
                .setNegativeButton(cancel, (dialog, which) -> onCancel())
                .setPositiveButton(ok, (dialog, which) -> {
                    onCancel();
                    onOk();
                });
        mDialog = builder.create();
        mDialog = builder.create();
        return mDialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registers once per fragment instance, on the host activity; onDestroy unregisters it
        // from the same host and clears the field.
        if (netBroadcastReceiver == null) {
            netBroadcastReceiver = new NetBroadcastReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            getActivity().registerReceiver(netBroadcastReceiver, filter);
            netBroadcastReceiver.setNetEvent(this);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The binding comes from getDataBinding, which subclasses may override.
        mBinding = getDataBinding(container, inflater);
        // Both flags are set before lazyLoad, so each creation of the view calls loadData(true).
        isVisible = true;
        isPrepared = true;
        mStateModel = new StateModel();
        mStateModel.attach(this);
        appManager = AppManager.getInstance();
        // Adds the host activity, not the fragment, to AppManager, and does so each time the view
        // is created.
        appManager.addActivity(getActivity());
        initView();
        initEvent();
        lazyLoad();
        return mBinding.getRoot();
    }

    @Override
    public void onNetChange(int netMobile) {
        this.netMobile = netMobile;
        // Only NETWORK_NONE changes the state; reconnecting leaves the error page until onReload.
        isNetConnect();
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

    protected void lazyLoad() {
        // Skips loading until the view has been created, and while the fragment is marked hidden.
        if (!isPrepared || !isVisible) {
            return;
        }
        loadData(true);
    }

    /**
     * 在fragment中显示隐藏的情况不会执行
     * 用于懒加载数据，导航栏间进行切换隐藏才会执行这个方法
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each switch to visible calls lazyLoad again, so a fragment shown again after its view
        // exists reloads its data; becoming hidden only resets the application's page flag.
        if (getUserVisibleHint()) {
            isVisible = true;
            onVisible();
        } else {
            isVisible = false;
            onInvisible();
        }
    }

    /**
     * 去加载数据
     */
    protected void onVisible() {
        lazyLoad();
    }

    /**
     * 隐藏时重置页面标记
     */
    protected void onInvisible() {
        // Sets the application's page flag back to true when it is false; loading is not affected.
        if (!BaseAppLication.getInstance().ispage()) {
            BaseAppLication.getInstance().setIspage(true);
        }
    }

    protected abstract void initEvent();

    protected abstract int getLayoutId();

    /*
     * 初始化 DataBinding，默认加载当前 Fragment 对应布局文件
     */
    protected VB getDataBinding(ViewGroup container, LayoutInflater inflater) {
        // attachToRoot is false because the fragment system adds the returned root view to the
        // container itself.
        return DataBindingUtil.inflate(inflater, getLayoutId(), container, false);
    }

    @Override
    public void onOk() {

    }

    @Override
    public void onCancel() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }

    }

    /**
     * 通用带参数跳转的方法    isFlad 是否是加载动画--true-进入动画  false-返回动画
     */
    public void startActivityForResult(Class<? extends BaseActivity> activity, int code, Bundle bundle, boolean isFlad) {
        Intent intent = new Intent();
        intent.setClass(getActivity(), activity);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, code);
        if (isFlad) {
            ActivityEffectUtil.setActivityEffect(getActivity(), 0);
        } else {
            ActivityEffectUtil.setActivityEffect(getActivity(), 2);

        }
    }

    @Override
    @CallSuper
    public void onDestroy() {
        super.onDestroy();

        if (mStateModel != null) {
            mStateModel.detach();
        }
        //取消与当前页面关联的网络请求
        OkGo.getInstance().cancelTag(this);
        // The host is checked because the receiver was registered on it; clearing the field
        // afterwards lets onStart register a fresh one.
        if (netBroadcastReceiver != null && getActivity() != null) {
            getActivity().unregisterReceiver(netBroadcastReceiver);
            netBroadcastReceiver = null;
        }
    }

    /**
     * 网络请求失败
     */
    @Override
    public void onFailure(Throwable t) {
    }

    public void finishActivity(boolean isdialog) {
        appManager.finishActivity(getActivity(), isdialog);
    }

    /**
     * 重新联网
     */
    @Override
    public void onReload() {
        // Resets the application page flag, as onInvisible does, before repeating loadData(true).
        if (!BaseAppLication.getInstance().ispage()) {
            BaseAppLication.getInstance().setIspage(true);
        }
        loadData(true);
    }

    /**
     * 显示消息
     */
    public void showToast(String msg) {
        Toasty.warning(getActivity(), msg, Toast.LENGTH_LONG).show();
    }

    /**
     * 显示成功
     */
    public void showSuccessToast(String msg) {
        Toasty.success(getActivity(), msg, Toast.LENGTH_LONG).show();
    }

    /**
     * 显示错误
     */
    public void showErrorToast(String msg) {
        Toasty.warning(getActivity(), msg, Toast.LENGTH_LONG).show();
    }

    /**
     * 是否联网
     */
    public boolean isNetwork() {
        // Asks NetworkUtils for the connection at call time, independent of the value stored by
        // onNetChange.
        return NetworkUtils.isConnected();
    }

    public boolean isOk(Response response) {
        boolean result;
        // True only for 2xx codes: 200 and 299 pass, 199 and 300 fail.
        if (response.code() < 200 || response.code() >= 300) {
            result = false;
        } else {
            result = true;

        }
        return result;
    }

    //抽出来返回错误信息
    public void showError(Response<Object> response) {
        // Nothing is shown without a raw response. Codes up to 400 read "msg" from the parsed body
        // map; higher codes parse the raw body into ErrorModel. Cast, lookup and read failures are
        // caught and printed, with no toast.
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
     * 错误页面
     */
    public void showErrorView(int code) {
        // The code is logged first; -1 then gives NET_ERROR and any other code gives
        // NOT_AVAILABLE.
        LogUtils.v("xxx", code);
        if (code == -1) {//网络错误
            mStateModel.setEmptyState(EmptyState.NET_ERROR);
        } else {
            mStateModel.setEmptyState(EmptyState.NOT_AVAILABLE);
        }
    }
}
