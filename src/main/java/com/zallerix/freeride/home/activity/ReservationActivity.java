/*
 * Shows one ride-sharing trip's details and takes the passenger through booking it, with optional
 * insurance payment. loadData fetches the trip into myreservation and fills seatCounts and the
 * seat-count popup, one row per free seat. The booking button opens a tags popup, and an EventBus
 * event with id 3 then opens seat selection and an insurance prompt. Declining insurance calls
 * triporder directly. Buying it first opens the rider picker (RadioPopup), whose chosen ids feed
 * triporder, then WxPayopen, doWXPay and checkpay. State shared across these callbacks lives in
 * fields: myposition, passengers, pay_ids, pay_no and the static ids list.
 */
package com.zallerix.freeride.home.activity;

import com.zallerix.freeride.common.base.AppConfig;
import android.Manifest;
import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zallerix.freeride.R;
import com.zallerix.freeride.common.Dialog.ReservationDialogLogok;
import com.zallerix.freeride.common.alertwindow.BasePopupWindow;
import com.zallerix.freeride.common.alertwindow.ScalePopup;
import com.zallerix.freeride.common.base.BaseActivity;
import com.zallerix.freeride.common.base.BaseAppLication;
import com.zallerix.freeride.common.callback.DialogCallback;
import com.zallerix.freeride.common.event.DataSynEvent;
import com.zallerix.freeride.common.utils.CollectionUtils;
import com.zallerix.freeride.common.utils.GsonUtils;
import com.zallerix.freeride.common.utils.ListUtils;
import com.zallerix.freeride.common.utils.utils.MyHandlerUtil;
import com.zallerix.freeride.common.utils.utils.TokenUtils;
import com.zallerix.freeride.common.view.AlertDialog;
import com.zallerix.freeride.common.view.AlertDialog2;
import com.zallerix.freeride.common.view.ListPopup;
import com.zallerix.freeride.databinding.ReservationBinding;
import com.zallerix.freeride.home.model.Reservation;
import com.zallerix.freeride.home.model.RideUser;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.tsy.sdk.pay.model.WXBean;
import com.tsy.sdk.pay.weixin.WXPay;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class ReservationActivity extends BaseActivity<ReservationBinding> {

    /**
     * Tags popup opened by the booking button; dismissed by events 2 and 3.
     */
    private ScalePopup scalePopup;
    /**
     * Builder that loadData adds one "N人" row to per free seat; mListPopup is rebuilt from it
     * after each added row.
     */
    private ListPopup.Builder builder;
    private ListPopup mListPopup;
    /**
     * Parallel to the seat popup rows: row i holds the seat count i + 1, so a clicked position
     * maps straight to the people count sent to triporder.
     */
    private List<Integer> seatCounts = new ArrayList<>();
    /**
     * Trip loaded by loadData; stays null until that request succeeds, which is why click handlers
     * check it first.
     */
    private Reservation myreservation;
    /**
     * Position picked in the seat popup; read later by both insurance buttons when they call
     * triporder.
     */
    private int myposition;
    /**
     * Trip id from the launching intent's "id" extra, sent as the query parameter of the detail
     * request.
     */
    private int id;
    /**
     * Rider picker builder and popup; getRideUser replaces both each time the rider list reloads.
     */
    private RadioPopup.Builder rbuilder;
    private RadioPopup radioPopup;
    /**
     * Shared by the payment-failure, payment-status and continue-payment prompts; each of them
     * overwrites it.
     */
    public AlertDialog mDialog;
    private AlertDialog.Builder mbuilder;
    /**
     * Insurance prompt built anew on each seat selection in onDataSynEvent.
     */
    private AlertDialog2.Builder insuranceBuilder;
    public AlertDialog2 insuranceDialog;
    /**
     * Passenger ids string sent with an order; it is only reassigned when ids is non-empty, so an
     * empty selection sends the previous value (initially empty).
     */
    private String passengers = "";
    private int trip_id;
    private Intent intent;//传给上个界面的数据
    /**
     * Payment number returned by the unified order; checkpay polls its status.
     */
    private String pay_no = "";
    /**
     * Order ids returned by triporder; WxPayopen and the retry in pay() both reuse them to open a
     * new payment.
     */
    private String pay_ids = "";
    /**
     * Static so the nested static RadioPopup adapter can add the default first rider; cleared when
     * the rider popup is dismissed and in onDestroy.
     */
    public static List<String> ids = new ArrayList<>();//选择的被保险人id
    private static final int MY_PERMISSIONS_REQUEST_CALL_PHONE = 1;//拨打电话权限请求码

    @Override
    protected int getLayoutId() {
        return R.layout.reservation;
    }

    @Override
    protected void initView() {
        // Registration must happen before any event arrives; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        builder = new ListPopup.Builder(this);
        mListPopup = builder.build();
        rbuilder = new RadioPopup.Builder(this);
        radioPopup = rbuilder.build();

        // Clears stale seat counts so the list stays aligned with the rows loadData is about to
        // add.
        if (!CollectionUtils.isNullOrEmpty(seatCounts)) {
            seatCounts.clear();
        }
        Bundle bundle = getIntent().getExtras();
        // Without extras, id keeps its default of 0 and that value is sent to the detail request.
        if (!CollectionUtils.isNullOrEmpty(bundle)) {
            id = bundle.getInt("id");
        }
    }

    @Override
    protected void initEvent() {
        // Leaves the screen without booking.
        mBinding.topBack.setOnClickListener(v -> {
            finishActivity(true);
        });
        mBinding.triporder.setOnClickListener(v -> {
            // The trip may not have loaded yet; clicks before then do nothing.
            if (CollectionUtils.isNullOrEmpty(myreservation)) {
                return;
            }
            // Free seats lead to the tags popup; seat selection itself follows from the EventBus
            // event with id 3.
            if (myreservation.getSurplus() > 0) {
                showPopListView(myreservation.getTags());
            } else {
                showToast("当前行程预约人数已满,请选择其他行程预约！！");
            }

        });
        // Only asks for confirmation here; the call itself is started from onOk.
        mBinding.tel.setOnClickListener((v) -> {
            getmDialog("是否打开手机拨号?", "取消", "确定").show();
        });
    }

    @Override
    protected void loadData(boolean isRefresh) {
        // Fetches trip details by id, converts the untyped body through a JSON string into a
        // Reservation, then fills the seat popup and the detail views.
        OkGo.<Object>get(AppConfig.Tripdetail)
                .tag(this)
                .params("id", id)
                .execute(new DialogCallback<Object>(ReservationActivity.this) {
                    @Override
                    public void onSuccess(Response<Object> response) {
                        if (CollectionUtils.isNullOrEmpty(response.body())) {
                            return;
                        }
                        String data = GsonUtils.GsonString(response.body());
                        myreservation = GsonUtils.GsonToBean(data, Reservation.class);
                        if (myreservation.getSurplus() > 0) {
                            // Each free seat adds a popup row and its count. For example, surplus
                            // 4 gives rows "1人" to "4人" and seatCounts [1, 2, 3, 4]. Surplus 0
                            // adds nothing, so later booking paths stop at their surplus checks.
                            for (int i = 1; i <= myreservation.getSurplus(); i++) {
                                builder.addItem((i + "人"));
                                seatCounts.add(i);
                                mListPopup = builder.build();
                            }
                        }
                        mBinding.name.setText(myreservation.getDriver_name());
                        mBinding.logo.setImageURI(myreservation.getDriver_avatar());
                        // Concatenating with an empty string turns the numbers into text, so
                        // setText does not treat them as resource ids.
                        mBinding.number.setText(myreservation.getHelp_count() + "");
                        mBinding.time.setText(myreservation.getDeparture_time());
                        mBinding.total.setText("剩余" + myreservation.getSurplus() + "人,可乘" + myreservation.getPeople() + "人");
                        mBinding.site.setText("出发地: " + myreservation.getInitially());
                        mBinding.way.setText("途径地: " + myreservation.getWay());
                        mBinding.plate.setText(myreservation.getCar_no() + "");
                        mBinding.address.setText("目的地: " + myreservation.getDestination());
                        // Trips without tags show no labels, and the default tag is not added to
                        // them.
                        if (!CollectionUtils.isNullOrEmpty(myreservation.getTags())) {
                            //在标签列表首位加入默认标签
                            myreservation.getTags().add(0, new Reservation.TagsBean(0, "免费免责"));
                            // One LayoutParams object is shared by every label, so all of them get
                            // the same 10-pixel left margin.
                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                            for (int i = 0; i < myreservation.getTags().size(); i++) {
                                TextView textView = new TextView(ReservationActivity.this);
                                textView.setPadding(14, 6, 14, 6);
                                layoutParams.setMargins(10, 0, 0, 0);
                                textView.setTextSize(11);
                                // Index 0 is the inserted default tag, styled apart from the
                                // server tags. Server tags [A, B] render as the default tag, then
                                // A, then B.
                                if (i == 0) {
                                    textView.setTextColor(getResources().getColor(R.color.white));
                                    textView.setBackgroundResource(R.drawable.textview_style2);

                                } else {
                                    textView.setTextColor(getResources().getColor(R.color.darkgray));
                                    textView.setBackgroundResource(R.drawable.textview_style);
                                }
                                textView.setText(myreservation.getTags().get(i).getName());
                                textView.setLayoutParams(layoutParams);
                                mBinding.label.addView(textView);
                            }
                        }
                    }

                    @Override
                    public void onError(Response<Object> response) {
                        super.onError(response);
                        // Shows the failure after the base callback has finished its own error
                        // handling.
                        showError(response);
                    }
                });
    }

    /**
     * Rider popup button codes: 1 from the confirm button, 0 from the add-rider entry.
     */
    public interface ButtonClickListener {
        void onButton(int type);
    }

    /**
     * Runs after the phone-dial confirmation. Without a stored token it does nothing; otherwise it
     * checks identity verification and the call permission.
     */
    @Override
    public void onOk() {
        String token = TokenUtils.getToken();
        if (!CollectionUtils.isNullOrEmpty(token)) {
            getRealname();
        }
    }

    /**
     * 获取乘车人列表
     */

    public void getRideUser() {
        // Loads the insured riders and shows them in a fresh RadioPopup. The popup's listeners
        // turn row checks into ids, and its confirm button places the order with payment.
        OkGo.<List<RideUser>>get(AppConfig.plist)
                .tag(this)
                .execute(new DialogCallback<List<RideUser>>(ReservationActivity.this) {
                    @Override
                    public void onSuccess(Response<List<RideUser>> response) {
                        super.onSuccess(response);
                        // A non-empty list replaces the builder and popup; any popup still showing
                        // is dismissed first, so two pickers never stay open.
                        if (!CollectionUtils.isNullOrEmpty(response.body())) {
                            if (radioPopup.isShowing()) {
                                radioPopup.dismiss();
                            }
                            rbuilder = new RadioPopup.Builder(ReservationActivity.this);
                            rbuilder.addItem(response.body());
                            radioPopup = rbuilder.build();
                            // Exactly five riders show typename and hide the add entry; any other
                            // count shows the add entry instead.
                            if (response.body().size() == 5) {
                                radioPopup.getTypename().setVisibility(View.VISIBLE);
                                radioPopup.getAddname().setVisibility(View.GONE);
                            } else {
                                radioPopup.getTypename().setVisibility(View.GONE);
                                radioPopup.getAddname().setVisibility(View.VISIBLE);
                            }

                        } else {
                            // An empty result reuses the current builder with an empty list, so
                            // setAdapter skips the list and only the add entry is offered.
                            rbuilder.addItem(new ArrayList<>(0));
                            radioPopup = rbuilder.build();
                            radioPopup.getTypename().setVisibility(View.GONE);
                            radioPopup.getAddname().setVisibility(View.VISIBLE);
                        }
                        radioPopup.showPopupWindow();
                        radioPopup.getHome_titel().setText("被保险人乘坐列表");
                        // Dismissing by any route clears the selection, so each opening starts
                        // again from the first rider that row 0 adds.
                        radioPopup.setOnDismissListener(() -> {
                            ids.clear();
                        });
                        // Item codes come from the adapter: 1 checked, 2 unchecked, 3 edit, where
                        // edit opens the rider screen with request code 99.
                        radioPopup.setmOnListPopupItemClickListener((type, radioModel) -> {
                            if (type == 1) {
                                ids.add(radioModel.getId() + "");
                            } else if (type == 2) {
                                if (ids.size() > 0) {
                                    ListUtils.deleteid(ids, (radioModel.getId()));
                                }
                            } else if (type == 3) {
                                Bundle bundle = new Bundle();
                                bundle.putInt("id", radioModel.getId());
                                startActivityForResult(RideUserListActivity.class, 99, bundle, true);
                            }
                        });
                        // The confirm path must build passengers from ids here. The popup's own
                        // click handler dismisses afterwards, and that runs the dismiss listener
                        // that empties ids.
                        radioPopup.setMbuttonlistener((type) -> {
                            if (type == 1) {
                                trip_id = myreservation.getId();
                                //选择的乘客id字符串组合
                                if (!CollectionUtils.isNullOrEmpty(ids)) {
                                    passengers = ListUtils.formatStr(ids);
                                }
                                if (myreservation.getSurplus() > 0) {
                                    if (!CollectionUtils.isNullOrEmpty(seatCounts)) {
                                        // myposition indexes the seat list, where seatCounts[i] is i
                                        // + 1. For example, surplus 3 gives items "1人", "2人", "3人"
                                        // and seatCounts [1, 2, 3]. Position 2 then books 3 people.
                                        triporder(trip_id, seatCounts.get(myposition), passengers, true);
                                    }
                                } else {
                                    showToast("剩余座位不足");
                                }
                                // The popup's own button handler also dismisses; the isShowing
                                // check there makes the second call harmless.
                                if (!CollectionUtils.isNullOrEmpty(radioPopup))
                                    radioPopup.dismiss();
                            } else {
                                // Code 0 opens the rider screen for adding; its result code 99
                                // reloads this list through onActivityResult.
                                startActivityForResult(RideUserListActivity.class, 99, null, true);
                            }
                        });

                    }
                });
    }

    /**
     * A call is placed only when the app-level flag is 1. Without the permission, either the
     * system prompt or, after an earlier denial, the app details settings screen is shown.
     * Otherwise the driver's number is dialled.
     */
    public void getRealname() {
        //判断当前是否是实名认证用户
        int is_realname = BaseAppLication.getInstance().getIs_realname();
        if (is_realname == 1) {//认证
            if (ContextCompat.checkSelfPermission(ReservationActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                //ContextCompat.checkSelfPermission:第二个参数就是我们所要申请的权限，这里是打电话权限
                /**
                 * 这里就会提示用户进行权限的授权，接着就会调用 onRequestPermissionsResult(）方法
                 * 3个参数：Activity，string[]该参数是要申请的权限（可以多个），requestcode类似于startActivityForResult()方法的requestcode；
                 */
                if (ActivityCompat.shouldShowRequestPermissionRationale(ReservationActivity.this,
                        Manifest.permission.CALL_PHONE)) {
                    //提示用户
                    showToast("请在应用中开启电话权限");
                    Intent intent = new Intent(
                            Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    Uri uri = Uri.fromParts("package", getPackageName(), null);
                    intent.setData(uri);
                    startActivity(intent);
                } else {
                    // The answer arrives in onRequestPermissionsResult under request code 1.
                    ActivityCompat.requestPermissions(ReservationActivity.this, new String[]{Manifest.permission.CALL_PHONE}, MY_PERMISSIONS_REQUEST_CALL_PHONE);
                }
            } else {
                //能走到这，表示权限已经同意了
                if (CollectionUtils.isNullOrEmpty(myreservation)) return;
                // With permission already granted, the call starts at once; the trip must be
                // loaded for its number.
                CallPhone(myreservation.getMobile());
            }
        } else {//未认证或认证中
            // Any flag other than 1 gets the same message.
            showErrorToast("实名认证正在审核中");
        }


    }

    /**
     * 处理事件总线同步事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(DataSynEvent event) {
        //id==1时关闭当前界面
        if (event.getid() == 1) {
            // Event ids: 1 closes, 2 only dismisses the tags popup, 3 moves on to seat selection
            // and the insurance prompt, 4 opens the agreement page, and other ids are ignored.
            finishActivity(true);
        } else if (event.getid() == 2) {
            // The tags popup exists only after the booking button was used.
            if (CollectionUtils.isNullOrEmpty(scalePopup)) return;
            scalePopup.dismiss();
        } else if (event.getid() == 3) {
            if (!CollectionUtils.isNullOrEmpty(scalePopup)) {
                scalePopup.dismiss();
            }
            // Shows the seat rows built in loadData; the click listener is set again each time
            // event 3 arrives.
            mListPopup.showPopupWindow();
            // After a seat is picked, both insurance choices read myposition, so it is stored
            // before the prompt is built.
            mListPopup.setOnListPopupItemClickListener((position) -> {
                if (CollectionUtils.isNullOrEmpty(myreservation)) return;
                //给当前行程下单
                if (!CollectionUtils.isNullOrEmpty(mListPopup)) {
                    mListPopup.dismiss();
                }
                myposition = position;
                //步骤1:创建Builder
                insuranceBuilder = new AlertDialog2.Builder(this);
                // "不购买" orders at once without payment; "购买" first opens the rider picker, whose
                // confirm orders with payment.
                insuranceBuilder.setMessage("为了您的旅程得到相应的安全保障，在预约乘车时将要求您购买相应的保险服务，感谢您使用顺风车平台！")
                        .setTopImage(R.mipmap.certification_prompt)
                        .setNegativeButton("不购买", (dialog, which) -> {
                            if (insuranceDialog.isShowing()) {
                                insuranceDialog.dismiss();
                            }
                            // The trip id is taken from the loaded trip, not from the intent
                            // extra.
                            trip_id = myreservation.getId();
                            if (myreservation.getSurplus() > 0) {
                                if (!CollectionUtils.isNullOrEmpty(seatCounts)) {
                                    triporder(trip_id, seatCounts.get(myposition), passengers, false);
                                }
                            } else {
                                showToast("剩余座位不足");
                            }
                        }).setPositiveButton("购买", (dialog, which) -> {
                    if (insuranceDialog.isShowing()) {
                        insuranceDialog.dismiss();
                    }
                    // The insured riders must be chosen before an insured order can be placed.
                    getRideUser();
                });
                //步骤3:创建Dialog
                insuranceDialog = insuranceBuilder.create();
                //步骤4:显示Dialog
                insuranceDialog.show();
            });
        } else if (event.getid() == 4) {
            // Opens the agreement address held in AppConfig.
            RotationActivity.skip(this, AppConfig.agreement);
        }
    }

    /**
     * Posts an order for a trip with a people count and a passengers string. With ispay, the
     * returned ids start payment; without it, the screen reports success to its caller at once.
     */
    private void triporder(int trip_id, int people, String passengers, boolean ispay) {
        HttpParams params = new HttpParams();
        params.put("id", trip_id);
        params.put("people", people);
        params.put("passengers", passengers);
        OkGo.<Object>post(AppConfig.Triporder)
                .tag(this)
                .params(params)
                .execute(new DialogCallback<Object>(ReservationActivity.this) {
                    @Override
                    public void onSuccess(Response<Object> response) {
                        super.onSuccess(response);
                        // An empty body counts as a failure and is shown as an error.
                        if (CollectionUtils.isNullOrEmpty(response.body())) {
                            showError(response);
                            return;
                        }
                        // Responses that fail isOk end silently here.
                        if (isOk(response)) {
                            if (ispay) {
                                //有保险购买
                                String data = GsonUtils.GsonString(response.body());
                                JSONObject jsonObject = null;
                                try {
                                    jsonObject = new JSONObject(data);
                                    // Stored in a field so a later retry through pay() can reopen
                                    // payment for the same order.
                                    pay_ids = jsonObject.getString("ids");
                                    if (!CollectionUtils.isNullOrEmpty(pay_ids)) {
                                        WxPayopen(pay_ids);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                //不购买保险
                                if (CollectionUtils.isNullOrEmpty(intent)) {
                                    intent = new Intent();
                                }
                                // Result code 99 marks a booking for the calling screen; the
                                // success dialog is then shown over this screen.
                                setResult(99, intent);
                                ReservationDialogLogok.getInstance().show(getSupportFragmentManager(), "DialogLogok");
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
     * 请求统一下单并调起微信支付
     *
     * @param ids
     */
    private void WxPayopen(String ids) {
        // Requests a unified payment order for the order ids, with module 1 and mode 1. The
        // returned pay_data is copied into a WXBean for the payment SDK.
        OkGo.<Object>post(AppConfig.unifiedorder)
                .tag(this)
                .params("ids", ids)
                .params("module", 1)
                .params("mode", 1)
                .execute(new DialogCallback<Object>(ReservationActivity.this) {
                    @Override
                    public void onSuccess(Response<Object> response) {
                        // An empty body ends here with no message.
                        if (CollectionUtils.isNullOrEmpty(response.body())) {
                            return;
                        }
                        if (isOk(response)) {
                            try {
                                String data = GsonUtils.GsonString(response.body());
                                JSONObject json = new JSONObject(data);
                                // Saved before pay_data is read, so checkpay has a payment number
                                // even if building the bean fails.
                                pay_no = json.getString("pay_no");
                                // Missing keys or wrong types throw JSONException; the broad catch
                                // logs it and no payment starts.
                                JSONObject mjson = json.getJSONObject("pay_data");
                                if (!CollectionUtils.isNullOrEmpty(mjson)) {
                                    WXBean wxBean = new WXBean();
                                    wxBean.setAppid(mjson.getString("appid"));
                                    // partnerid and timestamp are read as ints, so values that do
                                    // not fit an int throw.
                                    wxBean.setPartnerid(mjson.getInt("partnerid"));
                                    wxBean.setPrepayid(mjson.getString("prepayid"));
                                    wxBean.setPackageX(mjson.getString("package"));
                                    wxBean.setSign(mjson.getString("sign"));
                                    wxBean.setNoncestr(mjson.getString("noncestr"));
                                    wxBean.setTimestamp(mjson.getInt("timestamp"));
                                    if (!CollectionUtils.isNullOrEmpty(wxBean)) {
                                        doWXPay(pay_no, wxBean);
                                    }
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        } else {
                            // A body that fails isOk is shown as an error.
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

    /**
     * 界面销毁
     */
    @Override
    protected void onDestroy() {
        // Clearing the static list matters because it outlives this activity instance.
        super.onDestroy();
        ids.clear();
        // Unregistering pairs with the registration in initView.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 直接拨打电话
     *
     * @param number
     */
    private void CallPhone(String number) {
        // Empty numbers stop before any intent is built.
        if (CollectionUtils.isNullOrEmpty(number)) {
            showToast("号码不能为空！");
            return;
        }
        Intent intent = new Intent();
        // ACTION_CALL dials straight away and needs the CALL_PHONE permission that getRealname
        // checks.
        intent.setAction(Intent.ACTION_CALL);
        Uri data = Uri.parse("tel:" + number);
        intent.setData(data);
        startActivity(intent);
    }

    /**
     * 申请授权结果回调
     *
     * @param requestCode
     * @param permissions
     * @param grantResults
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 1 is handled; other codes fall through without action.
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_CALL_PHONE: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Reached on a grant; the trip must be loaded for its number.
                    if (CollectionUtils.isNullOrEmpty(myreservation)) return;
                    CallPhone(myreservation.getMobile());
                } else {
                    showToast("电话授权失败！");
                }
            }
        }
    }

    /**
     * 显示行程标签弹窗
     *
     * @param datas
     */
    private void showPopListView(List<Reservation.TagsBean> datas) {
        // Empty or null tags show nothing, and then event 3 has no popup to dismiss.
        if (CollectionUtils.isNullOrEmpty(datas)) return;
        scalePopup = new ScalePopup(this, datas);
        if (CollectionUtils.isNullOrEmpty(scalePopup)) return;
        scalePopup.showPopupWindow();
    }

    /**
     * 调起微信支付
     */
    private void doWXPay(final String pay_no, final WXBean pay_param) {
        // 填应用申请到的微信AppId 跟微信开放平台appId一致
        final String wx_appid = "YOUR_WX_APP_ID";
        // The SDK is initialised on every payment call, so it is ready before doPay.
        WXPay.init(getApplicationContext(), wx_appid);
        // Callbacks report success, error codes 1 to 3, or cancellation; each success or status
        // path ends in the same result-99 handoff.
        WXPay.getInstance().doPay(pay_param, new WXPay.WXPayResultCallBack() {

            @Override
            public void onSuccess() {
                // A completed payment reports booking success like the uninsured path, with result
                // 99 and the success dialog.
                showSuccessToast("付款成功，如果您的行程被系统或车主取消，我们将通过微信红包的方式，给您返还保险费用。");
                if (CollectionUtils.isNullOrEmpty(intent)) {
                    intent = new Intent();
                }
                setResult(99, intent);
                ReservationDialogLogok.getInstance().show(getSupportFragmentManager(), "DialogLogok");
            }

            @Override
            public void onError(int error_code) {
                // Codes other than 1, 2 and 3 show nothing.
                switch (error_code) {
                    case 1://未安装微信或微信版本过低
                        showErrorToast("未安装微信或微信版本过低");
                        break;
                    case 2://参数错误
                        showErrorToast("参数错误");
                        break;
                    case 3://付款失败，提示用户可再次支付
                        // After a failed payment, the user can either dismiss the prompt or open
                        // the insurance screen with type 1 and close this one.
                        mbuilder = new AlertDialog.Builder(ReservationActivity.this);
                        mbuilder.setMessage("付款失败，您可以通过【用户中心-我的保险】进行再次支付，如果您未支付保险费用，车主将有权拒绝与您同行")
                                .setTopImage(R.mipmap.certification_prompt)
                                .setNegativeButton("取消", (dialog, which) -> {
                                    if (mDialog.isShowing()) {
                                        mDialog.dismiss();
                                    }
                                }).setPositiveButton("确定", (dialog, which) -> {
                            Bundle bundle = new Bundle();
                            bundle.putInt("type", 1);
                            // The request is started with code 99 before this activity finishes.
                            startActivityForResult(InsuranceActivity.class, 99, bundle, true);
                            finishActivity(true);
                        });
                        mDialog = mbuilder.create();
                        //步骤4:显示Dialog
                        mDialog.show();
                        break;
                }

            }


            /**
             *   支付取消后检查支付状态
             */
            @Override
            public void onCancel() {
                // Closes a payment prompt still open, then asks the server whether payment
                // actually went through.
                if (mDialog != null && mDialog.isShowing()) {
                    mDialog.dismiss();
                }
                checkpay(pay_no);
            }
        });
        // The rider picker is closed once payment has been handed to the SDK.
        if (radioPopup.isShowing()) {
            radioPopup.dismiss();
        }
        // 检查支付状态
        new MyHandlerUtil().getHandler2().postDelayed(() -> {
            // One second after doPay returns, payment status is checked no matter what the
            // callback reports; a cancel triggers one more check.
            checkpay(pay_no);
        }, 1000);

    }

    /**
     * Posts pay_no and reads a boolean status. Only false opens a prompt asking the user whether
     * payment finished; true shows nothing.
     */
    private void checkpay(String pay_no) {
        OkGo.<Object>post(AppConfig.checkpay)
                .tag(this)
                .params("pay_no", pay_no)
                .execute(new DialogCallback<Object>(ReservationActivity.this) {
                    @Override
                    public void onSuccess(Response<Object> response) {
                        super.onSuccess(response);
                        if (CollectionUtils.isNullOrEmpty(response.body())) {
                            return;
                        }
                        // Bodies that fail isOk are shown as errors; empty bodies end silently.
                        if (isOk(response)) {
                            String data = GsonUtils.GsonString(response.body());
                            JSONObject jsonObject = null;
                            try {
                                jsonObject = new JSONObject(data);
                                // A missing or non-boolean "status" throws and is only logged.
                                boolean status = jsonObject.getBoolean("status");
                                if (!status) {
                                    mbuilder = new AlertDialog.Builder(ReservationActivity.this);
                                    mbuilder.setMessage("当前订单支付状态")
                                            .setTopImage(R.mipmap.certification_prompt)
                                            .setNegativeButton("未完成", (dialog, which) -> {
                                                // "未完成" leads to pay(), which restarts from the
                                                // unified order using the stored pay_ids. It closes
                                                // the prompt pressed: two checks can leave two open.
                                                dialog.dismiss();
                                                //再次支付
                                                pay();
                                            }).setPositiveButton("已完成", (dialog, which) -> {
                                        // Confirming completion takes the same result-99 and
                                        // success-dialog path as a successful payment.
                                        if (CollectionUtils.isNullOrEmpty(intent)) {
                                            intent = new Intent();
                                        }
                                        setResult(99, intent);
                                        ReservationDialogLogok.getInstance().show(getSupportFragmentManager(), "DialogLogok");
                                    });
                                    // Replaces any earlier prompt held in mDialog, so only the
                                    // newest can be dismissed through the field.
                                    mDialog = mbuilder.create();
                                    //步骤4:显示Dialog
                                    mDialog.show();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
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

    /**
     * 获取保险添加的乘车人
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any request with result code 99, such as a return from the rider screen, reloads the
        // rider list.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 99) {
            getRideUser();
        }
    }

    /**
     * Asks whether to retry payment; continuing requests a new unified order for the stored
     * pay_ids.
     */
    private void pay() {
        //步骤1:创建Builder
        mbuilder = new AlertDialog.Builder(this);
        //步骤2:设置Builder参数
        mbuilder.setMessage("是否继续支付当前行程订单？")
                .setTopImage(R.mipmap.certification_prompt)
                .setNegativeButton("取消支付", (dialog, which) -> {
                    // Closes the prompt through the shared field, which this method has just set.
                    if (mDialog.isShowing()) {
                        mDialog.dismiss();
                    }
                }).setPositiveButton("继续支付", (dialog, which) -> {
            if (mDialog.isShowing()) {
                mDialog.dismiss();
            }
            // Without stored order ids there is nothing to pay, and the prompt simply closes.
            if (!CollectionUtils.isNullOrEmpty(pay_ids)) {
                WxPayopen(pay_ids);
            }
        });
        //步骤3:创建Dialog
        mDialog = mbuilder.create();
        //步骤4:显示Dialog
        mDialog.show();
    }


    /***
     * 乘车人选择弹窗
     */

    static
    class RadioPopup extends BasePopupWindow {
        /**
         * Rider list; it receives an adapter only when the builder holds riders.
         */
        private ListView mListView;

        /**
         * Receives item codes 1, 2 and 3 from the adapter rows.
         */
        private OnListPopupItemClickListener mOnListPopupItemClickListener;
        /**
         * Receives button code 1 from ok and 0 from addname.
         */
        private ButtonClickListener mbuttonlistener;
        /**
         * Public so the activity can set the title and switch the typename label.
         */
        public TextView cancel, ok, typename, home_titel;
        public LinearLayout adduser;

        public TextView getHome_titel() {
            return home_titel;
        }

        /**
         * Add-rider entry; getRideUser decides whether it is shown.
         */
        public LinearLayout addname;

        public LinearLayout getAddname() {
            return addname;
        }

        public TextView getTypename() {
            return typename;
        }

        /**
         * Only the builder constructor calls this, so views are looked up after the base class has
         * set mPopupView.
         */
        private RadioPopup(Activity context) {
            super(context);
        }

        /**
         * Finds the views, wires the buttons and attaches the adapter. Listeners set later are
         * read when a click happens, so setting them after build still works.
         */
        private RadioPopup(Activity context, Builder builder) {
            this(context);
            mListView = mPopupView.findViewById(R.id.popup_list);
            home_titel = mPopupView.findViewById(R.id.nane);
            cancel = mPopupView.findViewById(R.id.cancel);
            adduser = mPopupView.findViewById(R.id.adduser);
            adduser.setVisibility(View.VISIBLE);
            addname = mPopupView.findViewById(R.id.addname);
            typename = mPopupView.findViewById(R.id.typename);
            // Cancel closes the popup; the activity's dismiss listener then clears the selected
            // ids.
            cancel.setOnClickListener(v -> {
                if (isShowing()) {
                    dismiss();
                }
            });
            ok = mPopupView.findViewById(R.id.ok);
            // Ok dismisses only when a listener is set, and only after the listener has run, so
            // the activity reads ids before they are cleared.
            ok.setOnClickListener(v -> {
                if (mbuttonlistener != null) {
                    mbuttonlistener.onButton(1);
                    if (isShowing()) {
                        dismiss();
                    }
                }
            });
            // Add-rider sends code 0 and leaves the popup open.
            addname.setOnClickListener(v -> {
                if (mbuttonlistener != null) {
                    mbuttonlistener.onButton(0);
                }
            });
            // The adapter is attached only after mListView has been found above.
            setAdapter(context, builder);
        }

        public void setmOnListPopupItemClickListener(OnListPopupItemClickListener mOnListPopupItemClickListener) {
            this.mOnListPopupItemClickListener = mOnListPopupItemClickListener;
        }

        private void setAdapter(Activity context, Builder builder) {
            // A null or empty rider list leaves the list without an adapter.
            if (null == builder.getItemEventList() || builder.getItemEventList().size() == 0)
                return;
            MyAdapter adapter = new MyAdapter(builder.getItemEventList(), context);
            adapter.notifyDataSetChanged();
            mListView.setAdapter(adapter);
        }

        /**
         * The base class treats this view as the click-to-dismiss area.
         */
        @Override
        protected View getClickToDismissView() {
            return mPopupView;
        }

        /**
         * Inflates popup_list as this popup's content.
         */
        @Override
        public View getPopupView() {
            return getPopupViewById(R.layout.popup_list);
        }

        /**
         * The popup_anima child is the view the base class animates.
         */
        @Override
        public View getAnimaView() {
            return mPopupView.findViewById(R.id.popup_anima);
        }

        /**
         * Returns no exit animator, so dismissal has no custom animation.
         */
        @Override
        public Animator getExitAnimator() {
            return null;
        }

        /**
         * Holds the activity and rider list for build; each build makes a new popup.
         */
        public static class Builder {
            private Activity mContext;
            private List<RideUser> mItemEventList;

            public Builder(Activity context) {
                mContext = context;
            }

            /**
             * The list passed in is kept as is, so changes made to it later show up in the popup.
             */
            public Builder addItem(List<RideUser> items) {
                mItemEventList = new ArrayList<>();
                mItemEventList = items;
                return this;
            }

            public List<RideUser> getItemEventList() {
                return mItemEventList;
            }

            /**
             * Each call inflates a new popup from the stored rider list.
             */
            public RadioPopup build() {
                return new RadioPopup(mContext, this);
            }
        }

        /**
         * Set after build; the ok and addname clicks read it when they happen.
         */
        public void setMbuttonlistener(ButtonClickListener mbuttonlistener) {
            this.mbuttonlistener = mbuttonlistener;
        }

        /**
         * Non-static so rows can reach the popup's item listener; it also reads the outer
         * activity's static ids.
         */
        public class MyAdapter extends BaseAdapter {
            private List<RideUser> data;
            private Context context;

            public MyAdapter(List<RideUser> data, Context context) {
                this.data = data;
                this.context = context;
            }

            @Override
            public int getCount() {
                // Both branches return the size, so an empty list yields 0.
                return data.size() == 0 ? 0 : data.size();
            }

            @Override
            public Object getItem(int i) {
                return data.get(i);
            }

            @Override
            public long getItemId(int i) {
                return i;
            }

            /**
             * Rows are recycled. A new view gets a ViewHoder stored as its tag, and every call
             * rebinds text, the checkbox and the click handlers from the model at position i.
             */
            @Override
            public View getView(int i, View view, ViewGroup viewGroup) {

                if (view == null) {

                    ViewHoder hd = new ViewHoder();
                    view = LayoutInflater.from(context).inflate(R.layout.radio_item, null);
                    hd.name = view.findViewById(R.id.name);
                    hd.id = view.findViewById(R.id.id);
                    hd.type = view.findViewById(R.id.type);
                    hd.edit = view.findViewById(R.id.edit);
                    hd.check = view.findViewById(R.id.check);
                    view.setTag(hd);
                }
                // The holder is read from the tag after creation, so recycled and new views share
                // the binding code below.
                RideUser mModel = data.get(i);
                ViewHoder hd = (ViewHoder) view.getTag();
                hd.name.setText(mModel.getName());
                hd.id.setText(mModel.getId() + "");
                hd.type.setText(mModel.getCard_type() + " " + mModel.getCard_number());
                // Row 0 is always checked and cannot be toggled. Binding row 0 adds the first
                // rider's id to ids once. Riders picked in other rows are added or removed through
                // the item listener.
                if (i == 0) {
                    //第一位乘车人默认选中
                    mModel.setIscheck(true);
                    if (!ids.contains(mModel.getId() + "")) {
                        ids.add(mModel.getId() + "");
                    }
                    view.setOnClickListener(null);
                } else if (i > 0) {
                    //行点击监听
                    view.setOnClickListener(v -> {
                        CheckBox checkBox = hd.check;
                        if (checkBox.isChecked()) {
                            //处于选中状态
                            data.get(i).setIscheck(false);
                            checkBox.setChecked(false);
                            //根据回调接口给外界添加点击状态
                            if (mOnListPopupItemClickListener != null) {
                                RideUser radioModel = data.get(i);
                                mOnListPopupItemClickListener.onItemClick(2, radioModel);
                            }
                        } else {
                            checkBox.setChecked(true);
                            data.get(i).setIscheck(true);
                            //根据回调接口给外界添加点击状态
                            if (mOnListPopupItemClickListener != null) {
                                RideUser radioModel = data.get(i);
                                mOnListPopupItemClickListener.onItemClick(1, radioModel);
                            }
                        }
                    });
                }
                // The checkbox is set from the model on every bind, because recycled views keep
                // the previous row's state.
                hd.check.setChecked(mModel.isIscheck());
                // Editing sends code 3 with the rider, and the activity opens the rider screen for
                // that id.
                hd.edit.setOnClickListener(v -> {
                    if (mOnListPopupItemClickListener != null) {
                        RideUser radioModel = data.get(i);
                        mOnListPopupItemClickListener.onItemClick(3, radioModel);
                    }
                });
                return view;
            }

            /**
             * Caches the row's child views so findViewById runs only when a row view is first
             * created.
             */
            class ViewHoder {
                TextView name, id, type;
                LinearLayout edit;
                CheckBox check;
            }
        }
    }


    /**
     * Row callback: type 1 when a rider is checked, 2 when unchecked, 3 when edit is pressed,
     * together with that row's rider.
     */
    private interface OnListPopupItemClickListener {
        void onItemClick(int type, RideUser radioModel);

    }
}
