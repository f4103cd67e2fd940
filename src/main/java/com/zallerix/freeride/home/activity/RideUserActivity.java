/*
 * Shows the user's saved passengers and lets them delete one, open one in RideUserListActivity, or
 * add another from there. loadData fetches the whole list in one request and hides the add entry
 * once there are 5 or more passengers. Deleting takes two steps: the chosen passenger is kept in
 * rideUser and a confirmation dialog is shown, then onOk sends the delete and reloads. Coming back
 * from RideUserListActivity with result code 99 and a returned Intent also triggers a reload.
 */
package com.zallerix.freeride.home.activity;

import com.zallerix.freeride.common.base.AppConfig;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.view.View;

import com.zallerix.freeride.R;
import com.zallerix.freeride.common.base.BaseActivity;
import com.zallerix.freeride.common.callback.DialogCallback;
import com.zallerix.freeride.common.utils.CollectionUtils;
import com.zallerix.freeride.common.utils.utils.MyHandlerUtil;
import com.zallerix.freeride.common.view.MyLinearLayoutManager;
import com.zallerix.freeride.databinding.RideuserBinding;
import com.zallerix.freeride.home.adapter.RideUserdapter;
import com.zallerix.freeride.home.model.RideUser;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

/**
 * 乘客列表
 */
public class RideUserActivity extends BaseActivity<RideuserBinding> {

    private RideUserdapter rideUserdapter;
    /**
     * Passenger picked for deletion; it is set before the dialog is shown and read later by
     * Delete.
     */
    private RideUser rideUser;

    /**
     * Stays 1 when no extras are passed, and only type 1 lets tapping a row open that passenger.
     */
    private int type = 1;


    @Override
    protected int getLayoutId() {
        return R.layout.rideuser;
    }

    @Override
    protected void initView() {
        mBinding.setStateModel(mStateModel);
        rideUserdapter = new RideUserdapter(new ArrayList<>(0));
        mBinding.rv.setLayoutManager(new MyLinearLayoutManager(this));
        mBinding.rv.setAdapter(rideUserdapter);

        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        // 这里是使用的形状自定义的分割线
        dividerItemDecoration.setDrawable(getResources().getDrawable(R.drawable.shape_drive_line));
        mBinding.rv.addItemDecoration(dividerItemDecoration);

        Bundle bundle = getIntent().getExtras();
        // When extras exist but lack "type", Bundle.getInt returns 0, which turns off row taps.
        if (!CollectionUtils.isNullOrEmpty(bundle)) {
            type = bundle.getInt("type");
        }

    }

    @Override
    protected void initEvent() {
        // Only non-null rows are remembered, so onOk and Delete always act on a passenger chosen
        // here.
        rideUserdapter.setButtonClickListener(data -> {
            if (!CollectionUtils.isNullOrEmpty(data)) {
                rideUser = data;
                getmDialog("是否删除当前乘坐人?", "取消", "确定").show();
            }
        });

        mBinding.topBack.setOnClickListener(v -> finishActivity(true));
        rideUserdapter.setItemClickListener(data -> {
            // The row's id is passed under request code 99, the same code whose result triggers a
            // reload in onActivityResult.
            if (type == 1) {
                Bundle bundle = new Bundle();
                bundle.putInt("id", data.getId());
                startActivityForResult(RideUserListActivity.class, 99, bundle, true);
            }
        });

        mBinding.slectName.setOnClickListener(v -> {
            // Opened with no bundle and so with no id, unlike a row tap.
            startActivityForResult(RideUserListActivity.class, 99, null, true);
        });

    }

    @Override
    protected void loadData(boolean isRefresh) {

        OkGo.<List<RideUser>>get(AppConfig.plist)//
                .tag(this)//
                .execute(new DialogCallback<List<RideUser>>(this) {
                    @Override
                    public void onSuccess(Response<List<RideUser>> response) {
                        super.onSuccess(response);
                        // An empty reply shows the empty state and leaves the add entry's
                        // visibility unchanged.
                        if (CollectionUtils.isNullOrEmpty(response.body())) {
                            noData();
                            return;
                        }
                        if (isOk(response)) {
                            showData();
                            // With 5 or more passengers the add entry is hidden; at 4 it stays
                            // visible.
                            if (response.body().size() >= 5) {
                                mBinding.slectName.setVisibility(View.GONE);
                            } else {
                                mBinding.slectName.setVisibility(View.VISIBLE);
                            }

                            if (!CollectionUtils.isNullOrEmpty(response.body())) {
                                rideUserdapter.setNewData(response.body());
                            }

                        } else {
                            showErrorView(response.code());
                        }
                    }

                    @Override
                    public void onError(Response<List<RideUser>> response) {
                        super.onError(response);
                        showErrorView(response.code());
                    }
                });
    }

    @Override
    public void onOk() {
        // Runs when the delete dialog is accepted; rideUser already holds the passenger chosen in
        // the button listener.
        super.onOk();
        Delete();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // requestCode is not checked: any result with code 99 and a returned Intent reloads, while
        // a result without an Intent is ignored.
        if (!CollectionUtils.isNullOrEmpty(data)) {
            if (resultCode == 99) {
                loadData(true);
            }
        }
    }

    /**
     * Deletes by rideUser's id; on success the list is fetched again after 200 ms so the removed
     * row disappears and the add entry is shown again if the count drops below 5.
     */
    private void Delete() {
        OkGo.<Object>delete(AppConfig.pdelete)//
                .tag(this)
                .params("id", rideUser.getId())
                .execute(new DialogCallback<Object>(this) {
                    @Override
                    public void onSuccess(Response<Object> response) {
                        super.onSuccess(response);

                        if (isOk(response)) {
                            showToast("删除成功");
                            MyHandlerUtil.getHandler().postDelayed(() -> loadData(true), 200);
                        } else {
                            showError(response);
                        }
                    }

                    @Override
                    public void onError(Response<Object> response) {
                        super.onError(response);
                        showError(response);
                    }
                });

    }
}
