/*
 * Shows one mall item fetched by the id in the launching extras and lets the user redeem it,
 * asking for a delivery address first when the item needs one. The welfare button either opens an
 * address picker with request 99 or shows a price confirmation dialog; the picker's result stores
 * addressId and then shows the same dialog. A DataSynEvent received on the main thread decides the
 * next step: id 0 sends the exchange request, and any other id closes the page. A successful
 * exchange sets result 99 and shows a success dialog.
 */
package com.zallerix.freeride.home.activity;

import com.zallerix.freeride.common.base.AppConfig;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zallerix.freeride.R;
import com.zallerix.freeride.common.Dialog.MallDialogLogok;
import com.zallerix.freeride.common.Dialog.MallDialogLogout;
import com.zallerix.freeride.common.base.BaseActivity;
import com.zallerix.freeride.common.callback.DialogCallback;
import com.zallerix.freeride.common.event.DataSynEvent;
import com.zallerix.freeride.common.utils.CollectionUtils;
import com.zallerix.freeride.databinding.MalldetalisBinding;
import com.zallerix.freeride.home.model.MallDetails;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MallDetailsActivity extends BaseActivity<MalldetalisBinding> {
    /**
     * Filled by getMall from a non-empty detail response; the welfare button, the event handler
     * and onActivityResult all read its id and price.
     */
    private MallDetails mallDetails;
    /**
     * Created when first needed and reused as the empty result intent sent with code 99.
     */
    private Intent intent;
    /**
     * addressId stays 0 when no address was picked, and 0 is then sent as address_id.
     */
    private long addressId=0,mallId=0;
    @Override
    protected int getLayoutId() {
        return R.layout.malldetalis;
    }

    @Override
    protected void initView() {
        mBinding.setStateModel(mStateModel);
        // Registered here and unregistered in onDestroy, so DataSynEvent posts reach this page
        // only while it exists.
        EventBus.getDefault().register(this);
        Bundle bundle=getIntent().getExtras();
        // Without extras no request is made and mallId stays 0.
        if (!CollectionUtils.isNullOrEmpty(bundle)){
            mallId=bundle.getLong("id");
            getMall(mallId);
        }

    }

    @Override
    protected void initEvent() {
        mBinding.welfare.setOnClickListener(v->{
            if (!CollectionUtils.isNullOrEmpty(mallDetails)){
                // Goods type 1 with transport type 0 needs an address, so the picker opens first;
                // every other combination goes straight to the price confirmation.
                if (mallDetails.getGoods_type()==1&&mallDetails.getTransport_type()==0){
                    //  需要填地址
                    startActivityForResult(AddressActivity.class,99,null,true);
                }else{
                    MallDialogLogout dialogLogout = MallDialogLogout.getInstance(mallDetails.getPrice());
                    dialogLogout.show(getSupportFragmentManager(), "DialogLogout");
                }

            }
        });
        mBinding.topBack.setOnClickListener(v->{
            finishActivity(true);
        });
    }

    @Override
    protected void loadData(boolean isRefresh) {

    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(DataSynEvent event){

            // Any DataSynEvent posted while this page is registered is handled here, whichever
            // screen posted it.
            if (event.getid()==0){
                mallexchange(mallDetails.getId(),addressId);
            }else {
                finishActivity(true);
            }

    }



    /**
     * 商场兑换
     */
    private void mallexchange(long id,long addressId) {
        OkGo.<Object>post(AppConfig.Mallexchange)
                .tag(this)
                .params("id", id)
                .params("address_id", addressId)
                .execute(new DialogCallback<Object>(this) {
                    @Override
                    public void onSuccess(Response<Object> response) {
                        super.onSuccess(response);
                        // A null or empty body leaves the page unchanged with no message; a body
                        // that fails isOk shows the server error instead.
                        if (!CollectionUtils.isNullOrEmpty(response.body())) {
                            if (isOk(response)) {
                                if (CollectionUtils.isNullOrEmpty(intent)) {
                                    intent = new Intent();
                                }
                                // Reports a completed exchange to the caller with code 99; the
                                // page itself stays open behind the success dialog.
                                setResult(99, intent);
                                MallDialogLogok dialogLogok = MallDialogLogok.getInstance();
                                dialogLogok.show(getSupportFragmentManager(), "DialogLogok");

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

    public void getMall(long id){
        OkGo.<MallDetails>get(AppConfig.MallDetail)
                .tag(this)
                .params("id",id)
                .execute(new DialogCallback<MallDetails>(this) {
                    @Override
                    public void onSuccess(Response<MallDetails> response) {
                        super.onSuccess(response);
                        // The detail area and the bottom redeem bar are shown only for a non-empty
                        // item, and hidden together with the empty state otherwise.
                        if (!CollectionUtils.isNullOrEmpty(response.body())){
                            showData();
                            mBinding.home.setVisibility(View.VISIBLE);
                            mBinding.shoppingButtom.setVisibility(View.VISIBLE);
                            mallDetails=response.body();
                            mBinding.web.SetData(response.body().getContent());
                            mBinding.logo.setImageURI(response.body().getThumbnail());
                            mBinding.lovePrice.setText(response.body().getPrice()+"积分");
                            mBinding.titlename.setText(response.body().getName());
                        }else{
                            mBinding.home.setVisibility(View.GONE);
                            noData();
                            mBinding.shoppingButtom.setVisibility(View.GONE);
                        }

                    }

                    @Override
                    public void onError(Response<MallDetails> response) {
                        super.onError(response);
                        showErrorView(response.code());
                    }
                });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 99 with a non-null intent counts as a picked address, whatever the
        // request code; a missing id extra reads as 1.
        if (resultCode==99){
            if (!CollectionUtils.isNullOrEmpty(data)){
                addressId=data.getLongExtra("id",1);
                MallDialogLogout dialogLogout = MallDialogLogout.getInstance(mallDetails.getPrice());
                dialogLogout.show(getSupportFragmentManager(), "DialogLogout");
            }
        }
    }
}
