/*
 * Lets the user rate a ride with a star mark and text, attach photos, and post the evaluation.
 * Picked ImageItems flow from the picker result into imageItems, their paths into imagePaths, and
 * GridAdapter.loading decodes each path into a 50x50 bitmap in bitmaps. The three lists therefore
 * share one order, and loadedCount tracks how many paths have been decoded. On submit, photos are
 * compressed and uploaded in one multipart request, and the returned URLs are joined and sent with
 * the text and score to the comment endpoint. Without photos the comment is posted directly, and a
 * successful post sets result code 99 and closes the screen.
 */
package com.zallerix.freeride.home.activity;

import com.zallerix.freeride.common.base.AppConfig;
import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.blankj.utilcode.util.ImageUtils;
import com.zallerix.freeride.R;
import com.zallerix.freeride.common.base.BaseActivity;
import com.zallerix.freeride.common.callback.DialogCallback;
import com.zallerix.freeride.common.utils.CollectionUtils;
import com.zallerix.freeride.common.utils.CompressPhotoUtils;
import com.zallerix.freeride.common.utils.GlideImageLoader;
import com.zallerix.freeride.common.utils.GsonUtils;
import com.zallerix.freeride.databinding.EvaluationBinding;
import com.zallerix.freeride.home.model.ImageUrl;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;
import com.mylhyl.circledialog.CircleDialog;
import com.mylhyl.circledialog.callback.ConfigButton;
import com.mylhyl.circledialog.callback.ConfigDialog;
import com.mylhyl.circledialog.params.ButtonParams;
import com.mylhyl.circledialog.params.DialogParams;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class EvaluationActivity extends BaseActivity<EvaluationBinding> {

    /**
     * Target of the evaluation, read from the "id" extra; it keeps its default of 0 when the
     * screen is opened without extras.
     */
    private int id;
    private GridAdapter adapter;//gridview适配器
    /**
     * Number of imagePaths entries already decoded into bitmaps; loading uses it as the index of
     * the next path, and deleting a photo lowers it so it stays equal to bitmaps.size().
     */
    public int loadedCount = 0;//循环标识
    public List<Bitmap> bitmaps = new ArrayList<>();//存放最终图像的bitmap
    public List<String> imagePaths = new ArrayList<>();//用来装载要上传的图片路径
    /**
     * Result data for setResult(99), created on the first successful submit and reused after that.
     */
    private Intent intent;
    /**
     * Created lazily in the upload's onStart and reused by later uploads; it stays null when no
     * upload has started, which is why Submit's callbacks and onDestroy check it.
     */
    private ProgressDialog progressDialog;
    /**
     * Server URLs from the last successful upload, rebuilt on each success.
     */
    private List<String> urlpaths;
    /**
     * Files for the current upload, at most nine; cleared when each upload starts and trimmed by
     * index when a grid cell is deleted.
     */
    private ArrayList<File> files = new ArrayList<>();
    /**
     * Comma-joined URL list sent as "album"; starts empty and is replaced by each successful
     * upload, so a submit without photos posts its current value.
     */
    private String imageurlpath = "";
    private ArrayList<ImageItem> imageItems = new ArrayList<>();//已选的全部图片，与imagePaths、bitmaps同序

    @Override
    protected int getLayoutId() {
        return R.layout.evaluation;
    }

    @Override
    protected void initView() {
        WindowManager wm = this.getWindowManager();
        int width = wm.getDefaultDisplay().getWidth();
        // Sizes each cell as a fifth of the display width: on a 1080-pixel-wide display each
        // column is 216 pixels.
        mBinding.evaluationGrid.setColumnWidth(width / 5);
        //初始化图片选择器
        ImagePicker imagePicker = ImagePicker.getInstance();
        //使用自定义GLideImageLoader
        imagePicker.setImageLoader(new GlideImageLoader());
        imagePicker.setShowCamera(true);
        imagePicker.setCrop(true);//允许裁剪
        imagePicker.setSaveRectangle(true);//是否按矩形区域保存
        // The limit applies per picker session, but results are appended to imageItems, so
        // repeated picks can exceed nine; the grid and the upload then cap what is used.
        imagePicker.setSelectLimit(9);//选中数量限制
        imagePicker.setMultiMode(true);//多选：单例可能还留着个人资料页的单选
        //配置gridview图片选择事件
        mBinding.evaluationGrid.setOnItemClickListener((parent, view, position, rowId) -> {
            // Only the trailing add cell opens the picker; it sits at index bitmaps.size(), e.g.
            // index 3 when three photos are shown.
            if (position == bitmaps.size()) {
                toImage();
            }
        });
        adapter = new GridAdapter(this);
        // With nothing picked, loadedCount and imagePaths.size() are both 0, so this call only
        // notifies the adapter.
        adapter.update();
        mBinding.evaluationGrid.setAdapter(adapter);
        Bundle bundle = this.getIntent().getExtras();
        if (!CollectionUtils.isNullOrEmpty(bundle)) {
            id = bundle.getInt("id");
        }
        mBinding.bar.setIntegerMark(false);//设置支持 是否允许出现浮点数
    }


    @Override
    protected void initEvent() {
        mBinding.submit.setOnClickListener(v -> {
            String content = mBinding.hint.getText().toString();
            float mark = mBinding.bar.getStarMark();
            // Submits only when id, content and mark all pass CollectionUtils.isNullOrEmpty;
            // otherwise a toast is shown and nothing is sent.
            if (!CollectionUtils.isNullOrEmpty(id) && !CollectionUtils.isNullOrEmpty(content) && !CollectionUtils.isNullOrEmpty(mark)) {
                if(!CollectionUtils.isNullOrEmpty(imageItems)) {
                    // Photos are compressed first; the callback receives the compressed file paths
                    // and starts the upload, or shows an error toast when the list is empty.
                    CompressPhotoUtils compressPhotoUtils = new CompressPhotoUtils();
                    compressPhotoUtils.CompressPhoto(this, imageItems, new CompressPhotoUtils.CompressCallBack() {
                        @Override
                        public void success(List<String> list) {
                            if (list.size() > 0) {
                                upload(id, content, mark, list);
                            } else {
                                showErrorToast("\u8bf7\u9009\u62e9\u56fe\u7247");
                            }
                        }
                    });
                }else{
                    if(CollectionUtils.isNullOrEmpty(content)){
                        showErrorToast("\u8bf7\u8f93\u5165\u60a8\u5bf9\u8f66\u4e3b\u7684\u8bc4\u4ef7");
                    }else{
                        // No photos picked: the comment is posted directly, without an upload
                        // step.
                        Submit(id, content, imageurlpath, mark);
                    }
                }

            } else {
                showToast("\u7f3a\u4e4f\u53c2\u6570");
            }
        });

        mBinding.topBack.setOnClickListener(v -> {
            finishActivity(true);
        });
    }

    @Override
    protected void loadData(boolean isRefresh) {

    }


    private void upload(int id, String content, float mark, List<String> list) {
        files.clear();//上次失败的上传不再重发

        // Sends at most nine files in list order: with 12 compressed paths, only the first nine
        // are uploaded.
        if (list.size() > 9) {
            for (int i = 0; i < 9; i++) {
                files.add(new File(list.get(i)));
            }
        } else {
            for (int i = 0; i < list.size(); i++) {
                files.add(new File(list.get(i)));
            }
        }
        PostRequest<ImageUrl> request = OkGo.<ImageUrl>post(AppConfig.UpLoad)//
                .tag(this);
        // All files go in one multipart request under the repeated part name "image[]".
        request.addFileParams("image[]", files);
        request.execute(new DialogCallback<ImageUrl>(EvaluationActivity.this) {
            @Override
            public void onStart(Request<ImageUrl, ? extends Request> request) {
                super.onStart(request);
                // Built once and reused; onError, uploadProgress and Submit's callbacks rely on it
                // having been created here.
                if (progressDialog == null) {
                    progressDialog = new ProgressDialog(EvaluationActivity.this);
                }
                progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                progressDialog.setMessage("\u56fe\u7247\u4e0a\u4f20\u4e2d");
                progressDialog.setCancelable(false);
                progressDialog.setMax(100);
                progressDialog.show();
            }

            @Override
            public void onSuccess(Response<ImageUrl> response) {
                if (!CollectionUtils.isNullOrEmpty(response.body())) {
                    urlpaths = new ArrayList<>();
                    // The body is serialized back to JSON and parsed again as ImageUrl; its
                    // getFile() list supplies the uploaded URLs in order.
                    String data = GsonUtils.GsonString(response.body());
                    ImageUrl imageUrl = GsonUtils.GsonToBean(data, ImageUrl.class);
                    for (int i = 0; i < imageUrl.getFile().size(); i++) {
                        urlpaths.add(imageUrl.getFile().get(i));
                    }
                    // Joined as e.g. "a,b" and passed to Submit, so the comment post starts only
                    // after the upload has returned; the progress dialog stays up until Submit's
                    // callbacks dismiss it.
                    imageurlpath = formatStr(urlpaths);
                    Submit(id, content, imageurlpath, mark);
                }
            }

            @Override
            public void onError(Response<ImageUrl> response) {
                super.onError(response);
                progressDialog.dismiss();
                showErrorToast("\u4e0a\u4f20\u5931\u8d25");
            }

            @Override
            public void uploadProgress(Progress progress) {
                // OkGo reports progress as a fraction from 0 to 1, so 0.42 becomes 42 on the
                // dialog's 0 to 100 scale.
                progressDialog.setProgress((int) (progress.fraction * 100));

            }
        });
    }

    /**
     * Posts the evaluation with the joined photo URLs as "album" and the star mark as "score"; it
     * is reached either after an upload or directly when no photos were picked.
     */
    private void Submit(int id, String content, String imageurlpath, float mark) {
        OkGo.<Object>post(AppConfig.Savecomment)//
                .tag(this)//
                .params("id", id)
                .params("content", content)//
                .params("album", imageurlpath)//
                .params("score", mark)//
                .execute(new DialogCallback<Object>(EvaluationActivity.this) {
            @Override
            public void onSuccess(Response<Object> response) {
                super.onSuccess(response);
                // 未选图片时不会创建进度框
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                // On success, result code 99 with an empty Intent is returned to the starting
                // activity before finishing; otherwise the error is shown and the screen stays
                // open.
                if (isOk(response)) {
                    showToast("\u8bc4\u4ef7\u6210\u529f,\u8bf7\u7b49\u5f85\u540e\u53f0\u5ba1\u6838\uff01\uff01");
                    if (CollectionUtils.isNullOrEmpty(intent)) {
                        intent = new Intent();
                    }
                    setResult(99, intent);
                    finishActivity(true);
                } else {
                    showError(response);
                }
            }

            @Override
            public void onError(Response<Object> response) {
                super.onError(response);
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                showError(response);
            }
        });

    }

    /**
     * 选择照片
     */
    private void toImage() {
        // The first item opens the picker's gallery grid, and the second opens it with
        // EXTRAS_TAKE_PICKERS set; both use request code 100, which onActivityResult checks.
        final String[] items = new String[]{"\u76f8\u518c", "\u76f8\u673a"};
        new CircleDialog.Builder(this)
                .configDialog(new ConfigDialog() {
                    @Override
                    public void onConfig(DialogParams params) {

                    }
                })
                .setTitle("\u9009\u62e9\u7167\u7247")
                .setTitleColor(getResources().getColor(R.color.home_titel))
                .setItems(items, (parent, view, position, id) -> {
                    if (!CollectionUtils.isNullOrEmpty(items)) {
                        Intent pickIntent;
                        if (items[position].equals("\u76f8\u518c")) {
                            pickIntent = new Intent(this, ImageGridActivity.class);
                            startActivityForResult(pickIntent, 100);
                        } else {
                            pickIntent = new Intent(this, ImageGridActivity.class);
                            pickIntent.putExtra(ImageGridActivity.EXTRAS_TAKE_PICKERS, true);
                            startActivityForResult(pickIntent, 100);
                        }
                    }
                }).setNegative("\u53d6\u6d88", null)
                .configNegative(new ConfigButton() {
                    @Override
                    public void onConfig(ButtonParams params) {
                        params.textColor = getResources().getColor(R.color.home_titel);
                    }
                }).show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only the picker's RESULT_CODE_ITEMS with request code 100; any other result is
        // ignored.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            if (data != null && requestCode == 100) {
                ArrayList<ImageItem> picked = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                if (picked == null || picked.size() <= 0) {
                    showToast("\u6ca1\u6709\u9009\u62e9\u56fe\u7247");
                } else {
                    imageItems.addAll(picked);//再选的图片加在已选的后面
                    StringBuilder sb = new StringBuilder();
                    for (int i = 0; i < imageItems.size(); i++) {
                        if (i == imageItems.size() - 1) {
                            sb.append("\u56fe\u7247" + (i + 1) + " \uff1a " + imageItems.get(i).path);
                        } else {
                            sb.append("\u56fe\u7247" + (i + 1) + " \uff1a " + imageItems.get(i).path + "\n");
                        }
                    }
                    // formUpload extends imagePaths with the newly appended items and decodes
                    // them.
                    formUpload();
                }
            }
        }
    }

    /**
     * 将所选图片加入列表并刷新显示
     */
    private void formUpload() {
        // Starts from imagePaths.size(), so only items added since the last call are copied: with
        // 2 paths and 5 items, indices 2 to 4 are added, each followed by one update that decodes
        // exactly that path.
        if (!CollectionUtils.isNullOrEmpty(imageItems)) {
            for (int i = imagePaths.size(); i < imageItems.size(); i++) {
                imagePaths.add(imageItems.get(i).path);//添加新选图片的路径并刷新适配器
                adapter.update();
            }
        }
    }

    /**
     * Joins the non-null entries with commas and drops the trailing comma: ["a", null, "b"] builds
     * "a,b," and returns "a,b"; an empty list returns "".
     */
    private String formatStr(List<String> list) {
        String result = "";
        if (list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i) != null) {
                    result += list.get(i) + ",";
                    Log.d("result", result);
                }
            }
            result = result.substring(0, result.length() - 1);
        }
        return result;
    }


    @SuppressLint("HandlerLeak")
    public class GridAdapter extends BaseAdapter {
        private LayoutInflater inflater;

        public GridAdapter(Context context) {
            inflater = LayoutInflater.from(context);

        }

        public void update() {
            loading();
        }

        @Override
        public int getCount() {
            // One extra cell for the add button: three bitmaps give four cells.
            return (bitmaps.size() + 1);
        }

        @Override
        public Object getItem(int position) {

            return position;
        }

        @Override
        public long getItemId(int position) {

            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;

            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_published_grida,
                        parent, false);
                holder = new ViewHolder();
                holder.image = convertView
                        .findViewById(R.id.item_grida_image);
                holder.delete_image_view = convertView.findViewById(R.id.delete_image_view);
                // Removes the same index from bitmaps, imagePaths and imageItems so their shared
                // order holds, and lowers loadedCount to match; files is trimmed only when it has
                // that index. Setting the adapter again rebuilds every cell.
                holder.delete_image_view.setOnClickListener(v -> {
                    if (!CollectionUtils.isNullOrEmpty(bitmaps)) {
                        bitmaps.remove(position);
                        imagePaths.remove(position);
                        imageItems.remove(position);
                        loadedCount -= 1;
                    }
                    if (position < files.size()) {
                        files.remove(position);
                    }
                    mBinding.evaluationGrid.setAdapter(adapter);
                });
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // The add cell is hidden once nine photos fill positions 0 to 8, so with nine bitmaps,
            // position 9 shows nothing.
            if (position == bitmaps.size()) {
                if (position > 8) {
                    holder.image.setVisibility(View.GONE);
                    holder.delete_image_view.setVisibility(View.GONE);
                } else {
                    holder.image.setImageBitmap(BitmapFactory.decodeResource(
                            getResources(), R.mipmap.frend_upload));
                    holder.delete_image_view.setVisibility(View.GONE);
                }
            } else if (position < 9) {
                holder.image.setImageBitmap(bitmaps.get(position));
                convertView.setVisibility(View.VISIBLE);
                holder.delete_image_view.setVisibility(View.VISIBLE);
            } else {
                holder.image.setVisibility(View.GONE);
                convertView.setVisibility(View.GONE);
                holder.delete_image_view.setVisibility(View.GONE);
                showErrorToast("\u6700\u591a\u9009\u62e99\u5f20\u56fe\u7247");
            }
            return convertView;
        }

        public class ViewHolder {
            public ImageView image;
            public LinearLayout delete_image_view;
        }

        /**
         * Decodes at most one path per call, the one at index loadedCount. formUpload calls update
         * once per new path, so each call decodes the path just added. If decoding throws, no
         * bitmap is added and loadedCount does not advance.
         */
        public void loading() {
            //达到数量代表加载完毕
            if (loadedCount == imagePaths.size()) {
                adapter.notifyDataSetChanged();//设置绑定改变
            } else {//没有加载完成
                try {
                    //按50x50尺寸解码
                    bitmaps.add(ImageUtils.getBitmap(imagePaths.get(loadedCount), 50, 50));
                    loadedCount += 1;
                    adapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses a still-showing dialog so it is not left attached to the destroyed window.
        if(!CollectionUtils.isNullOrEmpty(progressDialog)&&progressDialog.isShowing()){
            progressDialog.dismiss();
        }
    }


}
