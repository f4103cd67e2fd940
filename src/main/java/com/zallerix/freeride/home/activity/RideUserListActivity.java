/*
 * Lets the user add a new rider or edit an existing one (name, ID document type, document number,
 * mobile number) and sends it to the server. initView prepares the submit button gating and the
 * document-type popup. It also picks the mode: update when the launching intent carries extras,
 * otherwise add. In update mode it loads the record by id to prefill the fields. initEvent
 * validates the input on submit and routes to addUser or updata. Both of those set result code 99
 * and close the page when the server accepts the request.
 */
package com.zallerix.freeride.home.activity;

import com.zallerix.freeride.common.base.AppConfig;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;

import com.zallerix.freeride.R;
import com.zallerix.freeride.common.base.BaseActivity;
import com.zallerix.freeride.common.callback.DialogCallback;
import com.zallerix.freeride.common.listener.IEditTextChangeListener;
import com.zallerix.freeride.common.utils.CollectionUtils;
import com.zallerix.freeride.common.utils.RegexUtils;
import com.zallerix.freeride.common.utils.WorksSizeCheckUtil;
import com.zallerix.freeride.common.view.ListPopup;
import com.zallerix.freeride.databinding.RideUserlistBinding;
import com.zallerix.freeride.home.model.RideUser;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;

import java.util.ArrayList;
import java.util.List;

/**
 * 人员信息页面
 */

public class RideUserListActivity extends BaseActivity<RideUserlistBinding> {
    /**
     * Chooses the submit path in the add button handler: the 添加 value leads to addUser, any other
     * value to updata; initView sets it from whether extras were passed.
     */
    private String mode = "添加";
    private ListPopup mListPopup;
    private ListPopup.Builder builder;
    /**
     * Fixed document-type labels. The text chosen here is what gets sent as card_type, so it must
     * match what the server expects.
     */
    private String[] names = new String[]{"身份证", "护照", "军人证", "港澳通行证", "驾驶证", "港澳回乡证或台胞证", "临时身份证", "外国人永久居留身份证", "其他"};
    /**
     * Mirrors names in the same order, so a popup position indexes directly into it.
     */
    private List<String> namelist = new ArrayList<>();
    /**
     * Record id read from the launching bundle. It is sent by getdata and updata and is only
     * meaningful in update mode.
     */
    private int id;

    @Override
    protected int getLayoutId() {
        return R.layout.ride_userlist;
    }

    @Override
    protected void initView() {
        // Starts disabled. The listener below enables it only once the watched fields report
        // content.
        mBinding.add.setEnabled(false);
        builder = new ListPopup.Builder(this);
        WorksSizeCheckUtil.textChangeListener change = new WorksSizeCheckUtil.textChangeListener(mBinding.add);
        // Only the name, phone and document fields are watched. The document type is not, so its
        // emptiness is caught by the check in the click handler instead.
        change.addAllEditText(mBinding.username, mBinding.phone, mBinding.document);
        WorksSizeCheckUtil.setChangeListener(new IEditTextChangeListener() {
            @Override
            public void textChange(boolean isHasContent) {
                if (isHasContent) {
                    mBinding.add.setEnabled(true);
                } else {
                    mBinding.add.setEnabled(false);
                }
            }

            @Override
            public void afterChange(Editable str) {

            }
        });
        // Each pass adds one item and rebuilds the popup, replacing mListPopup. The popup built on
        // the final pass is the one holding all nine types.
        for (String name : names) {
            builder.addItem(name);
            namelist.add(name);
            mListPopup = builder.build();
            mListPopup.getHome_titel().setText("请选择证件类型");
        }
        Bundle bundle = getIntent().getExtras();

        // Any non-empty extras bundle switches to update mode and triggers a fetch of that record.
        if (!CollectionUtils.isNullOrEmpty(bundle)) {
            mode = "更新";
            id = bundle.getInt("id");
            getdata();
        } else {
            mode = "添加";
        }
    }

    @Override
    protected void initEvent() {
        mBinding.topBack.setOnClickListener(v -> finishActivity(true));
        mBinding.selectTypesof.setOnClickListener(v -> {

        });
        // Checks in order: all four fields non-empty, then the phone passes RegexUtils.isTel, and
        // only then submits. Each failed check shows its own toast and sends nothing.
        mBinding.add.setOnClickListener(v -> {
            String username = mBinding.username.getText().toString();
            String typesof = mBinding.typesof.getText().toString();
            String document = mBinding.document.getText().toString();
            String phone = mBinding.phone.getText().toString();
            if (CollectionUtils.isNullOrEmpty(username) || CollectionUtils.isNullOrEmpty(typesof) || CollectionUtils.isNullOrEmpty(document) || CollectionUtils.isNullOrEmpty(phone)) {
                showToast("请输入完整信息.....");
            } else {
                if (!RegexUtils.isTel(phone)) {
                    showToast("请输入正确的手机号.....");
                } else {
                    if (mode.equals("添加")) {
                        addUser(username, typesof, document, phone);
                    } else {
                        updata(username, typesof, document, phone);
                    }
                }
            }
        });
        // A view keeps a single click listener, so this registration replaces the empty one set
        // above.
        mBinding.selectTypesof.setOnClickListener(v -> {
            mListPopup.showPopupWindow();
            // The item listener is re-attached on every open. The picked position copies the
            // matching label from namelist into the typesof field, then the popup closes.
            mListPopup.setOnListPopupItemClickListener(position -> {
                if (!CollectionUtils.isNullOrEmpty(namelist)) {
                    mBinding.typesof.setText(namelist.get(position));
                }
                if (!CollectionUtils.isNullOrEmpty(mListPopup)) {
                    mListPopup.dismiss();
                }
            });
        });
    }

    /**
     * Sends a PUT with the same four fields as addUser plus the record id. On an accepted response
     * it reports result code 99 to the caller and finishes; a rejected or failed response only
     * shows the error and keeps the page open.
     */
    private void updata(String username, String typesof, String document, String phone) {
        HttpParams params = new HttpParams();
        params.put("name", username);
        params.put("card_type", typesof);
        params.put("card_number", document);
        params.put("mobile", phone);
        params.put("id", id);
        OkGo.<Object>put(AppConfig.pdata)//
                .tag(this)//
                .params(params)//
                .execute(new DialogCallback<Object>(this) {
                    @Override
                    public void onSuccess(com.lzy.okgo.model.Response<Object> response) {
                        super.onSuccess(response);
                        if (isOk(response)) {
                            showToast("更新成功");
                            Intent intent=new Intent();
                            setResult(99,intent);
                            finishActivity(true);
                        } else {
                            showError(response);
                        }
                    }

                    @Override
                    public void onError(com.lzy.okgo.model.Response<Object> response) {
                        super.onError(response);
                        showError(response);
                    }
                });
    }

    @Override
    protected void loadData(boolean isRefresh) {


    }

    /**
     * Sends a POST without an id, so the server creates a new record. Success handling matches
     * updata: result code 99, then finish.
     */
    private void addUser(String username, String typesof, String document, String phone) {
        HttpParams params = new HttpParams();
        params.put("name", username);
        params.put("card_type", typesof);
        params.put("card_number", document);
        params.put("mobile", phone);
        OkGo.<Object>post(AppConfig.pcreate)//
                .tag(this)//
                .params(params)//
                .execute(new DialogCallback<Object>(this) {
                    @Override
                    public void onSuccess(com.lzy.okgo.model.Response<Object> response) {
                        super.onSuccess(response);
                        if (isOk(response)) {
                            showToast("添加成功");
                            Intent intent=new Intent();
                            setResult(99,intent);
                            finishActivity(true);
                        } else {
                            showError(response);
                        }
                    }

                    @Override
                    public void onError(com.lzy.okgo.model.Response<Object> response) {
                        super.onError(response);
                        showError(response);
                    }
                });
    }

    /**
     * Fetches the record by id and expects a list. Only the first element fills the form, and an
     * empty or null body leaves the fields unchanged.
     */
    private void getdata() {
        OkGo.<List<RideUser>>get(AppConfig.dpcreate)
                .tag(this)
                .params("id", id)
                .execute(new DialogCallback<List<RideUser>>(this) {
                    @Override
                    public void onSuccess(com.lzy.okgo.model.Response<List<RideUser>> response) {
                        super.onSuccess(response);
                        if (!CollectionUtils.isNullOrEmpty(response.body())) {
                            RideUser rideUser = response.body().get(0);
                            mBinding.username.setText(rideUser.getName());
                            mBinding.typesof.setText(rideUser.getCard_type());
                            mBinding.document.setText(rideUser.getCard_number());
                            mBinding.phone.setText(rideUser.getMobile());
                        }
                    }
                });


    }
}
