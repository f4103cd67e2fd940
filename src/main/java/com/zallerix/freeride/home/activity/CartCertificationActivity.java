/*
 * Runs the driver certification form: it collects the plate (a prefix chosen on a CarNumberPicker
 * wheel plus the typed remainder), real name, licence number, first licence date, vehicle owner,
 * and two licence photos. loadData fills the form from any saved record. Each photo is picked
 * through ImagePicker, compressed, uploaded, and the returned URL is kept in avatar or avatar2.
 * The submit button only opens a confirmation dialog; the save itself runs when a DataSynEvent
 * with id 0 arrives over EventBus, and a later event with any other id closes the screen. EventBus
 * registration in initView is paired with unregistration in onDestroy.
 */
package com.zallerix.freeride.home.activity;

import com.zallerix.freeride.common.base.AppConfig;
import android.content.Intent;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import cn.qqtheme.framework.picker.CarNumberPicker;

import com.blankj.utilcode.util.LogUtils;
import com.bumptech.glide.Glide;
import com.zallerix.freeride.R;
import com.zallerix.freeride.common.Dialog.CartDialogLogok;
import com.zallerix.freeride.common.Dialog.CartDialogLogout;
import com.zallerix.freeride.common.base.BaseActivity;
import com.zallerix.freeride.common.base.BaseAppLication;
import com.zallerix.freeride.common.callback.DialogCallback;
import com.zallerix.freeride.common.event.DataSynEvent;
import com.zallerix.freeride.common.listener.IEditTextChangeListener;
import com.zallerix.freeride.common.utils.CollectionUtils;
import com.zallerix.freeride.common.utils.CompressPhotoUtils;
import com.zallerix.freeride.common.utils.GlideImageLoader;
import com.zallerix.freeride.common.utils.GsonUtils;
import com.zallerix.freeride.common.utils.WorksSizeCheckUtil;
import com.zallerix.freeride.common.view.CustomDatePicker;
import com.zallerix.freeride.databinding.CationBinding;
import com.zallerix.freeride.home.model.MyDriver;
import com.zallerix.freeride.home.model.MyImageUrl;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.mylhyl.circledialog.CircleDialog;
import com.mylhyl.circledialog.callback.ConfigButton;
import com.mylhyl.circledialog.callback.ConfigDialog;
import com.mylhyl.circledialog.params.ButtonParams;
import com.mylhyl.circledialog.params.DialogParams;
import com.ziyeyouhu.library.KeyboardTouchListener;
import com.ziyeyouhu.library.KeyboardUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CartCertificationActivity extends BaseActivity<CationBinding> {

    /**
     * Built anew on every showDatePickDialog call, so its bounds always end at the current time.
     */
    private CustomDatePicker datePicker;
    /**
     * Drives the custom on-screen keyboard for the plate and licence-number fields; onKeyDown
     * reads its isShow flag to decide whether Back only closes it.
     */
    private KeyboardUtil keyboardUtil;
    /**选择相机文件*/
    private ArrayList<ImageItem> imageItems1;
    /**
     * Selection for the second photo slot, filled from request code 99 results; imageItems1 plays
     * the same role for request code 100.
     */
    private ArrayList<ImageItem> imageItems2;
    /**
     * Photo slot waiting for replacement, 0 for the first and 1 for the second; the click handlers
     * set it before showing the confirm dialog and onOk hands it to toImage.
     */
    private int type = 0;
    /**
     * Result intent, created lazily on the first successful save and passed with result code 99.
     */
    private Intent intent;
    /**
     * Text values are captured from the form only when the submit button is clicked, and
     * Saverealname sends exactly these captured values. avatar and avatar2 hold server URLs,
     * either from loadData or from the latest upload response.
     */
    private String cart_name,fconnet,linkname,year,drivename,avatar,avatar2,hold;
    /**
     * Plate prefix wheel; its linkage listener writes the selected first and second item names
     * into cartName.
     */
    private CarNumberPicker picker;


    @Override
    protected int getLayoutId() {
        return R.layout.cation;
    }

    @Override
    protected void initView() {
        // The layout binds to mStateModel, which the showData, noData and showError calls in
        // loadData presumably switch between.
        mBinding.setStateModel(mStateModel);
        // Must stay matched by the unregister in onDestroy, otherwise EventBus keeps a reference
        // to this finished activity.
        EventBus.getDefault().register(this);

        // The keyboard is anchored to the root view and the scroll view so the form can scroll the
        // focused field clear of the keyboard.
        keyboardUtil = new KeyboardUtil(this, mBinding.rootView, mBinding.svMain);
        keyboardUtil.setKeyBoardStateChangeListener(new KeyBoardStateListener());
        keyboardUtil.setInputOverListener(new inputOverListener());
        // The plate field and the licence-number field each get the custom keyboard, using the
        // type numbers given to KeyboardTouchListener; linkname and hold are registered separately
        // as other edit texts.
        mBinding.frienddetailsConnet.setOnTouchListener(new KeyboardTouchListener(keyboardUtil, 6, -1));//车牌键盘
        mBinding.driveName.setOnTouchListener(new KeyboardTouchListener(keyboardUtil, 4, -1));
        keyboardUtil.setOtherEdittext(mBinding.linkname);
        keyboardUtil.setOtherEdittext(mBinding.hold);

        /*图片选择*/
        imageItems1 = new ArrayList<>();
        imageItems2 = new ArrayList<>();

        // ImagePicker is a shared singleton, so these settings also apply to any other screen that
        // uses it. A select limit of 1 means each pick returns at most one item.
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());   //设置图片加载器
        imagePicker.setShowCamera(true);                      //显示拍照按钮
        imagePicker.setSelectLimit(1);    //选中照片的最大数量
        // The later setShowCamera call is the one that takes effect, so the grid shows no camera
        // tile; the camera is reached instead through the EXTRAS_TAKE_PICKERS extra in toImage.
        imagePicker.setShowCamera(false);                  //不显示拍照按钮
        imagePicker.setCrop(false);                           //不允许裁剪

        picker = new CarNumberPicker(this);
        picker.setOffset(3);
        // Submit starts out disabled and is enabled only once the watcher reports content in its
        // four watched fields.
        mBinding.welfare.setEnabled(false);
        WorksSizeCheckUtil.textChangeListener watcher =new WorksSizeCheckUtil.textChangeListener(mBinding.welfare);
        watcher.addAllEditText(mBinding.frienddetailsConnet,mBinding.linkname,mBinding.driveName,mBinding.hold);
        // The listener is set on WorksSizeCheckUtil itself, not on the watcher instance, and it
        // just mirrors isHasContent onto the button's enabled state.
        WorksSizeCheckUtil.setChangeListener(new IEditTextChangeListener(){

            @Override
            public void textChange(boolean isHasContent) {
                if(isHasContent){
                    mBinding.welfare.setEnabled(true);
                    // 按钮处于可点击状态时应该设置的事务
                }else{
                    // 按钮处于不可点击状态时应该设置的事务
                    mBinding.welfare.setEnabled(false);
                }
            }

            @Override
            public void afterChange(Editable s) {
            }
        });
    }

    @Override
    protected void initEvent() {
        mBinding.topBack.setOnClickListener(v->finishActivity(true));
        // The prefix is the first item name plus the second item name. At submit it becomes the
        // front of carNo, and the typed plate remainder is appended after it.
        picker.setOnWheelLinkageListener((firstIndex, secondIndex, thirdIndex) -> mBinding.cartName.setText(picker.getSelectedFirstItem().getName()+picker.getSelectedSecondItem().getName()));
        // If slot one already has a picked image, the handler records type 0 and asks for
        // confirmation; onOk then opens the chooser. With no image yet, the chooser opens straight
        // away.
        mBinding.identitySelect.setOnClickListener(v->{
            if(!CollectionUtils.isNullOrEmpty(imageItems1)){
                keyboardUtil.hideKeyboardLayout();
                type = 0;
                getmDialog("是否替换当前身份证照片？","取消","确定").show();
            }else{
                toImage(0);
            }
        });
        // Same flow as the first slot, but it records type 1, so the pick is returned under
        // request code 99.
        mBinding.identitySelect2.setOnClickListener(v->{
            keyboardUtil.hideKeyboardLayout();
            if(!CollectionUtils.isNullOrEmpty(imageItems2)){
                type = 1;
                getmDialog("是否替换当前身份证照片？","取消","确定").show();
            }else{
                toImage(1);
            }
        });
        mBinding.cart.setOnClickListener(v-> picker.show());
        mBinding.selectTime.setOnClickListener(v->{
            keyboardUtil.hideKeyboardLayout();
            showDatePickDialog();
        });
        // Submission needs all six text values and both photo URLs; avatar and avatar2 can only be
        // set by loadData or a finished upload, so a photo still uploading counts as missing. On
        // success this only shows the CartDialogLogout dialog, and the save waits for
        // onDataSynEvent.
        mBinding.welfare.setOnClickListener(v->{
            fconnet = mBinding.frienddetailsConnet.getText().toString();
            cart_name = mBinding.cartName.getText().toString();
            linkname = mBinding.linkname.getText().toString();
            drivename = mBinding.driveName.getText().toString();
            year = mBinding.yearName.getText().toString();
            hold = mBinding.hold.getText().toString();
            if(CollectionUtils.isNullOrEmpty(cart_name)||CollectionUtils.isNullOrEmpty(fconnet)||CollectionUtils.isNullOrEmpty(linkname)|| CollectionUtils.isNullOrEmpty(drivename)||CollectionUtils.isNullOrEmpty(year)||CollectionUtils.isNullOrEmpty(avatar)||CollectionUtils.isNullOrEmpty(avatar2)){
                showToast("请输入完整信息.....");
            }else{
                CartDialogLogout.getInstance().show(getSupportFragmentManager(),"CartDialogLogout");
            }

        });
    }

    @Override
    protected void loadData(boolean isRefresh) {
        // Fetches the saved driver record. The tag(this) tags the request with the activity, so
        // OkGo can cancel it by that tag.
        OkGo.<Object>get(AppConfig.Getmydriver).tag(this)
                .execute(new DialogCallback<Object>(this){
                    @Override
                    public void onSuccess(Response<Object> response) {
                        super.onSuccess(response);
                        // An empty body leads to noData and a non-OK response leads to showError;
                        // only an OK response that also passes isNull is parsed into the form.
                        if(!CollectionUtils.isNullOrEmpty(response.body())){
                            if(isOk(response)){
                                showData();
                                if(isNull(response)){
                                    // The body comes back as a generic Object, so it is written
                                    // out to JSON again and read back as MyDriver.
                                    String data = GsonUtils.GsonString(response.body());
                                    MyDriver mydriver = GsonUtils.GsonToBean(data,MyDriver.class);
                                    if(!CollectionUtils.isNullOrEmpty(mydriver.getCar_no())){
                                        // The saved plate is split at index 2: the first two
                                        // characters go back into the prefix field and the rest
                                        // into the typed field. For example, "AB1234" gives "AB"
                                        // and "1234".
                                        String car_no = mydriver.getCar_no().substring(0,2);
                                        mBinding.cartName.setText(car_no);
                                        String frienddetails = mydriver.getCar_no().substring(2,mydriver.getCar_no().length());
                                        mBinding.frienddetailsConnet.setText(frienddetails);
                                    }
                                    if(!CollectionUtils.isNullOrEmpty(mydriver.getRealname())){
                                        mBinding.linkname.setText(mydriver.getRealname());
                                    }
                                    if(!CollectionUtils.isNullOrEmpty(mydriver.getDriver_license_no())){
                                        mBinding.driveName.setText(mydriver.getDriver_license_no());
                                    }
                                    if(!CollectionUtils.isNullOrEmpty(mydriver.getDriver_license_get_time())){
                                        // Concatenating with an empty string turns the getter's
                                        // value into text whatever its type.
                                        mBinding.yearName.setText(""+mydriver.getDriver_license_get_time());
                                    }
                                    if(!CollectionUtils.isNullOrEmpty(mydriver.getVehicle_owner())){
                                        mBinding.hold.setText(mydriver.getVehicle_owner());
                                    }
                                    // avatar is replaced only by a non-empty server value, while
                                    // avatar2 is assigned unconditionally below.
                                    if(!CollectionUtils.isNullOrEmpty(mydriver.getDriver_license_photo())){
                                        avatar = mydriver.getDriver_license_photo();
                                    }

                                    // A loaded URL swaps the small placeholder icon and its
                                    // caption for the large preview, the same swap formUpload does
                                    // after a new upload.
                                    if(!CollectionUtils.isNullOrEmpty(avatar)){
                                        Glide.with(CartCertificationActivity.this)
                                                .load(avatar)
                                                .placeholder(R.mipmap.realname)
                                                .error(R.mipmap.realname).into(mBinding.driveIamgeBig);
                                        mBinding.driveIamge.setVisibility(View.GONE);
                                        mBinding.driveText.setVisibility(View.GONE);
                                        mBinding.driveIamgeBig.setVisibility(View.VISIBLE);
                                    }
                                    avatar2 = mydriver.getDriving_license_photo();

                                    if(!CollectionUtils.isNullOrEmpty(avatar2)){
                                        Glide.with(CartCertificationActivity.this)
                                                .load(avatar2)
                                                .placeholder(R.mipmap.realname)
                                                .error(R.mipmap.realname).into(mBinding.drivingIamgeBig);
                                        mBinding.drivingIamge.setVisibility(View.GONE);
                                        mBinding.drivingText.setVisibility(View.GONE);
                                        mBinding.drivingIamgeBig.setVisibility(View.VISIBLE);
                                    }


                                    // Review state 0 and 2 each show a notice; any other value
                                    // shows nothing.
                                    if(mydriver.getReview()== 0){
                                        showToast("审核中");
                                    }else if(mydriver.getReview()== 2){
                                        showToast("审核被拒绝");
                                    }
                                }
                            }else{
                                showError(response);
                            }
                        }else{
                            noData();
                        }
                    }

                    @Override
                    public void onError(Response<Object> response) {
                        super.onError(response);
                        showError(response);
                    }
                });
    }

    /**日历选择器*/
    private void showDatePickDialog() {
        // The current time in this pattern is the latest date the picker allows. Its date part,
        // taken by splitting on the space, is the initial selection.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        time = sdf.format(new Date());
        date = time.split(" ")[0];
        // The callback keeps only the date part of the chosen "yyyy-MM-dd HH:mm" string, so
        // yearName gets a date with no time.
        datePicker = new CustomDatePicker(this, "请选择您的驾驶证初次领证时间", (time1) -> mBinding.yearName.setText(time1.split(" ")[0]), "1007-01-01 00:00", time);
        datePicker.showSpecificTime(false); // 不显示时和分
        datePicker.setIsLoop(false); // 不允许循环滚动
        datePicker.setDayIsLoop(true);
        datePicker.setMonIsLoop(true);
        datePicker.show(date);
    }


    /**
     * Set by showDatePickDialog on each call: time is the picker's upper bound and date is its
     * starting selection.
     */
    private String time,date;


    /**
     * The type parameter hides the field of the same name. Album and camera both open
     * ImageGridActivity, and only the request code (100 for slot 0, 99 otherwise) tells
     * onActivityResult which photo slot the result belongs to.
     */
    private void toImage(int type){
        String[] items = new String[]{"相册","相机"};
        new CircleDialog.Builder(CartCertificationActivity.this)
                .configDialog(new ConfigDialog() {
                    @Override
                    public void onConfig(DialogParams params) {

                    }
                })
                .setTitle("选择照片")
                .setTitleColor(getResources().getColor(R.color.home_titel))
                .setItems(items,(parent, view, position, id) -> {
                    if(!CollectionUtils.isNullOrEmpty(items)) {
                        if (items[position].equals("相册")) {
                            Intent pickIntent = new Intent(this, ImageGridActivity.class);
                            if(type ==0) {
                                startActivityForResult(pickIntent, 100);
                            }else {
                                startActivityForResult(pickIntent, 99);
                            }
                        } else {
                            Intent pickIntent = new Intent(this, ImageGridActivity.class);
                            // This extra makes ImageGridActivity open the camera straight away
                            // instead of the grid.
                            pickIntent.putExtra(ImageGridActivity.EXTRAS_TAKE_PICKERS, true);//是否是直接打开相机
                            if(type ==0) {
                                startActivityForResult(pickIntent, 100);
                            }else {
                                startActivityForResult(pickIntent, 99);
                            }
                        }
                    }
                })
                .setNegative("取消", null)
                .configNegative(new ConfigButton() {
                    @Override
                    public void onConfig(ButtonParams params) {
                        params.textColor = getResources().getColor(R.color.home_titel);
                    }
                })
                .show();
    }

    /**
     * Runs when the replace-photo dialog is confirmed, and reuses the slot the click handler
     * stored in type.
     */
    @Override
    public void onOk() {
        super.onOk();
        toImage(type);
    }

    @Override
    public void onCancel() {
        // mDialog is the dialog that getmDialog builds in the click handlers.
        super.onCancel();
        if(mDialog.isShowing())
            mDialog.dismiss();
    }

    /**
     * Delivered on the main thread. Id 0 triggers the save; any other id closes the screen with
     * the success notice.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(DataSynEvent event){
        if(0 == event.getid()) {
            // The plate is rebuilt as prefix plus remainder. All values come from the last submit
            // click, so edits made after that click are not sent.
            Saverealname(cart_name+fconnet,linkname,drivename,year,avatar,hold,avatar2);
        }else{
            finishActivity(true);
            showToast("车主认证成功,请等待后台审核");
        }
    }


    /**
     * Sends the form as a PUT to Savedriver, with the city id taken from the application object.
     */
    private void Saverealname(String carNo,String name, String drivename, String year, String avatar,String hold,String avatar2) {
        HttpParams params = new HttpParams();
        params.put("city_id", BaseAppLication.getInstance().getCityid());
        params.put("realname",name);
        params.put("car_no",carNo);
        params.put("driver_license_no",drivename);
        params.put("vehicle_owner",hold);
        params.put("car_no",carNo);
        params.put("driver_license_get_time",year);
        params.put("driver_license_photo",avatar);
        params.put("driving_license_photo",avatar2);
        LogUtils.v("xxx",params.toString());
        OkGo.<Object>put(AppConfig.Savedriver).tag(this)
                .params(params)
                .execute(new DialogCallback<Object>(this) {
                    @Override
                    public void onSuccess(Response<Object> response) {
                        super.onSuccess(response);
                        // Result code 99, together with the lazily created intent, is what the
                        // calling screen receives once this activity finishes.
                        if(isOk(response)){
                            if(CollectionUtils.isNullOrEmpty(intent)){
                                intent = new Intent();
                            }
                            setResult(99,intent);
                            CartDialogLogok.getInstance().show(getSupportFragmentManager(),"CartDialogLogok");
                        }else{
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

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            //添加图片返回
            if (data != null && requestCode == 100) {
                imageItems1 = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                if (imageItems1 != null && imageItems1.size() > 0) {
                    StringBuilder sb = new StringBuilder();
                    for (int i = 0; i < imageItems1.size(); i++) {
                        if (i == imageItems1.size() - 1) {
                            sb.append("图片").append(i + 1).append(" ： ").append(imageItems1.get(i).path);
                        } else {
                            sb.append("图片").append(i + 1).append(" ： ").append(imageItems1.get(i).path).append("\n");
                        }
                    }
                    // The new selection replaces imageItems1, and avatar changes only after the
                    // upload succeeds.
                    formUpload();
                } else {
                    showToast("没有选择图片");
                }
            }else{
                imageItems2 = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                if (imageItems2 != null && imageItems2.size() > 0) {
                    StringBuilder sb = new StringBuilder();
                    for (int i = 0; i < imageItems2.size(); i++) {
                        if (i == imageItems2.size() - 1) {
                            sb.append("图片").append(i + 1).append(" ： ").append(imageItems2.get(i).path);
                        } else {
                            sb.append("图片").append(i + 1).append(" ： ").append(imageItems2.get(i).path).append("\n");
                        }
                    }
                    formUpload2();
                } else {
                    showToast("没有选择图片");
                }
            }
        }
    }

    /**
     * Compresses the picked images, then posts the compressed files as multipart field "image" to
     * UpLoad. The URL returned in MyImageUrl.getFile becomes avatar and is shown in the large
     * preview.
     */
    private void formUpload() {
        ArrayList<File> files = new ArrayList<>();
        if (!CollectionUtils.isNullOrEmpty(imageItems1)) {
            new CompressPhotoUtils().CompressPhoto(this, imageItems1, new CompressPhotoUtils.CompressCallBack() {
                @Override
                public void success(List<String> list) {
                    // An empty compression result sends nothing and leaves avatar unchanged.
                    if (list.size() > 0) {
                        for (int i = 0; i < list.size(); i++) {
                            files.add(new File(list.get(i)));
                        }
                        // Here this is the compression callback, not the activity, so this request
                        // carries a different tag than the loadData and save requests.
                        OkGo.<Object>post(AppConfig.UpLoad).tag(this)
                                .addFileParams("image", files)
                                .execute(new DialogCallback<Object>(CartCertificationActivity.this) {
                                    @Override
                                    public void onSuccess(Response<Object> response) {
                                        super.onSuccess(response);
                                        if(!CollectionUtils.isNullOrEmpty(response)){
                                            if(isOk(response)){
                                                // If parsing throws before the assignment, the error
                                                // is only printed and the earlier avatar value is
                                                // kept.
                                                try{
                                                    String data = GsonUtils.GsonString(response.body());
                                                    MyImageUrl json = GsonUtils.GsonToBean(data,MyImageUrl.class);
                                                    avatar =  json.getFile();
                                                    if(!CollectionUtils.isNullOrEmpty(avatar)){
                                                        Glide.with(CartCertificationActivity.this)
                                                                .load(avatar)
                                                                .placeholder(R.mipmap.realname)
                                                                .error(R.mipmap.realname).into(mBinding.driveIamgeBig);
                                                        mBinding.driveIamge.setVisibility(View.GONE);
                                                        mBinding.driveText.setVisibility(View.GONE);
                                                        mBinding.driveIamgeBig.setVisibility(View.VISIBLE);
                                                    }
                                                }catch(Exception e){
                                                    e.printStackTrace();
                                                }
                                            }else{
                                                showError(response);
                                            }
                                        }else{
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
            });


        }
    }

    /**
     * Same pipeline as formUpload for the second photo slot, writing avatar2 and updating the
     * driving-licence preview views.
     */
    private void formUpload2() {
        ArrayList<File> files = new ArrayList<>();
        if (!CollectionUtils.isNullOrEmpty(imageItems2)) {
            new CompressPhotoUtils().CompressPhoto(this, imageItems2, new CompressPhotoUtils.CompressCallBack() {
                @Override
                public void success(List<String> list) {
                    if (list.size() > 0) {
                        for (int i = 0; i < list.size(); i++) {
                            files.add(new File(list.get(i)));
                        }
                        OkGo.<Object>post(AppConfig.UpLoad).tag(this)
                                .addFileParams("image", files)
                                .execute(new DialogCallback<Object>(CartCertificationActivity.this) {
                                    @Override
                                    public void onSuccess(Response<Object> response) {
                                        super.onSuccess(response);
                                        if(!CollectionUtils.isNullOrEmpty(response)){
                                            if(isOk(response)){
                                                try{
                                                    String data = GsonUtils.GsonString(response.body());
                                                    MyImageUrl json = GsonUtils.GsonToBean(data,MyImageUrl.class);
                                                    // avatar2 is overwritten with whatever the response
                                                    // contains, even an empty value, before the
                                                    // non-empty check decides whether to show the
                                                    // preview.
                                                    avatar2 = json.getFile();
                                                    if(!CollectionUtils.isNullOrEmpty(avatar2)){
                                                        Glide.with(CartCertificationActivity.this)
                                                                .load(avatar2)
                                                                .placeholder(R.mipmap.realname)
                                                                .error(R.mipmap.realname).into(mBinding.drivingIamgeBig);
                                                        mBinding.drivingIamge.setVisibility(View.GONE);
                                                        mBinding.drivingText.setVisibility(View.GONE);
                                                        mBinding.drivingIamgeBig.setVisibility(View.VISIBLE);
                                                    }
                                                }catch(Exception e){
                                                    e.printStackTrace();
                                                }
                                            }else{
                                                showError(response);
                                            }
                                        }else{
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
            });


        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here ends event delivery, so no DataSynEvent can reach this finished
        // activity.
        EventBus.getDefault().unregister(this);
    }



    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first Back press is considered, because auto-repeats have a repeat count above
        // zero. While the custom keyboard is showing, this press just closes every keyboard and
        // returns without calling super, so it does not reach the default back handling.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {

            // 判断键盘是否显示
            if (keyboardUtil.isShow) {
                keyboardUtil.hideSystemKeyBoard();
                keyboardUtil.hideAllKeyBoard();
                keyboardUtil.hideKeyboardLayout();
                return false;
            }

        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Registered in initView to receive keyboard state changes; the body does nothing.
     */
    class KeyBoardStateListener implements KeyboardUtil.KeyBoardStateChangeListener{

        @Override
        public void KeyBoardStateChange(int state, EditText editText) {

        }
    }

    /**
     * Registered in initView as the input-finished listener; the body does nothing.
     */
    class inputOverListener implements KeyboardUtil.InputFinishListener{

        @Override
        public void inputHasOver(int onclickType, EditText editText) {

        }
    }
}
