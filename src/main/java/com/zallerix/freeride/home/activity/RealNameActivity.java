/*
 * Collects a real name, an ID number and two ID photos, uploads the photos, and submits the set to
 * the server for review. loadData first fetches any saved record and fills the form. Each photo
 * slot opens a picker through toImage, and onActivityResult routes the result by request code to
 * formUpload or formUpload2, which compress the image, upload it and keep the returned URL in
 * avatar or avatar2. The submit button only shows a confirmation dialog; the save itself runs in
 * onDataSynEvent when an event with id 0 arrives, and it reads the name and identity captured at
 * the last submit click.
 */
package com.zallerix.freeride.home.activity;

import com.zallerix.freeride.common.base.AppConfig;
import android.content.Intent;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.bumptech.glide.Glide;
import com.zallerix.freeride.R;
import com.zallerix.freeride.common.Dialog.DialogLogok;
import com.zallerix.freeride.common.Dialog.DialogLogout;
import com.zallerix.freeride.common.base.BaseActivity;
import com.zallerix.freeride.common.callback.DialogCallback;
import com.zallerix.freeride.common.callback.NoDialogCallback;
import com.zallerix.freeride.common.event.DataSynEvent;
import com.zallerix.freeride.common.listener.IEditTextChangeListener;
import com.zallerix.freeride.common.utils.CollectionUtils;
import com.zallerix.freeride.common.utils.CompressPhotoUtils;
import com.zallerix.freeride.common.utils.GlideImageLoader;
import com.zallerix.freeride.common.utils.GsonUtils;
import com.zallerix.freeride.common.utils.WorksSizeCheckUtil;
import com.zallerix.freeride.databinding.RealnameBinding;
import com.zallerix.freeride.home.model.MyImageUrl;
import com.zallerix.freeride.home.model.Realname;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.mylhyl.circledialog.CircleDialog;
import com.mylhyl.circledialog.callback.ConfigButton;
import com.mylhyl.circledialog.callback.ConfigDialog;
import com.mylhyl.circledialog.params.ButtonParams;
import com.mylhyl.circledialog.params.DialogParams;
import com.ziyeyouhu.library.KeyboardTouchListener;
import com.ziyeyouhu.library.KeyboardUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Must stay registered with EventBus between initView and onDestroy, because onDataSynEvent is the
 * only path that sends the form.
 */
public class RealNameActivity extends BaseActivity<RealnameBinding> {
    private KeyboardUtil keyboardUtil;
    /**
     * Picker result for the first photo slot. It is replaced on every result, and starts empty so
     * that formUpload's emptiness check holds before any pick.
     */
    private ArrayList<ImageItem> imageItems1;
    private ArrayList<ImageItem> imageItems2;
    /**
     * Slot that the replace-confirmation dialog targets: 0 for the first photo, 1 for the second.
     * onOk reads it after the user confirms.
     */
    private int type = 0;
    /**
     * Server URLs of the two photos, set either from the saved record or from an upload response.
     * Submission requires both to be non-empty.
     */
    private String avatar,avatar2;
    /**
     * Snapshot of the form text taken at the last submit click. Saverealname reads these later,
     * not the live fields.
     */
    private String name,identity;
    /**
     * Result intent for setResult, created on the first successful save and reused after that.
     */
    private Intent intent;
    @Override
    protected int getLayoutId() {
        return R.layout.realname;
    }

    @Override
    protected void initView() {
        // The lists are created before any picker result can arrive, so the upload methods never
        // see a null list on first use.
        imageItems1 = new ArrayList<>();
        imageItems2 = new ArrayList<>();
        // Paired with unregister in onDestroy. Without this call, onDataSynEvent never fires and
        // the form is never saved.
        EventBus.getDefault().register(this);
        //设置图片加载器,选取单张图片
        ImagePicker imagePicker = ImagePicker.getInstance();
        // These settings go on the instance returned by getInstance, so they apply to every pick
        // started from this screen; a limit of 1 gives each slot a single image.
        imagePicker.setImageLoader(new GlideImageLoader());
        imagePicker.setShowCamera(true);//显示拍照按钮
        imagePicker.setSelectLimit(1);//选中数量限制
        // This later call overrides the earlier one, so the grid opens without a camera tile.
        // Camera capture goes through EXTRAS_TAKE_PICKERS in toImage instead.
        imagePicker.setShowCamera(false);  //不显示拍照按钮
        imagePicker.setCrop(false);        //不裁剪
        //设置键盘
        keyboardUtil = new KeyboardUtil(this, mBinding.rootView, mBinding.svMain);
        keyboardUtil.setKeyBoardStateChangeListener(new KeyBoardStateListener());
        keyboardUtil.setInputOverListener(new inputOverListener());
        // Touching the identity field brings up the custom keyboard. The name field is registered
        // as the other edit text.
        mBinding.identity.setOnTouchListener(new KeyboardTouchListener(keyboardUtil, 4, -1) );
        keyboardUtil.setOtherEdittext( mBinding.name);
        // The button starts disabled. The watcher reports on name and identity, and textChange
        // enables the button only while isHasContent is true.
        mBinding.welfare.setEnabled(false);
        WorksSizeCheckUtil.textChangeListener watcher = new WorksSizeCheckUtil.textChangeListener(mBinding.welfare);
        watcher.addAllEditText(mBinding.name,mBinding.identity);
        WorksSizeCheckUtil.setChangeListener(new IEditTextChangeListener() {
            @Override
            public void textChange(boolean isHasContent) {
                if (isHasContent) {
                    mBinding.welfare.setEnabled(true);
                } else {
                    mBinding.welfare.setEnabled(false);
                }
            }

            @Override
            public void afterChange(Editable s) {

            }
        });
    }
    /**
     * No-op listeners that KeyboardUtil requires.
     */
    class KeyBoardStateListener implements KeyboardUtil.KeyBoardStateChangeListener {
        @Override
        public void KeyBoardStateChange(int state, EditText editText) {

        }
    }
    class inputOverListener implements KeyboardUtil.InputFinishListener {
        @Override
        public void inputHasOver(int onclickType, EditText editText) {
        }
    }
    @Override
    protected void initEvent() {
        // Hides the custom keyboard first. If the slot already has a photo, type records the slot
        // and a confirmation dialog opens; its OK path, onOk, then calls toImage(type). An empty
        // slot opens the picker directly.
        mBinding.identitySelect.setOnClickListener(v -> {
            keyboardUtil.hideKeyboardLayout();
            if (!CollectionUtils.isNullOrEmpty(avatar)){
                type=0;
                getmDialog("是否替换当前身份证照片？","取消","确定").show();
            }else{
                toImage(0);
            }
        });
        mBinding.identitySelect2.setOnClickListener(v -> {
            keyboardUtil.hideKeyboardLayout();
            if (!CollectionUtils.isNullOrEmpty(avatar2)){
                type=1;
                getmDialog("是否替换当前身份证照片？","取消","确定").show();
            }else{
                toImage(1);
            }
        });
        mBinding.topBack.setOnClickListener(v -> finishActivity(true));
        // Copies the text into name and identity, then checks all four values. For example, a
        // filled name and number with no second photo gives the incomplete-info toast. Passing
        // shows DialogLogout only; nothing is sent here.
        mBinding.welfare.setOnClickListener(v -> {

            name=mBinding.name.getText().toString();
            identity=mBinding.identity.getText().toString();

            if (!CollectionUtils.isNullOrEmpty(name)&&!CollectionUtils.isNullOrEmpty(identity)&&!CollectionUtils.isNullOrEmpty(avatar)&&!CollectionUtils.isNullOrEmpty(avatar2)){
                DialogLogout.getInstance().show(getSupportFragmentManager(),"DialogLogout");
            }else{
                showToast("请输入完整信息.....");
            }
        });

    }

    @Override
    protected void loadData(boolean isRefresh) {
        // Fetches the saved real-name record, tagged with this activity.
        OkGo.<Realname>get(AppConfig.Getrealname)
                .tag(this)
                .execute(new DialogCallback<Realname>(this) {
                    @Override
                    public void onSuccess(Response<Realname> response) {
                        super.onSuccess(response);
                        // The form is filled only when the body is non-null and the checks isOk
                        // and isNull pass. A failed isOk shows the error view with the response
                        // code.
                        if (!CollectionUtils.isNullOrEmpty(response.body())) {
                            if (isOk(response)) {
                                if (isNull(response)) {
                                    mBinding.name.setText(response.body().getRealname());
                                    mBinding.identity.setText(response.body().getId_card());
                                    mBinding.identity.setText(response.body().getId_card());
                                    // Keeping the stored URLs lets a prefilled record be
                                    // resubmitted without a new upload. It also makes a later slot
                                    // tap ask before replacing the photo.
                                    avatar=response.body().getId_photo();
                                    if (!CollectionUtils.isNullOrEmpty(avatar)){
                                        Glide.with(RealNameActivity.this)
                                                .load(avatar)
                                                .placeholder(R.mipmap.realname)
                                                .error(R.mipmap.realname)
                                                .into(mBinding.identityIamgeBig);
                                        // Swaps the placeholder icon and hint text for the loaded
                                        // image. The second slot does the same below.
                                        mBinding.identityIamge.setVisibility(View.GONE);
                                        mBinding.identityText.setVisibility(View.GONE);
                                        mBinding.identityIamgeBig.setVisibility(View.VISIBLE);
                                    }
                                    avatar2=response.body().getHand_photo();
                                    if (!CollectionUtils.isNullOrEmpty(avatar2)){
                                        Glide.with(RealNameActivity.this)
                                                .load(avatar2)
                                                .placeholder(R.mipmap.realname)
                                                .error(R.mipmap.realname)
                                                .into(mBinding.identityIamgeBig2);
                                        mBinding.identityIamge2.setVisibility(View.GONE);
                                        mBinding.identityText2.setVisibility(View.GONE);
                                        mBinding.identityIamgeBig2.setVisibility(View.VISIBLE);
                                    }
                                    // Review status 0 shows an under-review toast and 2 shows a
                                    // rejected toast. Any other value shows nothing.
                                    if (response.body().getReview()==0) {
                                        showToast("审核中");
                                    }else if (response.body().getReview()==2){
                                        showToast("审核被拒绝");
                                    }
                                }
                            } else {
                                showErrorView(response.code());
                            }
                        }
                    }

                    @Override
                    public void onError(Response<Realname> response) {
                        super.onError(response);
                        showErrorView(response.code());
                    }
                });
    }

    /**
     * Shows a two-item chooser, album or camera. The parameter maps to request code 100 for slot 0
     * and 99 otherwise, and onActivityResult uses that code to pick the slot.
     */
    private void toImage(int type){
        String[] items = {"相册", "相机"};
        new CircleDialog.Builder(RealNameActivity.this)
                .configDialog(new ConfigDialog() {
                    @Override
                    public void onConfig(DialogParams params) {
                    }
                })
                .setTitle("选择照片")
                .setTitleColor(getResources().getColor(R.color.home_titel))
                .setItems(items, (parent, view, position, id) -> {
                    if (!CollectionUtils.isNullOrEmpty(items)){
                        // The choice is made by comparing the item text. The camera branch opens
                        // the same grid activity, with EXTRAS_TAKE_PICKERS set to true to go
                        // straight to capture.
                        if (items[position].equals("相册")){
                            //打开相册选择图片
                            Intent intent = new Intent(RealNameActivity.this, ImageGridActivity.class);
                            if (type==0) {
                                startActivityForResult(intent, 100);
                            }else{
                                startActivityForResult(intent, 99);
                            }
                        }else{
                            Intent intent = new Intent(RealNameActivity.this, ImageGridActivity.class);
                            intent.putExtra(ImageGridActivity.EXTRAS_TAKE_PICKERS, true); // 是否是直接打开相机
                            if (type==0) {
                                startActivityForResult(intent, 100);
                            }else{
                                startActivityForResult(intent, 99);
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
     * Runs on the confirm button of the base dialog. It relies on the click handler having set
     * type just before showing that dialog.
     */
    @Override
    public void onOk() {
        super.onOk();
       toImage(type);
    }
    @Override
    public void onCancel() {
        super.onCancel();
        if (mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }
    /**
     * Runs on the main thread. An event with id 0 saves the field snapshot; any other id closes
     * the screen with a submitted, awaiting-review toast.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(DataSynEvent event) {

        if (event.getid() == 0) {
            Saverealname(name,identity,avatar,avatar2);
        }else{
            finishActivity(true);
            showToast("实名认证成功,请等待后台审核");
        }
    }
    /*
    * 保存实名制信息
    * */
    private void Saverealname(String name,String identity,String avatar,String avatar2) {
        // Sends the four values as a PUT. On success it sets result code 99 and shows DialogLogok;
        // the activity stays open here.
        OkGo.<Object>put(AppConfig.SaveRealname)
                .tag(this)
                .params("realname", name)
                .params("id_card", identity)
                .params("id_photo", avatar)
                .params("hand_photo", avatar2)
                .execute(new DialogCallback<Object>(RealNameActivity.this) {
                    @Override
                    public void onSuccess(Response<Object> response) {
                        super.onSuccess(response);
                        if (isOk(response)) {
                           // The intent is created once and reused, so repeated saves return the
                           // same instance.
                           if (CollectionUtils.isNullOrEmpty(intent)) {
                                intent = new Intent();
                            }
                            setResult(99, intent);
                            DialogLogok.getInstance().show(getSupportFragmentManager(),"DialogLogok");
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
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only picker results with RESULT_CODE_ITEMS are handled. Request code 100 fills the first
        // slot; any other code fills the second.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            if (data != null && requestCode == 100) {
                // The field is overwritten even when the picker returns null or an empty list. In
                // that case the toast shows and no upload starts.
                imageItems1 = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                if (null!=imageItems1&&imageItems1.size()>0) {
                    StringBuilder sb = new StringBuilder();
                    for (int i = 0; i < imageItems1.size(); i++) {
                        if (i == imageItems1.size() - 1) {
                            sb.append("图片").append(i + 1).append(" ： ").append(imageItems1.get(i).path);
                        } else {
                            sb.append("图片").append(i + 1).append(" ： ").append(imageItems1.get(i).path).append("\n");
                        }
                    }
                    formUpload();
                }else{
                    showToast("没有选择图片");
                }
            } else {
                imageItems2 = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                if (null!=imageItems2&&imageItems2.size()>0){
                    StringBuilder sb = new StringBuilder();
                    for (int i = 0; i < imageItems2.size(); i++) {
                        if (i == imageItems2.size() - 1) {
                            sb.append("图片").append(i + 1).append(" ： ").append(imageItems2.get(i).path);
                        } else {
                            sb.append("图片").append(i + 1).append(" ： ").append(imageItems2.get(i).path).append("\n");
                        }
                    }
                    formUpload2();
                }else{
                    showToast("没有选择图片");
                }
            }
        }
    }

    /**
     * Compresses the picked image, uploads it as multipart field "image", and stores the returned
     * URL in avatar for the first slot. A new file list is made per call.
     */
    private void formUpload() {
        ArrayList<File> files = new ArrayList<>();
        if (!CollectionUtils.isNullOrEmpty(imageItems1)){

            new CompressPhotoUtils().CompressPhoto(RealNameActivity.this, imageItems1, new CompressPhotoUtils.CompressCallBack() {
                @Override
                public void success(List<String> list) {
                    // An empty compressed list sends nothing and shows nothing.
                    if (list.size()>0){
                        for (int i=0;i<list.size();i++){
                            files.add(new File(list.get(i)));
                        }
                        OkGo.<Object>post(AppConfig.UpLoad)
                                .tag(this)
                                .addFileParams("image", files)
                                .execute(new NoDialogCallback<Object>(RealNameActivity.this) {
                                    @Override
                                    public void onSuccess(Response<Object> response) {
                                        super.onSuccess(response);
                                        if (!CollectionUtils.isNullOrEmpty(response)) {
                                            if (isOk(response)) {
                                                try {
                                                    // The body arrives as a generic Object, so it is
                                                    // serialized back to JSON and reparsed into
                                                    // MyImageUrl to read getFile.
                                                    String str=  GsonUtils.GsonString(response.body());
                                                    MyImageUrl imageUrl =GsonUtils.GsonToBean(str,MyImageUrl.class);
                                                    avatar=imageUrl.getFile();
                                                    if (!CollectionUtils.isNullOrEmpty(avatar)){
                                                        Glide.with(RealNameActivity.this)
                                                                .load(avatar)
                                                                .placeholder(R.mipmap.realname)
                                                                .error(R.mipmap.realname)
                                                                .into(mBinding.identityIamgeBig);
                                                        mBinding.identityIamge.setVisibility(View.GONE);
                                                        mBinding.identityText.setVisibility(View.GONE);
                                                        mBinding.identityIamgeBig.setVisibility(View.VISIBLE);
                                                    }
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            } else {
                                                showError(response);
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
                }
            });
        }

    }
    /**
     * Same flow as formUpload, but for the second slot: it reads imageItems2 and writes avatar2
     * and identityIamgeBig2.
     */
    private void formUpload2() {
        ArrayList<File> files = new ArrayList<>();
        if (!CollectionUtils.isNullOrEmpty(imageItems2)){

            new CompressPhotoUtils().CompressPhoto(RealNameActivity.this, imageItems2, new CompressPhotoUtils.CompressCallBack() {
                @Override
                public void success(List<String> list) {
                    if (list.size()>0){
                        for (int i=0;i<list.size();i++){
                            files.add(new File(list.get(i)));
                        }
                        OkGo.<Object>post(AppConfig.UpLoad)
                                .tag(this)
                                .addFileParams("image", files)
                                .execute(new NoDialogCallback<Object>(RealNameActivity.this) {
                                    @Override
                                    public void onSuccess(Response<Object> response) {
                                        super.onSuccess(response);
                                        if (!CollectionUtils.isNullOrEmpty(response)) {
                                            if (isOk(response)) {
                                                try {
                                                    String str=  GsonUtils.GsonString(response.body());
                                                    MyImageUrl imageUrl =GsonUtils.GsonToBean(str,MyImageUrl.class);
                                                    avatar2=imageUrl.getFile();
                                                    if (!CollectionUtils.isNullOrEmpty(avatar2)){
                                                        Glide.with(RealNameActivity.this)
                                                                .load(avatar2)
                                                                .placeholder(R.mipmap.realname)
                                                                .error(R.mipmap.realname)
                                                                .into(mBinding.identityIamgeBig2);
                                                        mBinding.identityIamge2.setVisibility(View.GONE);
                                                        mBinding.identityText2.setVisibility(View.GONE);
                                                        mBinding.identityIamgeBig2.setVisibility(View.VISIBLE);
                                                    }
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            } else {
                                                showError(response);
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
                }
            });
        }

    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops event delivery so that a destroyed activity never runs the save.
        EventBus.getDefault().unregister(this);
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            if (keyboardUtil.isShow) {
                keyboardUtil.hideSystemKeyBoard();
                keyboardUtil.hideAllKeyBoard();
                keyboardUtil.hideKeyboardLayout();
                return false;
            } else {
                return super.onKeyDown(keyCode, event);
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
