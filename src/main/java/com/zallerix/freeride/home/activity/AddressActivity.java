/*
 * Lists the user's saved addresses, fetched with a GET to AppConfig.Myaddress, and hands the
 * tapped address's id back to the caller with result code 99. Per-row actions arrive as FirstEvent
 * objects over EventBus, which is registered in initView and unregistered in onDestroy. Status 1
 * sends a PUT to make an address the default. Status 2 asks for confirmation, and onOk then sends
 * a DELETE. Status 3 opens BuyAddressActivity prefilled. The id field carries the event's address
 * id from onDataSynEvent to onOk, and successful writes or an editor result of 99 reload the list.
 */
package com.zallerix.freeride.home.activity;

import com.zallerix.freeride.common.base.AppConfig;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.zallerix.freeride.R;
import com.zallerix.freeride.common.base.BaseActivity;
import com.zallerix.freeride.common.callback.DialogCallback;
import com.zallerix.freeride.common.event.FirstEvent;
import com.zallerix.freeride.common.utils.CollectionUtils;
import com.zallerix.freeride.common.utils.utils.MyHandlerUtil;
import com.zallerix.freeride.databinding.MyaddressBinding;
import com.zallerix.freeride.home.adapter.SiteAdapter;
import com.zallerix.freeride.home.model.MyAddress;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AddressActivity extends BaseActivity<MyaddressBinding> {
    private SiteAdapter siteAdapter;
    /**
     * Created on the first row tap and then reused for later results.
     */
    private Intent intent;
    /**
     * Holds the same list object passed to siteAdapter, so a row position or event position
     * indexes the address shown in that row.
     */
    private List<MyAddress> addressList;
    /**
     * Address id from the latest FirstEvent; onOk deletes whichever id was stored most recently
     * before the dialog was confirmed.
     */
    private long id;

    @Override
    protected int getLayoutId() {
        return R.layout.myaddress;
    }

    @Override
    protected void initView() {
        // Pairs with the unregister in onDestroy, so onDataSynEvent receives events only while
        // this activity exists.
        EventBus.getDefault().register(this);
        mBinding.topBack.setOnClickListener(v -> finishActivity(true));
        mBinding.setStateModel(mStateModel);
        siteAdapter = new SiteAdapter(this);
        mBinding.rvList.setAdapter(siteAdapter);
    }

    @Override
    protected void initEvent() {
        // The lambda's own id parameter shadows the field; the result uses the address id from
        // addressList, not the row id. With no addresses loaded, a tap does nothing and the screen
        // stays open.
        mBinding.rvList.setOnItemClickListener((AdapterView<?> parent, View view, int position, long id) -> {
            if (intent == null) {
                intent = new Intent();
            }
            if (!CollectionUtils.isNullOrEmpty(addressList)) {
                MyAddress address = addressList.get(position);
                intent.putExtra("id", address.getId());
                setResult(99, intent);
                finishActivity(true);
            }
        });
        mBinding.add.setOnClickListener(v -> {
            // Opens the editor empty with request code 99; onActivityResult reloads the list when
            // it comes back with result code 99.
            startActivityForResult(BuyAddressActivity.class, 99, null, true);
        });
    }

    @Override
    protected void loadData(boolean isRefresh) {
        OkGo.<List<MyAddress>>get(AppConfig.Myaddress)
                .tag(this)
                .execute(new DialogCallback<List<MyAddress>>(this) {
                    @Override
                    public void onSuccess(Response<List<MyAddress>> response) {
                        super.onSuccess(response);
                        // Reset before the body is checked, so an empty response leaves
                        // addressList empty and row taps and edit events do nothing.
                        addressList = new ArrayList<>();
                        if (!CollectionUtils.isNullOrEmpty(response.body())) {
                            // A non-empty list passes -1 to the state model and an empty one
                            // passes 11111, so the layout can switch between the list and its
                            // empty view.
                            mStateModel.setEmptyState(-1);
                            addressList = response.body();
                            siteAdapter.setData(response.body());
                        } else {
                            mStateModel.setEmptyState(11111);
                        }
                    }

                    @Override
                    public void onError(Response<List<MyAddress>> response) {
                        super.onError(response);
                        // The HTTP status code of the failed response picks the error view.
                        showErrorView(response.code());
                    }
                });
    }

    /**
     * MAIN thread mode makes the dialog, the request and the activity start below run on the UI
     * thread, whatever thread posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(FirstEvent mEvent) {
        // Stored for every status, so a later delete confirmation acts on this event's address.
        id = mEvent.getId();
        int position = mEvent.getPosition();
        int status = mEvent.getStauts();
        // status 1 sets the default address, 2 asks before deleting, 3 opens the editor prefilled;
        // other values do nothing.
        if (status == 1) {
            OkGo.<Object>put(AppConfig.DefaultAddress)
                    .tag(this)
                    .params("id", id)
                    .execute(new DialogCallback<Object>(this) {
                        @Override
                        public void onSuccess(Response<Object> response) {
                            super.onSuccess(response);
                            // A reply is acted on only when its body is non-empty; isOk then
                            // splits it between a toast plus a reload and an error message.
                            if (!CollectionUtils.isNullOrEmpty(response.body())) {
                                if (isOk(response)) {
                                    showToast("设置成功");
                                    // Reloads 200 ms later on the shared handler, with isRefresh
                                    // true.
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
        } else {
            if (status == 2) {
                // Only shows the dialog; the delete request is sent from onOk once the user
                // confirms.
                getmDialog("是否确认删除此地址？","取消","确定").show();
            } else if (status == 3) {
                if (!CollectionUtils.isNullOrEmpty(addressList)) {
                    // position comes from the event and indexes addressList, which matches the
                    // adapter's order because both were set from the same response body.
                    MyAddress address = addressList.get(position);
                    Bundle bundle = new Bundle();
                    // Narrowed to int for the bundle, so an id above Integer.MAX_VALUE would not
                    // arrive intact.
                    bundle.putInt("id", (int) address.getId());
                    bundle.putString("name", address.getName());
                    bundle.putString("mobile", address.getMobile());
                    bundle.putString("province", address.getProvince());
                    bundle.putString("city", address.getCity());
                    bundle.putString("area", address.getArea());
                    bundle.putString("street", address.getStreet());
                    bundle.putString("code", address.getPostcode());
                    bundle.putInt("default", address.getIs_default());
                    // Uses the same request code as adding an address, so both paths end in the
                    // same reload.
                    startActivityForResult(BuyAddressActivity.class, 99, bundle, true);
                }
            }
        }

    }
    /**
     * Runs when the status 2 confirmation is accepted and deletes the address whose id the last
     * FirstEvent stored.
     */
    @Override
    public void onOk(){
        super.onOk();
        OkGo.<Object>delete(AppConfig.DelAddress)
                .tag(this)
                .params("id", id)
                .execute(new DialogCallback<Object>(this) {
                    @Override
                    public void onSuccess(Response<Object> response) {
                        super.onSuccess(response);
                        // Same handling as setting the default: success with a non-empty body
                        // shows a toast and reloads after 200 ms.
                        if (!CollectionUtils.isNullOrEmpty(response.body())) {
                            if (isOk(response)) {
                                showToast("删除成功");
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
    public void onCancel(){
        super.onCancel();
        // Dismisses only a dialog that is still showing, so a cancel on a closed dialog does
        // nothing.
        if(mDialog.isShowing()){
            mDialog.dismiss();
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Checks only the result code and ignores requestCode, so any child that returns 99
        // triggers a refresh.
        if (resultCode == 99) {
            loadData(true);
        }
    }
}
