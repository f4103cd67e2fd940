/*
 * Home screen with a banner of adverts, a paged list of trips for the current city, and buttons
 * that lead to login, real-name, news, driver certification and city selection screens. loadData
 * fetches the banners and the first trip page. Pull-to-refresh and load-more then repeat getTrip
 * with the shared page counter, and each result is added to dataBeanlist. onResume requests
 * missing permissions and prompts when notifications are off. The type field links the last
 * confirm dialog shown to what onOk does, and a result code of 96 from another screen reloads
 * everything for the chosen city.
 */
package com.zallerix.freeride.home.fragment;

import com.zallerix.freeride.common.base.AppConfig;
import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.view.View;

import com.zallerix.freeride.R;
import com.zallerix.freeride.common.base.BaseAppLication;
import com.zallerix.freeride.common.base.BaseFragment;
import com.zallerix.freeride.common.callback.DialogCallback;
import com.zallerix.freeride.common.callback.NoDialogCallback;
import com.zallerix.freeride.common.utils.CacheUtils;
import com.zallerix.freeride.common.utils.CollectionUtils;
import com.zallerix.freeride.common.utils.GsonUtils;
import com.zallerix.freeride.common.utils.PermissionsChecker;
import com.zallerix.freeride.common.utils.utils.NotificationUtils;
import com.zallerix.freeride.common.utils.utils.TokenUtils;
import com.zallerix.freeride.common.view.AlertDialog;
import com.zallerix.freeride.common.view.MyLinearLayoutManager;
import com.zallerix.freeride.databinding.HomeBinding;
import com.zallerix.freeride.home.activity.CartCertificationActivity;
import com.zallerix.freeride.home.activity.DoingActivity;
import com.zallerix.freeride.home.activity.Link_DetailsActivtity;
import com.zallerix.freeride.home.activity.LoginActivity;
import com.zallerix.freeride.home.activity.LoveCartActivity;
import com.zallerix.freeride.home.activity.LoveCartDetailsActivity;
import com.zallerix.freeride.home.activity.NewsActivity;
import com.zallerix.freeride.home.activity.PushActivity;
import com.zallerix.freeride.home.activity.RealNameActivity;
import com.zallerix.freeride.home.activity.ReservationActivity;
import com.zallerix.freeride.home.activity.RotationActivity;
import com.zallerix.freeride.home.activity.Select_CityActivity;
import com.zallerix.freeride.home.adapter.HomeAdapter;
import com.zallerix.freeride.home.model.AdData;
import com.zallerix.freeride.home.model.MyDriver;
import com.zallerix.freeride.home.model.Realname;
import com.zallerix.freeride.home.model.TList;
import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeFragment extends BaseFragment<HomeBinding> {
    /**
     * Set only in onActivityResult from the "city" extra; initView works with its own local
     * variable of the same name.
     */
    private String city = "";
    private boolean isup = true;
    private static final int PERMISSION_REQUEST_CODE = 0;
    /**
     * Requested together in onResume; a single denial among them is enough for
     * onRequestPermissionsResult to stop later checks and show the settings dialog.
     */
    static final String[] PERMISSIONS = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.INTERNET,
            Manifest.permission.RECEIVE_SMS,
            Manifest.permission.GET_ACCOUNTS,
            Manifest.permission.READ_SMS,
            Manifest.permission.VIBRATE
    };
    /**
     * Prefix of the data URI for the app-details settings intent, giving package: followed by this
     * app's package name.
     */
    private final static String PACKAGE_URL_SCHEME = "package:";
    private PermissionsChecker mPermissionsChecker;
    /**
     *  标示是否需要检测权限。
     *  第一次进入app，检测；不通过权限，不检测
     * */
    private boolean isRequireCheck = true;
    /**
     * Next trip page to request, starting at 1; refresh and loadData reset it, and loadMore
     * increments it before calling getTrip.
     */
    private int page = 1;
    /**
     * All trip rows loaded so far across pages; each getTrip success appends to it and hands the
     * whole list to the adapter.
     */
    private List<TList.DataBean> dataBeanlist = new ArrayList<>();
    private HomeAdapter adapter;
    /**
     * Filled together with images by the banner request, so banner position i maps to
     * advertBeans.get(i) in the click handler.
     */
    private List<AdData> advertBeans;
    private List<String> images;

    public static HomeFragment getInstance() {
        return new HomeFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.home;
    }

    @Override
    protected void initView() {
        // A cached city is shown first; a "city" extra in the hosting activity's intent then
        // overrides it.
        String city = CacheUtils.getInstance().getString("city");
        if(!CollectionUtils.isNullOrEmpty(city)){
            mBinding.site.setText(city);
        }
        Bundle bundle = getActivity().getIntent().getExtras();
        if(!CollectionUtils.isNullOrEmpty(bundle)){
            city = bundle.getString("city");
            mBinding.site.setText(city);
        }
        mPermissionsChecker = new PermissionsChecker(getActivity());
        mBinding.setStateModel(mStateModel);
        mBinding.rv.setLayoutManager(new MyLinearLayoutManager(getActivity()));
        // Starts with no rows; getTrip supplies them through setNewData.
        adapter = new HomeAdapter(getActivity(), new ArrayList<TList.DataBean>(0));
        mBinding.rv.setAdapter(adapter);
        // buttonType 0 opens the driver's details by driver_id; 1 opens the reservation for the
        // trip id when logged in, otherwise the login screen.
        adapter.setButtonClickListener((buttonType, data) -> {
            if(buttonType == 0){
                Bundle nbundle = new Bundle();
                nbundle.putInt("driver_id",data.getDriver_id());
                startActivityForResult(LoveCartDetailsActivity.class,0,nbundle,true);
            }else if(buttonType == 1){
                if(!CollectionUtils.isNullOrEmpty(data)){
                    boolean islogin= BaseAppLication.getInstance().islogin();
                    if(islogin){
                        //跳转到预约页面
                        Bundle sbundle = new Bundle();
                        sbundle.putInt("id",data.getId());
                        startActivityForResult(ReservationActivity.class,0,sbundle,true);
                    }else{
                        startActivityForResult(LoginActivity.class,99,null,false);
                    }
                }
            }
        });
    }
    @Override
    protected void initEvent() {
        // Clicks act on the advert's link_mode: 0 opens its link_url, 1 does nothing, and 2 opens
        // the linked detail by link_id when present. The empty check covers clicks made before the
        // banner request has filled advertBeans.
        mBinding.pager.setOnBannerItemClickListener(position -> {
            if(!CollectionUtils.isNullOrEmpty(advertBeans)){
                switch (advertBeans.get(position).getLink_mode()){
                    case 0:
                        RotationActivity.skip(getActivity(),advertBeans.get(position).getLink_url());
                        break;
                    case 1:
                        break;
                    case 2:
                        if(!CollectionUtils.isNullOrEmpty(advertBeans.get(position).getLink_id())){
                            Bundle bundle = new Bundle();
                            bundle.putInt("id",advertBeans.get(position).getLink_id());
                            startActivityForResult(Link_DetailsActivtity.class,99,bundle,false);
                        }
                        break;
                }
            }
        });

        // The answer comes back through onActivityResult, which reloads only when the result code
        // is 96 and a "city" extra is present.
        mBinding.selectCity.setOnClickListener(v -> {
            startActivityForResult(Select_CityActivity.class,96,null,false);
        });
        // Real-name, news and publish actions need a stored token; without one they open the login
        // screen instead.
        mBinding.realname.setOnClickListener(v -> {
            String token = TokenUtils.getToken();
            if(!CollectionUtils.isNullOrEmpty(token)){
                startActivityForResult(RealNameActivity.class,96,null,true);
            }else{
                startActivityForResult(LoginActivity.class,99,null,true);
            }
        });
        mBinding.newMs.setOnClickListener(v -> {
            String token = TokenUtils.getToken();
            if(!CollectionUtils.isNullOrEmpty(token)){
                startActivityForResult(NewsActivity.class,99,null,true);
            }else{
                startActivityForResult(LoginActivity.class,99,null,true);
            }
        });
        mBinding.loveCart.setOnClickListener(v -> {
            startActivityForResult(LoveCartActivity.class,98,null,true);
        });
        mBinding.welfare.setOnClickListener(v -> {
            startActivityForResult(DoingActivity.class,98,null,true);
        });
        mBinding.cart.setOnClickListener(v -> {
            startActivityForResult(DoingActivity.class,98,null,true);
        });
        // Publishing first asks the server for the driver's review state in getDriverState rather
        // than opening the publish screen directly.
        mBinding.push.setOnClickListener(v -> {
            String token = TokenUtils.getToken();
            if(!CollectionUtils.isNullOrEmpty(token)){
                getDriverState();
            }else{
                startActivityForResult(LoginActivity.class,99,null,true);
            }
        });

        // refresh restarts at page 1 with an empty list, and loadMore asks for the next page and
        // appends it. Both stop the spinner at once, before the request completes, and leave
        // getTrip's callback to update the list and the load-more switch.
        mBinding.pull.setRefreshListener(new BaseRefreshListener() {
            @Override
            public void refresh() {
                page = 1;
                dataBeanlist.clear();
                adapter.notifyDataSetChanged();
                mBinding.pull.finishRefresh();
                getTrip();
            }
            @Override
            public void loadMore() {
                page++;
                mBinding.pull.finishLoadMore();
                getTrip();
            }
        });
    }

    /**
     * Reloads the screen. It resets paging and checks the real-name state only for a logged-in
     * user with a token whose cached is_realname is 0, and it hides ranliner for everyone else. It
     * then fetches banners with model=1 and the first trip page; the two requests run
     * independently.
     */
    @Override
    protected void loadData(boolean isRefresh) {
        String token = TokenUtils.getToken();
        page = 1;
        if(!CollectionUtils.isNullOrEmpty(token) && BaseAppLication.getInstance().islogin()){
            if(BaseAppLication.getInstance().getIs_realname() == 0){
                getRealnameState();
            }
        }else{
            mBinding.ranliner.setVisibility(View.GONE);
        }

        // Emptying the list before the requests keeps a reload from appending page 1 onto rows
        // from the previous load.
        dataBeanlist.clear();
        adapter.notifyDataSetChanged();
        OkGo.<List<Object>>get(AppConfig.indexData).tag(this)
                .params("model",1)
                .execute(new NoDialogCallback<List<Object>>(getActivity()) {
                    @Override
                    public void onSuccess(Response<List<Object>> response) {
                        super.onSuccess(response);
                        if(!CollectionUtils.isNullOrEmpty(response.body())){
                            // Both lists are rebuilt only when the body is non-empty, so an empty
                            // answer leaves the previous banner in place.
                            advertBeans = new ArrayList<>();
                            images = new ArrayList<>();
                            if(!CollectionUtils.isNullOrEmpty(response.body())){
                                JSONArray jsonArray = new JSONArray(response.body());
                                for (int i=0; i<jsonArray.length(); i++){
                                    // A missing or mistyped field throws JSONException, which
                                    // skips only that advert. Both lists are added to only after
                                    // every getter has succeeded, so advertBeans and images stay
                                    // index-aligned.
                                    try {
                                        JSONObject json = jsonArray.getJSONObject(i);
                                        AdData advert = new AdData();
                                        advert.setThumbnail(json.getString("thumbnail"));
                                        advert.setLink_mode(json.getInt("link_mode"));
                                        advert.setLink_id(json.getInt("link_id"));
                                        advert.setLink_url(json.getString("link_url"));
                                        advertBeans.add(advert);
                                        images.add(json.getString("thumbnail"));
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                            mBinding.pager.setViewUrls(images,getActivity());
                        }
                    }
                });
        getTrip();
    }

    /**
     * 获取行程列表
     */
    private void getTrip() {
        // Requests page number page with 4 trips per page for the city id held in BaseAppLication.
        // The body arrives as a generic object and is turned back into JSON text by GsonUtils
        // before org.json reads total and data.
        OkGo.<Object>get(AppConfig.tlist)
                .tag(this)
                .params("city_id", BaseAppLication.getInstance().getCityid())
                .params("page",page)
                .params("size",4)
                .execute(new DialogCallback<Object>(getActivity()) {
                    @Override
                    public void onSuccess(Response<Object> response) {
                        super.onSuccess(response);
                        if (!CollectionUtils.isNullOrEmpty(response.body())) {
                            List<TList.DataBean> dataBeans = new ArrayList<>();
                            try {
                                String data = GsonUtils.GsonString(response.body());
                                JSONObject json = new JSONObject(data);
                                // total may arrive as a floating-point number and is truncated to
                                // int for display, e.g. 12.0 shows as "12".
                                Double total = json.getDouble("total");
                                int t = new Double(total).intValue();
                                mBinding.total.setText(t+"");
                                JSONArray array = json.getJSONArray("data");
                                if(array.length() > 0){
                                    // A full page of 4 means more may follow; e.g. a second page
                                    // with 3 trips turns load-more off.
                                    if (array.length() >= 4) {
                                        mBinding.pull.setCanLoadMore(true);
                                    } else {
                                        mBinding.pull.setCanLoadMore(false);
                                    }
                                    showData();
                                    for (int i = 0; i < array.length(); i++) {
                                        JSONObject jsonObject = array.getJSONObject(i);
                                        TList.DataBean dataBean = new TList.DataBean();
                                        dataBean.setId(jsonObject.getInt("id"));//订单ID
                                        dataBean.setDriver_avatar(jsonObject.getString("driver_avatar"));//司机头像
                                        dataBean.setDriver_name(jsonObject.getString("driver_name"));//司机姓名
                                        dataBean.setDriver_id(jsonObject.getInt("driver_id"));//司机id
                                        dataBean.setHelp_count(jsonObject.getInt("help_count"));//搭载次数
                                        dataBean.setCar_no(jsonObject.getString("car_no"));//车牌号
                                        dataBean.setDeparture_time(jsonObject.getString("departure_time"));//出发时间
                                        dataBean.setSurplus(jsonObject.getInt("surplus"));//剩余座位
                                        dataBean.setPeople(jsonObject.getInt("people"));//总座位数
                                        dataBean.setInitially(jsonObject.getString("initially"));//出发地（始发地）
                                        dataBean.setWay(jsonObject.getString("way"));//途径地
                                        dataBean.setDestination(jsonObject.getString("destination"));//目的地（终到地）
                                        dataBean.setIs_expired(jsonObject.getInt("is_expired"));//是否过期
                                        dataBeans.add(dataBean);
                                    }
                                    // The whole accumulated list is passed each time, so the
                                    // adapter shows pages 1 through page.
                                    dataBeanlist.addAll(dataBeans);
                                    adapter.setNewData(dataBeanlist);
                                }else{
                                    //没有数据
                                    if(!CollectionUtils.isNullOrEmpty(dataBeanlist)){
                                        // An empty page after earlier pages keeps the rows already
                                        // shown; only an empty first load shows the no-data view.
                                        adapter.setNewData(dataBeanlist);
                                    }else{
                                        noData();
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onError(Response<Object> response) {
                        super.onError(response);
                        // The HTTP status code of the failed response selects the error view.
                        showErrorView(response.code());
                    }
                });

    }

    /**
     * 查看是否实名认证
     */
    public void getRealnameState(){
        // Caches the review state in BaseAppLication, so loadData skips this request once it is
        // non-zero. Review 1 hides both prompt views, and any other value shows them.
        OkGo.<Realname>get(AppConfig.Getrealname)
                .tag(this)
                .execute(new NoDialogCallback<Realname>(getActivity()) {
                    @Override
                    public void onSuccess(Response<Realname> response) {
                        super.onSuccess(response);
                        if (!CollectionUtils.isNullOrEmpty(response.body())) {
                            BaseAppLication.getInstance().setIs_realname(response.body().getReview());
                            if(response.body().getReview() == 1){
                                //认证审核通过
                                mBinding.realname.setVisibility(View.GONE);
                                mBinding.ranliner.setVisibility(View.GONE);
                            }else{
                                //不通过
                                mBinding.ranliner.setVisibility(View.VISIBLE);
                                mBinding.realname.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                });
    }
    /**
     * 获取司机的状态
     */

    public void getDriverState() {
        // Review 1 opens the publish screen. Any other value sets type to 1, so that onOk from the
        // confirm dialog opens CartCertificationActivity.
        OkGo.<Object>get(AppConfig.Getmydriver)
                .tag(this)
                .execute(new NoDialogCallback<Object>(getActivity()) {
                    @Override
                    public void onSuccess(Response<Object> response) {
                        super.onSuccess(response);
                        if (!CollectionUtils.isNullOrEmpty(response.body())) {
                            String data = GsonUtils.GsonString(response.body());
                            MyDriver myDriver = GsonUtils.GsonToBean(data, MyDriver.class);
                            if (myDriver.getReview() == 1) {
                                //认证审核通过
                                startActivityForResult(PushActivity.class, 0, null, true);
                            } else {
                                //不通过
                                type = 1;
                                getmDialog("是否进入司机认证页面?","取消","确定").show();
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
     * Missing permissions are requested on resume only while isRequireCheck is true; after a
     * denial it stays false, so coming back to the screen does not raise the system prompt again.
     * The notification prompt has no such flag and appears on every resume while notifications are
     * off.
     */
    @Override
    @RequiresApi(api = 19)
    public void onResume() {
        super.onResume();
        if(isup){
            if (isRequireCheck) {
                if (mPermissionsChecker.judgePermissions(PERMISSIONS)) {
                    requestPermissions(PERMISSIONS,PERMISSION_REQUEST_CODE);
                }
            }
        }else{
            isup = false;
        }
        boolean isNotificationEnabled = NotificationUtils.isNotificationEnabled(getActivity());
        if(!isNotificationEnabled){
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setMessage("关闭通知您将无法收到任何的通知信息,对您的使用会造成很大的困扰,强烈建议开启！！")
                    .setTopImage(R.mipmap.certification_prompt)
                    .setNegativeButton("残忍拒绝", (dialog, which) -> mDialog.dismiss())
                    .setPositiveButton("开启通知", (dialog, which) -> {
                        dialog.dismiss();
                        NotificationUtils.toSetting(getActivity());
                    });
            // Kept in mDialog so the negative button's handler can dismiss it.
            mDialog = builder.create();
            mDialog.show();
        }
    }
    /**
     * 回调
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Any denial turns off later checks in onResume and offers the app settings page instead.
        if (hasAllPermissionsGranted(grantResults)) {
            isRequireCheck = true;
        } else {
            isRequireCheck = false;
            showPermissionDialog();
        }
    }
    /**
     * 权限结果
     */
    private boolean hasAllPermissionsGranted(int[] grantResults) {
        // An empty result array holds no denial and counts as all granted.
        for (int grantResult : grantResults) {
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }
    /**
     * 显示提示信息
     */
    private void showPermissionDialog() {
        // type 2 makes onOk open the app settings rather than driver certification.
        type = 2;
        getmDialog("当前应用缺少必要权限。请点击\\\"设置\\\"-打开所需权限。","取消","设置").show();
    }

    /**
     * Records which confirm dialog was shown last: 1 from getDriverState for driver certification,
     * 2 from showPermissionDialog for missing permissions.
     */
    private int type=1;

    @Override
    public void onOk() {
        // Any value other than 1 falls through to the app settings page.
        if(type == 1){
            startActivityForResult(CartCertificationActivity.class, 0, null
                    , true);
        }else{
            startAppSettings();
        }
    }

    /**
     * 创建一个AppsSettings页面
     */
    private void startAppSettings() {
        // Opens this app's system details page, where the user can grant the missing permissions
        // by hand.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse(PACKAGE_URL_SCHEME + getActivity().getPackageName()));
        startActivity(intent);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Keyed on the result code rather than the request code, so any screen that finishes with
        // 96 and a "city" extra triggers the reload.
        if(resultCode==96){
            if(!CollectionUtils.isNullOrEmpty(data)){
                city = data.getStringExtra("city");
                mBinding.site.setText(city);
                // Sets the application-wide ispage flag that InsuranceFragment.getData reads, then
                // reloads banners and trips.
                if(!BaseAppLication.getInstance().ispage()){
                    BaseAppLication.getInstance().setIspage(true);
                }
                loadData(true);
            }
        }
    }
}
