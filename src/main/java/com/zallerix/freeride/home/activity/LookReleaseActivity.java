/*
 * Shows the orders placed against one trip, identified by the "id" int extra, in a paged
 * pull-to-refresh list, and takes approve, cancel and call actions as local broadcasts. initView
 * reads the trip id and registers the receiver, and initEvent wires back navigation and
 * refresh/load-more. loadData fetches one page of 20 and appends it to the shared lookReleases
 * list. Approve and cancel broadcasts call Setreview, which on an OK reply resets to page 1 and
 * reloads. A "phone" broadcast stores the number and shows a confirm dialog, and onOk checks the
 * CALL_PHONE permission before dialing; the receiver is unregistered in onDestroy.
 */
package com.zallerix.freeride.home.activity;

import com.zallerix.freeride.common.base.AppConfig;
import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;

import com.zallerix.freeride.R;
import com.zallerix.freeride.common.base.BaseActivity;
import com.zallerix.freeride.common.callback.DialogCallback;
import com.zallerix.freeride.common.utils.CollectionUtils;
import com.zallerix.freeride.common.utils.utils.MyHandlerUtil;
import com.zallerix.freeride.databinding.LookReleaseBinding;
import com.zallerix.freeride.home.adapter.LookReserveAdapter;
import com.zallerix.freeride.home.model.LookRelease;
import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

import static android.net.Uri.fromParts;
import static android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS;

/**
 * 查看发单
 */
public class LookReleaseActivity extends BaseActivity<LookReleaseBinding> {
    /**
     * Page number sent to the server; reset to 1 on refresh and after a successful review, and
     * incremented on load more.
     */
    private int page = 1;
    /**
     * Trip whose orders are listed; stays 0 when the launching intent has no extras.
     */
    private int tripId;
    private LookReserveAdapter adapter;
    /**
     * Holds every page loaded since the last reset, and the adapter is always given this whole
     * list, so it must be cleared before page 1 is reloaded or rows would repeat.
     */
    private List<LookRelease> lookReleases = new ArrayList<>();
    private InnerBroadcastReceiver receiver;
    /**
     * Number from the latest "phone" broadcast, read later by onOk and by the permission result
     * callback.
     */
    private String phone = "";
    /**
     * Request code echoed back to onRequestPermissionsResult so the CALL_PHONE request can be
     * recognised there.
     */
    private static final int MY_PERMISSIONS_REQUEST_CALL_PHONE = 1;
    @Override
    protected int getLayoutId() {
        return R.layout.look_release;
    }

    @Override
    protected void initView() {
        mBinding.setStateModel(mStateModel);
        adapter = new LookReserveAdapter(new ArrayList<>());
        mBinding.rv.setAdapter(adapter);
        mBinding.rv.setLayoutManager(new LinearLayoutManager(LookReleaseActivity.this));
        Bundle bundle = getIntent().getExtras();
        // Without extras, tripId keeps its default 0 and that value is still sent as "id".
        if (!CollectionUtils.isNullOrEmpty(bundle)) {
            tripId = bundle.getInt("id");
        }
        // Registered here so the receiver lives as long as the activity; onDestroy removes it.
        registerReceiver();
    }

    @Override
    protected void initEvent() {
        mBinding.topBack.setOnClickListener(l -> finishActivity(true));
        mBinding.pull.setRefreshListener(new BaseRefreshListener() {
            @Override
            public void refresh() {
                // Clearing the list before the request makes the reply replace the rows instead of
                // being appended to them.
                page = 1;
                lookReleases.clear();
                loadData(true);
                mBinding.pull.finishRefresh();
            }

            @Override
            public void loadMore() {
                // Load more only advances the page; its reply is appended to the rows already
                // held.
                page++;
                loadData(true);
                mBinding.pull.finishLoadMore();
            }
        });
    }

    @Override
    protected void loadData(boolean toast) {
        OkGo.<List<LookRelease>>get(AppConfig.Triporderlist)
                .tag(LookReleaseActivity.this)
                .params("page", page)
                .params("size", 20)
                .params("id", tripId)
                .execute(new DialogCallback<List<LookRelease>>(this) {
                    @Override
                    public void onSuccess(Response<List<LookRelease>> response) {
                        super.onSuccess(response);
                        if (!CollectionUtils.isNullOrEmpty(response.body())) {
                            showData();
                            // A full page of 20 means more may exist: 20 rows keeps load more on,
                            // while 7 rows turns it off as the last page.
                            if (response.body().size() >= 20) {
                                mBinding.pull.setCanLoadMore(true);
                            } else {
                                mBinding.pull.setCanLoadMore(false);
                            }
                            lookReleases.addAll(response.body());
                            adapter.setNewData(lookReleases);
                        } else if (!CollectionUtils.isNullOrEmpty(lookReleases)) {
                            adapter.setNewData(lookReleases);
                        } else {
                            // The empty state appears only when neither the reply nor the
                            // accumulated list has rows.
                            noData();
                        }
                    }

                    @Override
                    public void onError(Response<List<LookRelease>> response) {
                        super.onError(response);
                        // The HTTP status code of the failed response is passed to the error view.
                        showErrorView(response.code());
                    }
                });
    }

    /**
     * 注册广播接收
     **/
    private void registerReceiver() {
        IntentFilter filter = new IntentFilter();
        // These three action strings are the only ones the receiver handles, and senders must
        // broadcast them through LocalBroadcastManager to reach it.
        filter.addAction("cancel");
        filter.addAction("ok");
        filter.addAction("phone");
        receiver = new InnerBroadcastReceiver();
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, filter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering the same instance held in receiver stops broadcasts from reaching a
        // destroyed activity.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
    }

    /**
     * 取消 / 审核
     **/
    private void Setreview(int id, int state) {//  state:1审核操作  2取消操作
        // Sends a PUT with the order id and state; the reply is checked only for success through
        // isOk.
        OkGo.<Object>put(AppConfig.Setreview)
                .tag(LookReleaseActivity.this)
                .params("id", id)
                .params("state", state)
                .execute(new DialogCallback<Object>(LookReleaseActivity.this) {
                    @Override
                    public void onSuccess(Response<Object> response) {
                        super.onSuccess(response);
                        // An empty reply body triggers neither the reload nor the error message.
                        if (!CollectionUtils.isNullOrEmpty(response.body())) {
                            if (isOk(response)) {
                                // Resetting the page and clearing the list first lets the delayed
                                // reload rebuild the list from page 1 with the updated states.
                                page = 1;
                                lookReleases.clear();
                                // The reload runs 200 ms later on the handler from MyHandlerUtil
                                // instead of inside this callback.
                                MyHandlerUtil.getHandler().postDelayed(() -> loadData(true), 200);
                            } else {
                                showError(response);
                            }
                        }
                    }

                    @Override
                    public void onError(Response<Object> response) {
                        super.onError(response);
                        showError(response);
                    }
                });
    }

    @Override
    public void onOk() {
        super.onOk();
        // Dials only when CALL_PHONE is already granted; otherwise it sends the user to settings
        // or requests the permission, and the stored phone is dialed once the grant arrives.
        if (ContextCompat.checkSelfPermission(LookReleaseActivity.this,
                Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {

            // Should we show an explanation?
            if (ActivityCompat.shouldShowRequestPermissionRationale(LookReleaseActivity.this,
                    Manifest.permission.CALL_PHONE)) {
                // 提示用户跳转设置来改变权限
                showToast("请在应用中开启电话权限");
                // Opens this app's details page in system settings, addressed by a package URI
                // built from getPackageName().
                Intent intent = new Intent(ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = fromParts("package", getPackageName(), null);
                intent.setData(uri);
                startActivity(intent);
            } else {
                // No explanation needed, we can request the permission.
                ActivityCompat.requestPermissions(LookReleaseActivity.this,
                        new String[]{Manifest.permission.CALL_PHONE},
                        MY_PERMISSIONS_REQUEST_CALL_PHONE);
            }
        } else {
            // An empty stored number skips dialing silently here, while CallPhone itself shows a
            // toast for an empty number.
            if (!CollectionUtils.isNullOrEmpty(phone)) {
                CallPhone(phone);
            }
        }
    }

    /**
     * 调起电话方法
     **/
    private void CallPhone(String phoneNumber) {
        if (CollectionUtils.isNullOrEmpty(phoneNumber)) {
            showToast("号码不能为空！");
            return;
        }
        // ACTION_CALL places the call directly from the tel: URI, which is why CALL_PHONE must be
        // granted before this runs.
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_CALL);
        Uri data = Uri.parse("tel:" + phoneNumber);
        intent.setData(data);
        startActivity(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_CALL_PHONE:
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (!CollectionUtils.isNullOrEmpty(phone)) {
                        CallPhone(phone);
                    }
                } else {
                    // permission denied
                    showToast("电话授权失败！");
                }
                break;
        }
    }

    /**
     * Declared as an inner class so it can call Setreview and write phone on the enclosing
     * activity.
     */
    class InnerBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // A missing "id" extra yields -1, which is still forwarded to Setreview.
            int id = intent.getIntExtra("id", -1);
            if ("cancel".equals(action)) {
                Setreview(id, 2);
            } else if ("ok".equals(action)) {
                Setreview(id, 1);
            } else if ("phone".equals(action)) {
                phone = intent.getStringExtra("phone");
                if (!CollectionUtils.isNullOrEmpty(phone)) {
                    // The dialog only asks for confirmation and no call is started here; onOk
                    // later reads the stored phone.
                    getmDialog("是否打开手机拨号", "取消", "确定").show();
                }
            }
        }
    }
}
