/*
 * Shows the user's contact list from the server, hides the add-contact entry once the list holds
 * five or more, and lets each row be called or deleted. Both row listeners store the chosen
 * Connection in listBean and an action code in type, then show a confirm dialog. onOk reads those
 * two fields to either dial or delete. Dialing needs the CALL_PHONE permission, so a call can also
 * start from onRequestPermissionsResult once it is granted. A successful delete, or a returned
 * result code of 99, reloads the list.
 */
package com.zallerix.freeride.home.activity;

import com.zallerix.freeride.common.base.AppConfig;
import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.zallerix.freeride.R;
import com.zallerix.freeride.common.base.BaseActivity;
import com.zallerix.freeride.common.callback.DialogCallback;
import com.zallerix.freeride.common.utils.CollectionUtils;
import com.zallerix.freeride.common.utils.utils.MyHandlerUtil;
import com.zallerix.freeride.common.view.MyLinearLayoutManager;
import com.zallerix.freeride.databinding.ConnectionBinding;
import com.zallerix.freeride.home.adapter.ConnectionAdapter;
import com.zallerix.freeride.home.model.Connection;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

/**
 * @Describe: 紧急联系人列表
 */
public class ConnectionActivity extends BaseActivity<ConnectionBinding> {
    private ConnectionAdapter connectionAdapter;
    /**
     * Pending action for onOk: 1 dials listBean's number and any other value deletes it. It is set
     * by whichever row listener fired last.
     */
    private int type = 1;
    /**
     * Row chosen by the last listener. It is read later by onOk, Delete and the permission result,
     * so it must be set before the dialog is shown.
     */
    private Connection listBean;
    /**
     * Request code passed to requestPermissions and matched again in onRequestPermissionsResult.
     */
    private static final int MY_PERMISSIONS_REQUEST_CALL_PHONE = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.connection;
    }

    @Override
    protected void initView() {
        mBinding.setStateModel(mStateModel);
        connectionAdapter = new ConnectionAdapter(new ArrayList<>(0));
        mBinding.rv.setLayoutManager(new MyLinearLayoutManager(this));
        mBinding.rv.setAdapter(connectionAdapter);
        mBinding.slectName.setOnClickListener(view -> {
            // Starts the address list with request code 99. On return, onActivityResult reloads
            // the list only when the result code is 99 and data is present.
            startActivityForResult(AddressListActivity.class, 99, null, true);
        });
    }

    @Override
    protected void initEvent() {
        connectionAdapter.setButtonClickListener(connection -> {
            // Delete button: the delete action is armed only for a non-empty connection.
            if (!CollectionUtils.isNullOrEmpty(connection)) {
                type = 2;
                listBean = connection;
                getmDialog("是否删除当前联系人?", "取消", "确定").show();
            }
        });
        // Row tap: arms the dial action for this connection.
        connectionAdapter.setItemClickListener(connection -> {
            listBean = connection;
            type = 1;
            getmDialog("是否打开手机拨号", "取消", "确定").show();
        });
        mBinding.topBack.setOnClickListener(view -> finishActivity(true));
    }

    @Override
    protected void loadData(boolean isRefresh) {
        OkGo.<List<Connection>>get(AppConfig.Contact)
                .tag(this)
                .execute(new DialogCallback<List<Connection>>(this) {
                    @Override
                    public void onSuccess(Response<List<Connection>> response) {
                        super.onSuccess(response);
                        // A missing or empty body goes to noData rather than to the error view.
                        if (!CollectionUtils.isNullOrEmpty(response.body())) {
                            if (isOk(response)) {
                                showData();
                                // Five contacts is the threshold. With 5 or more entries the add
                                // entry is hidden, while 4 entries keeps it visible.
                                if (response.body().size()>=5){
                                    mBinding.slectName.setVisibility(View.GONE);
                                }else {
                                    mBinding.slectName.setVisibility(View.VISIBLE);
                                }
                                if (!CollectionUtils.isNullOrEmpty(response.body()))
                                    connectionAdapter.setNewData(response.body());
                            } else showErrorView(response.code());
                        } else noData();
                    }

                    @Override
                    public void onError(Response<List<Connection>> response) {
                        super.onError(response);
                        showErrorView(response.code());
                    }
                });
    }


    @Override
    public void onOk() {
        super.onOk();
        // A type of 1 came from a row tap, so place a call. Any other value came from the delete
        // button.
        if (type == 1) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                //弹出对话框权限
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CALL_PHONE)) {
                    showToast("请在应用中开启电话权限");
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    Uri uri = Uri.fromParts("package", getPackageName(), null);
                    intent.setData(uri);
                    startActivity(intent);
                } else {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, MY_PERMISSIONS_REQUEST_CALL_PHONE);
                }
            } else {//已经获得权限
                if (!CollectionUtils.isNullOrEmpty(listBean))
                    CallPhone(listBean.getMobile());
            }
        } else {
            Delete();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (!CollectionUtils.isNullOrEmpty(data)) {
            // Reload depends on the result code, not the request code, and only runs when an
            // intent is returned.
            switch (resultCode) {
                case 99:
                    loadData(true);
                    break;
            }
        }
    }

    private void Delete() {
        OkGo.<Object>delete(AppConfig.Delcontact)
                .tag(ConnectionActivity.this)
                .params("id", listBean.getId())
                .execute(new DialogCallback<Object>(this) {
                    @Override
                    public void onSuccess(Response<Object> response) {
                        super.onSuccess(response);
                        if (isOk(response)) {
                            showToast("删除成功");
                            // Reloads after 200 ms on the shared handler rather than immediately.
                            MyHandlerUtil.getHandler().postDelayed(() -> loadData(true), 200);
                        } else showError(response);
                    }

                    @Override
                    public void onError(Response<Object> response) {
                        super.onError(response);
                        showError(response);
                    }
                });
    }

    private void CallPhone(String phone) {
        // An empty number shows a toast. Otherwise ACTION_CALL dials directly, which is why onOk
        // checks CALL_PHONE first.
        if (CollectionUtils.isNullOrEmpty(phone)) {
            showToast("号码不能为空！");
        } else {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_CALL);
            Uri data = Uri.parse("tel:" + phone);
            intent.setData(data);
            startActivity(intent);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_CALL_PHONE: {
                // An empty grant array counts the same as a refusal and shows the failure toast.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (!CollectionUtils.isNullOrEmpty(listBean))
                        CallPhone(listBean.getMobile());
                } else {
                    showToast("电话授权失败！");
                }
                break;
            }
        }
    }
}
