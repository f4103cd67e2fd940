/*
 * Shows one insurance order fetched by the id in the launch extras, and starts a WeChat payment
 * when the order is still unpaid. initView reads the id. loadData requests the details with that
 * id and fills the views, turning order_status into the text of two labels. One of those labels is
 * the status button. Its click handler treats that text as state and calls WxPayopen only when it
 * reads "去支付", which only status 0 sets. WxPayopen requests a unified order for the id, copies the
 * returned pay_data fields into a WXBean and hands it to doWXPay. doWXPay runs the WeChat SDK
 * payment and, on success, sets result 99 and reloads the details.
 */
package com.zallerix.freeride.home.activity;

import com.zallerix.freeride.common.base.AppConfig;
import android.os.Bundle;

import com.blankj.utilcode.util.LogUtils;
import com.zallerix.freeride.R;
import com.zallerix.freeride.common.base.BaseActivity;
import com.zallerix.freeride.common.callback.DialogCallback;
import com.zallerix.freeride.common.utils.CollectionUtils;
import com.zallerix.freeride.common.utils.GsonUtils;
import com.zallerix.freeride.databinding.InsuranceDetailsBinding;
import com.zallerix.freeride.home.model.IDetails;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.tsy.sdk.pay.model.WXBean;
import com.tsy.sdk.pay.weixin.WXPay;

import org.json.JSONObject;

/**
 * description :保险详情界面
 */
public class InsuranceDetails extends BaseActivity<InsuranceDetailsBinding> {

    /**
     * Stays 0 when the intent has no extras; both the detail request and the payment request send
     * this value.
     */
    private int id;  //底层传进来的id

    @Override
    protected int getLayoutId() {
        return R.layout.insurance_details;
    }

    @Override
    protected void initView() {
        mBinding.setStateModel(mStateModel);
        // Bundle.getInt returns 0 when the "id" key is missing, so the id is 0 in that case too.
        Bundle bundle = this.getIntent().getExtras();
        if (!CollectionUtils.isNullOrEmpty(bundle)) {
            id = bundle.getInt("id");
        }

    }

    @Override
    protected void initEvent() {
        mBinding.topBack.setOnClickListener(v -> {
            finishActivity(true);
        });
        mBinding.status.setOnClickListener(v -> {
            // The label text is the only state consulted, so clicks are ignored in the cancelled,
            // paid and effective states, and before any details have loaded.
            if (mBinding.status.getText().toString().equals("去支付")) {
                // The payment request takes its ids parameter as a string, so the single int id is
                // converted with + "".
                WxPayopen(id + "");
            }

        });

    }

    @Override
    protected void loadData(boolean isRefresh) {
        // Tagging with the activity lets OkGo cancel this request by tag; the dialog callback
        // wraps the request in the base class's loading handling.
        OkGo.<IDetails>get(AppConfig.sdetail)
                .tag(this)
                .params("id", id)
                .execute(new DialogCallback<IDetails>(this) {
                    @Override
                    public void onSuccess(Response<IDetails> response) {
                        super.onSuccess(response);
                        LogUtils.v("xxx", response.body());
                        // A null or empty body goes to the no-data state instead of the content or
                        // error views.
                        if (!CollectionUtils.isNullOrEmpty(response.body())) {
                            showData();
                            if (isOk(response)) {
                                mBinding.title.setText(response.body().getSafety().getTitle());
                                mBinding.content.setText(response.body().getSafety().getContent());

                                mBinding.name.setText(response.body().getName());
                                mBinding.orderNo.setText(response.body().getOrder_no());
                                // The same text goes to both the order-status field and the status
                                // button; any code other than -1, 0, 1 or 2 leaves both labels as
                                // they were.
                                switch (response.body().getOrder_status()) {
                                    case -1:
                                        mBinding.orderStatus.setText("已取消");
                                        mBinding.status.setText("已取消");
                                        break;
                                    case 0:
                                        mBinding.orderStatus.setText("去支付");
                                        mBinding.status.setText("去支付");
                                        break;
                                    case 1:
                                        mBinding.orderStatus.setText("已支付");
                                        mBinding.status.setText("已支付");
                                        break;
                                    case 2:
                                        mBinding.orderStatus.setText("已生效");
                                        mBinding.status.setText("已生效");
                                        break;
                                }
                                mBinding.policyholder.setText(response.body().getPolicyholder());
                                mBinding.phone.setText(response.body().getMobile());
                                mBinding.cardType.setText(response.body().getCard_type());
                                mBinding.cardNumber.setText(response.body().getCard_number());
                                mBinding.time.setText(response.body().getCreate_time());


                            } else {
                                // The body arrived but failed the base class's isOk check, so the
                                // error view is shown with the HTTP status code.
                                showErrorView(response.code());
                            }
                        } else {
                            noData();
                        }
                    }

                    @Override
                    public void onError(Response<IDetails> response) {
                        super.onError(response);
                        showErrorView(response.code());
                    }
                });
    }


    //微信支付接口
    private void WxPayopen(String ids) {
        // Posts the order id together with the fixed module and mode values; the callback turns
        // the reply into a WeChat payment request.
        OkGo.<Object>post(AppConfig.unifiedorder)
                .tag(this)
                .params("ids", ids)
                .params("module",1)
                .params("mode",1)
                .execute(new DialogCallback<Object>(this) {
                    @Override
                    public void onSuccess(Response<Object> response) {
                        // An empty body ends here silently, with no toast and no payment.
                        if (!CollectionUtils.isNullOrEmpty(response.body())) {
                            if (isOk(response)) {
                                try {
                                    // The parsed body is turned back into a JSON string so that
                                    // org.json can reach the nested pay_data object by key.
                                    String data = GsonUtils.GsonString(response.body());

                                    // Throws JSONException if pay_data is absent. The catch below
                                    // prints it and tells the user, and no payment starts.
                                    JSONObject mjson = new JSONObject(data).getJSONObject("pay_data");
                                    if (!CollectionUtils.isNullOrEmpty(mjson)) {
                                        WXBean wxBean = new WXBean();
                                        String appid = mjson.getString("appid");
                                        wxBean.setAppid(appid);
                                        // partnerid and timestamp are read with getInt, so a value
                                        // that cannot be read as a number throws and lands in the
                                        // catch below.
                                        int partnerid = mjson.getInt("partnerid");
                                        wxBean.setPartnerid(partnerid);
                                        String prepayid = mjson.getString("prepayid");
                                        wxBean.setPrepayid(prepayid);
                                        String pack = mjson.getString("package");
                                        wxBean.setPackageX(pack);
                                        String Sign = mjson.getString("sign");
                                        wxBean.setSign(Sign);
                                        String noncestr = mjson.getString("noncestr");
                                        wxBean.setNoncestr(noncestr);
                                        int timestamp = mjson.getInt("timestamp");
                                        wxBean.setTimestamp(timestamp);


                                        if (!CollectionUtils.isNullOrEmpty(wxBean)) {
                                            doWXPay(wxBean);
                                        }

                                    }


                                } catch (Exception e) {
                                    // Catches every exception from the parsing above, including a
                                    // JSONException for any of the seven required keys, so a
                                    // malformed reply only shows the parameter-error toast.
                                    e.printStackTrace();
                                    showErrorToast("参数错误");
                                }


                            } else {
                                // isOk rejected the reply, so the base class's error display is
                                // used.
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

    /**
     * Initialises the SDK with the app id and then passes it the filled WXBean; the outcome
     * arrives in exactly one of the three callbacks.
     */
    private void doWXPay(WXBean pay_param) {
        String wx_appid = "YOUR_WX_APP_ID";
        WXPay.init(this, wx_appid); //要在支付前调用
        WXPay.getInstance().doPay(pay_param, new WXPay.WXPayResultCallBack() {
            @Override
            public void onSuccess() {
                showSuccessToast("付款成功，如果您的行程被系统或车主取消，我们将通过微信红包的方式，给您返还保险费用。");
                // 99 makes InsuranceFragment reload the list when this screen closes.
                setResult(99);
                // Reloading fetches the new order_status, so the button no longer reads "去支付" and
                // a second click cannot start another payment.
                loadData(true);
            }

            @Override
            public void onError(int error_code) {
                // Only the three listed SDK codes show a toast; any other error code is ignored.
                switch (error_code) {
                    case WXPay.NO_OR_LOW_WX:
                        showErrorToast("未安装微信或微信版本过低");
                        break;

                    case WXPay.ERROR_PAY_PARAM:
                        showErrorToast("参数错误");
                        break;

                    case WXPay.ERROR_PAY:
                        showErrorToast("支付失败");
                        break;
                }
            }

            @Override
            public void onCancel() {
                showErrorToast("用户取消");
            }
        });
    }
}
