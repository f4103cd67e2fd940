/*
 * Shows and edits the user's profile. loadData fetches the profile and fills the bound views, and
 * upuser sends whatever those views hold back in a PUT request. Each field is edited either in
 * place, through the sex and date pickers, or by a child screen whose reply onActivityResult
 * writes back into a view. The views are therefore the shared state between loading, editing and
 * saving. The avatar takes its own path: an image picked and cropped through ImagePicker is
 * compressed and uploaded by formUpload, and the returned URL is held in the avatar field until
 * upuser sends it.
 */
package com.zallerix.freeride.home.activity;

import com.zallerix.freeride.common.base.AppConfig;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;

import com.bumptech.glide.Glide;
import com.codbking.widget.DatePickDialog;
import com.codbking.widget.bean.DateType;
import com.zallerix.freeride.R;
import com.zallerix.freeride.common.base.BaseActivity;
import com.zallerix.freeride.common.callback.DialogCallback;
import com.zallerix.freeride.common.utils.CacheUtils;
import com.zallerix.freeride.common.utils.CollectionUtils;
import com.zallerix.freeride.common.utils.GlideImageLoader;
import com.zallerix.freeride.common.utils.GsonUtils;
import com.zallerix.freeride.common.utils.ImageUtils;
import com.zallerix.freeride.databinding.DataBinding;
import com.zallerix.freeride.home.model.MyImageUrl;
import com.zallerix.freeride.home.model.UserData;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.view.CropImageView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.mylhyl.circledialog.CircleDialog;
import com.mylhyl.circledialog.callback.ConfigButton;
import com.mylhyl.circledialog.callback.ConfigDialog;
import com.mylhyl.circledialog.params.ButtonParams;
import com.mylhyl.circledialog.params.DialogParams;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

/**
 * 个人资料
 */

public class DataActivity extends BaseActivity<DataBinding> {

    /**
     * Images returned by the picker. onActivityResult sets this list and formUpload reads it, so
     * it must be filled before that upload runs.
     */
    private ArrayList<ImageItem> imageItems;
    /**
     * Avatar URL sent with the profile save. It starts empty, is set from the loaded profile, and
     * is replaced by the URL from a successful upload.
     */
    private  String avatar="";
    /**
     * Result intent for setResult, created empty on the first successful save.
     */
    private Intent intent;
    @Override
    protected int getLayoutId() {
        return R.layout.data;
    }

    @Override
    protected void initView() {
        // These settings go on the shared instance that ImageGridActivity uses when toImage opens
        // it. Together they limit the flow to one circularly cropped image, so formUpload's loop
        // normally handles a single file.
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());   //设置图片加载器
        imagePicker.setMultiMode(false);                      //设置单选或多选
        imagePicker.setShowCamera(true);                      //显示相机
        imagePicker.setCrop(true);                            //允许裁剪
        imagePicker.setSelectLimit(1);                        //选中数量限制
        imagePicker.setStyle(CropImageView.Style.CIRCLE);     //裁剪框的形状
        imagePicker.setOutPutX(120);                         //保存文件的宽度。单位像素
        imagePicker.setOutPutY(120);                         //保存文件的高度。单位像素

    }

    @Override
    protected void initEvent() {
        mBinding.topBack.setOnClickListener(v->finishActivity(true));
        mBinding.selectAvatar.setOnClickListener(v->toImage());

        // The nickname, industry, company and career rows all open NickNameActivity with request
        // code 97. Each bundle's name label is the same string that onActivityResult later
        // compares against the returned type extra to decide which view to update.
        mBinding.selectName.setOnClickListener(v->{
            Bundle bundle=new Bundle();
            bundle.putString("name","修改昵称");
            startActivityForResult(NickNameActivity.class,97,bundle,true);
        });

        mBinding.selectSex.setOnClickListener(v->{
            String[] items={"男","女","保密"};
            // Sex is chosen in place: the tapped item's text is written straight into sexName,
            // which upuser later reads as the sex value.
            new CircleDialog.Builder(this)
                    .configDialog(new ConfigDialog() {
                        @Override
                        public void onConfig(DialogParams params) {

                        }
                    })
                    .setTitle("选择性别")
                    .setTitleColor(getResources().getColor(R.color.home_titel))
                    .setItems(items,(parent, view, position, id) -> mBinding.sexName.setText(items[position]))
                    .setNegative("取消",null)
                    .configNegative(new ConfigButton() {
                        @Override
                        public void onConfig(ButtonParams params) {
                            params.textColor=getResources().getColor(R.color.home_titel);
                        }
                    })
                    .show();

        });

        mBinding.selectIndustry.setOnClickListener(v->{
            Bundle bundle=new Bundle();
            bundle.putString("name","修改行业");
            startActivityForResult(NickNameActivity.class,97,bundle,true);
        });

        mBinding.selectCompany.setOnClickListener(v->{
            Bundle bundle=new Bundle();
            bundle.putString("name","修改公司");
            startActivityForResult(NickNameActivity.class,97,bundle,true);
        });
        mBinding.selectCareer.setOnClickListener(v->{
            Bundle bundle=new Bundle();
            bundle.putString("name","修改职业");
            startActivityForResult(NickNameActivity.class,97,bundle,true);
        });

        // Signature is edited in SignatureActivity, and its reply is matched on result code 98.
        mBinding.selectSign.setOnClickListener(v->startActivityForResult(SignatureActivity.class,98,null,true));

        mBinding.selectYear.setOnClickListener(v->showDatePickDialog(DateType.TYPE_YMD));

        // Saving sends the current view texts, not the values from the last load.
        mBinding.editOk.setOnClickListener(v->upuser());

        // A certification screen opens only while its label reads 未认证, the text loadData sets when
        // the flag is 0. A reply with result code 99 reloads the whole profile.
        mBinding.selectOwner.setOnClickListener(v->{
            if(mBinding.ownerName.getText().toString().equals("未认证"))
                startActivityForResult(CartCertificationActivity.class,99,null,true);
        });
        mBinding.selectReal.setOnClickListener(v->{
            if(mBinding.realName.getText().toString().equals("未认证"))
                startActivityForResult(RealNameActivity.class,99,null,true);
        });
    }

    @Override
    protected void loadData(boolean isRefresh) {
            // Fetches the profile; the request is tagged with this activity, and DialogCallback is
            // given it as well.
            OkGo.<UserData>get(AppConfig.ReadUrl)
                    .tag(this)
                    .execute(new DialogCallback<UserData>(this) {
                        @Override
                        public void onSuccess(Response<UserData> response) {
                            super.onSuccess(response);
                            if(!CollectionUtils.isNullOrEmpty(response.body())){

                                if(!CollectionUtils.isNullOrEmpty(response.body())){
                                    // The avatar is loaded only when a URL is present. Glide is
                                    // bound to the application context, and the default avatar
                                    // image shows both while loading and on failure.
                                    if(!CollectionUtils.isNullOrEmpty(response.body().getAvatar())) {
                                        Uri uri = Uri.parse(response.body().getAvatar());
                                        Glide.with(getApplication())
                                                .load(uri)
                                                .placeholder(R.mipmap.avator)
                                                .error(R.mipmap.avator)
                                                .into(mBinding.pAvatar);
                                    }
                                    mBinding.uName.setText(response.body().getNickname());
                                    mBinding.sexName.setText(response.body().getSex());
                                    // Appending an empty string turns the birthday into text
                                    // whatever type the getter returns.
                                    mBinding.yearName.setText(response.body().getBirthday()+"");
                                    mBinding.industryName.setText(response.body().getWork_industry());
                                    mBinding.companyName.setText(response.body().getWork_company());
                                    mBinding.careerName.setText(response.body().getWork_occupation());
                                    mBinding.sign.setText(response.body().getSignature());
                                    // Keeps the loaded URL so that a save without a new upload
                                    // resends the same avatar.
                                    avatar=response.body().getAvatar();
                                    // Experience is read from the nested wallet object and shown
                                    // with the 分 suffix.
                                    mBinding.exp.setText(response.body().getWallet().getExperience()+"分");
                            }

                                // A flag of 0 means not verified; any other value shows the
                                // verified text and the filled icon. These labels also gate the
                                // certification clicks set in initEvent.
                                if(response.body().getIs_realname()==0){
                                    mBinding.realName.setText("未认证");
                                    mBinding.realIamge.setImageResource(R.mipmap.radio);
                                }else{
                                    mBinding.realName.setText("已认证");
                                    mBinding.realIamge.setImageResource(R.mipmap.radio_fill);
                                }

                                if(response.body().getIs_driver()==0){
                                    mBinding.ownerName.setText("未认证");
                                    mBinding.ownerIamge.setImageResource(R.mipmap.radio);
                                } else{
                                    mBinding.ownerName.setText("已认证");
                                    mBinding.ownerIamge.setImageResource(R.mipmap.radio_fill);
                                }
                            }
                        }
                    });
    }

    /**
     * 图片来源
     */
    private  void toImage(){
        // Both choices open ImageGridActivity with request code 100, and onActivityResult handles
        // the result. The camera choice adds EXTRAS_TAKE_PICKERS so the picker opens the camera
        // directly.
        String[] items={"相册","相机"};
        new CircleDialog.Builder(this)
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
                            Intent intent = new Intent(this, ImageGridActivity.class);
                            startActivityForResult(intent, 100);
                        } else {
                            Intent intent = new Intent(this, ImageGridActivity.class);
                            intent.putExtra(ImageGridActivity.EXTRAS_TAKE_PICKERS, true); // 是否是直接打开相机
                            startActivityForResult(intent, 100);
                        }
                    }
                })
                .setNegative("取消",null)
                .configNegative(new ConfigButton() {
                    @Override
                    public void onConfig(ButtonParams params) {
                        params.textColor=getResources().getColor(R.color.home_titel);
                    }
                })
                .show();
    }


    /**
     *
     * @param type 日期格式
     */
    private void showDatePickDialog(DateType type) {
        // The confirmed date ends up as text in yearName, which upuser sends as the birthday.
        DatePickDialog dialog = new DatePickDialog(this);
        //设置上下年分限制
        dialog.setYearLimt(100);
        //设置标题
        dialog.setTitle("选择时间");
        //设置类型
        dialog.setType(type);
        //设置消息体的显示格式，日期格式
        dialog.setMessageFormat("yyyy-MM-dd");
        //设置选择回调
        dialog.setOnChangeLisener(null);
        //设置点击确定按钮回调
        dialog.setOnSureLisener((date) -> {
            // Uses the same pattern as the dialog's message format, so the field shows the text
            // the user confirmed.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            mBinding.yearName.setText(sdf.format(date));
        });
        dialog.show();
    }

    /**
     * 修改
     */
    private void upuser(){
        // Every value comes from view text. A field the user never touched is sent back as it was
        // loaded, and the sex value is the picked item's label as shown.
        String nickname=mBinding.uName.getText().toString();
        String sex=mBinding.sexName.getText().toString();
        String birthday=mBinding.yearName.getText().toString();
        String work_industry=mBinding.industryName.getText().toString();
        String work_company=mBinding.companyName.getText().toString();
        String work_occupation=mBinding.careerName.getText().toString();
        String signature=mBinding.sign.getText().toString();

        // The PUT carries each profile field as a form parameter, together with the current avatar
        // URL.
        OkGo.<Object>put(AppConfig.SaveuserInfo)
                .tag(this)
                .params("nickname",nickname)
                .params("avatar",avatar)
                .params("work_industry",work_industry)
                .params("work_company",work_company)
                .params("work_occupation",work_occupation)
                .params("work_occupation",work_occupation)
                .params("sex",sex)
                .params("birthday",birthday)
                .params("signature",signature)
                .execute(new DialogCallback<Object>(this) {
                    @Override
                    public void onSuccess(Response<Object> response) {
                        super.onSuccess(response);
                        // Only a response that passes isOk returns result code 97 to the caller
                        // and closes the screen. Otherwise the error is shown and the screen stays
                        // open for another try.
                        if(isOk(response)){
                            showToast("数据更新成功");
                            if(CollectionUtils.isNullOrEmpty(intent))
                                intent=new Intent();
                            setResult(97,intent);
                            finishActivity(true);
                        }else showError(response);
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
        // The image branch needs both request code 100 and a non-null intent. Every other branch
        // is chosen by result code alone, so a reply with result code 97, 98 or 99 is handled
        // whichever request started it.
        if (!CollectionUtils.isNullOrEmpty(data)&&requestCode == 100) {
            //添加图片返回
            if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
                //返回数据提交处理
                 imageItems = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                // An empty or missing list leaves the avatar unchanged and only shows a toast.
                if (imageItems != null && imageItems.size() > 0) {
                    StringBuilder sb = new StringBuilder();
                    for (int i = 0; i < imageItems.size(); i++) {
                        if (i == imageItems.size() - 1) {
                            sb.append("图片" + (i + 1) + " ： " + imageItems.get(i).path);
                        } else {
                            sb.append("图片" + (i + 1) + " ： " + imageItems.get(i).path + "\n");
                        }
                    }
                // The upload starts as soon as a picture comes back, separately from the save
                // button.
                formUpload();
                } else {
                    showToast("没有选择图片");
                }
            }
        }else if(resultCode==99){
            // Returning from certification refreshes all fields from the server, which overwrites
            // any unsaved edits in the views.
            loadData(true);
        }else if(resultCode==98){
            if(!CollectionUtils.isNullOrEmpty(data)){
                mBinding.sign.setText(data.getStringExtra("name"));
            }
        }
        else if(resultCode==97){
            if(!CollectionUtils.isNullOrEmpty(data)){
                // The type extra echoes the label sent in the bundle. For example, a reply with
                // type 修改公司 fills companyName with its name extra. A type that matches none of the
                // four labels changes nothing.
                String  type=data.getStringExtra("type");
                if(type.equals("修改昵称")){
                    mBinding.uName.setText(data.getStringExtra("name"));
                }else if(type.equals("修改行业")){
                    mBinding.industryName.setText(data.getStringExtra("name"));
                }else if(type.equals("修改公司")){
                    mBinding.companyName.setText(data.getStringExtra("name"));
                }else if(type.equals("修改职业")){
                    mBinding.careerName.setText(data.getStringExtra("name"));
                }
            }
        }
    }

    /**
     * 压缩所选图片并上传头像
     */
    private void formUpload() {
        // Each selected path becomes a File that is decoded into a bitmap and compressed with that
        // same File as the target. The upload then sends these files under the multipart key
        // image.
        ArrayList<File> files=new ArrayList<>();
        if(imageItems!=null&&imageItems.size()>0) {
            for (int i=0;i< imageItems.size();i++) {
                files.add(new File(imageItems.get(i).path));
            }
            for (File file:files) {
                Bitmap bitmap= ImageUtils.getBitmap(file);
                ImageUtils.compressBitmapToFile(bitmap, file);
            }
        }
        OkGo.<Object>post(AppConfig.UpLoad)
                .tag(this)
                .addFileParams("image", files)
                .execute(new DialogCallback<Object>(this) {
                    @Override
                    public void onSuccess(Response<Object> response) {
                        super.onSuccess(response);
                        if (!CollectionUtils.isNullOrEmpty(response)) {
                            if (isOk(response)) {
                                // The body is typed as Object, so it is serialised back to JSON
                                // and parsed into MyImageUrl to read the file URL.
                                String str = GsonUtils.GsonString(response.body());
                                MyImageUrl imageUrl = GsonUtils.GsonToBean(str, MyImageUrl.class);
                                avatar=imageUrl.getFile();
                                // The new URL is also cached under avatar and shown at once. It
                                // reaches the saved profile only when upuser sends it.
                                CacheUtils.getInstance().put("avatar",avatar);

                                if(!CollectionUtils.isNullOrEmpty(avatar)){
                                    Uri uri = Uri.parse(avatar);
                                    Glide.with(getApplication())
                                            .load(uri)
                                            .placeholder(R.mipmap.avator)
                                            .error(R.mipmap.avator)
                                            .into(mBinding.pAvatar);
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
