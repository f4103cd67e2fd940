/*
 * Hosts the app's three main tabs in a ViewPager driven by a custom bottom bar, shows an
 * advertisement overlay at start, and checks the server for a newer version. initView builds the
 * fragments and pager, reads the installed versionName and calls getData for the overlay image.
 * loadData calls getversion, whose response may show an update dialog. Confirming that dialog
 * reaches onOk, which downloads the package on a background thread while a progress dialog counts
 * kilobytes, checks that the file is signed like the installed app, and hands it to the system
 * installer. The back key needs two presses within TIME_SPACE to leave the app.
 */
package com.zallerix.freeride.home.activity;

import com.zallerix.freeride.common.base.AppConfig;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.FileProvider;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.blankj.utilcode.util.LogUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.zallerix.freeride.R;
import com.zallerix.freeride.common.base.BaseActivity;
import com.zallerix.freeride.common.base.BaseFragment;
import com.zallerix.freeride.common.callback.NoDialogCallback;
import com.zallerix.freeride.common.utils.CacheUtils;
import com.zallerix.freeride.common.utils.CollectionUtils;
import com.zallerix.freeride.common.utils.utils.MyHandlerUtil;
import com.zallerix.freeride.common.view.MyBottomLayout;
import com.zallerix.freeride.databinding.MymainBinding;
import com.zallerix.freeride.home.fragment.HomeFragment;
import com.zallerix.freeride.home.fragment.ReleaseFragment;
import com.zallerix.freeride.home.fragment.WoFragment;
import com.zallerix.freeride.home.model.UpApp;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends BaseActivity<MymainBinding> {
    /**
     * Time of the last back press that showed the exit hint; it is 0 at start, so the first press
     * always shows the hint.
     */
    private long clickTime;
    /**
     * Window in milliseconds for the second back press: presses 1500 ms apart exit, presses 2500
     * ms apart only show the hint again.
     */
    public final static long TIME_SPACE = 2000;
    /**
     * Page order matters: index 0 is HomeFragment, 1 is ReleaseFragment and 2 is WoFragment,
     * matching the indexes the bottom-bar listener selects.
     */
    private List<BaseFragment> baseFragments = new ArrayList<>(3);
    private VpAdapter adapter;
    /**
     * Initial tab index, used both for the pager page and for the bottom bar's highlighted item.
     */
    private int type = 0;
    /**
     * Created on the first download and reused by later download attempts.
     */
    private ProgressDialog pd;
    /**
     * Download address from the last version response; it stays empty until getversion succeeds,
     * and onOk downloads from whatever value it holds.
     */
    private String url = "";
    private String versionName = "";
    /**
     * Bytes read so far in the current download; reset to 0 at the start of each download and
     * divided by 1024 for the progress bar.
     */
    private  int total=0;

    @Override
    protected int getLayoutId() {
        return R.layout.mymain;
    }

    @Override
    protected void initView() {
        baseFragments.add(HomeFragment.getInstance());
        baseFragments.add(ReleaseFragment.getInstance());
        baseFragments.add(WoFragment.getInstance());

        adapter = new VpAdapter(getSupportFragmentManager(), baseFragments);
        //包管理操作管理类
        PackageManager pm = getPackageManager();
        try {
            //获取包的信息
            PackageInfo info = pm.getPackageInfo(getPackageName(), 0);
            versionName = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // The off-screen limit equals the page count, so the pager keeps all three pages attached;
        // destroyItem below does not detach pages either.
        mBinding.vp.setOffscreenPageLimit(baseFragments.size());
        mBinding.vp.setAdapter(adapter);
        setCurrentFragment(type);
        mBinding.bnve.setResidAndColor(type);
        mBinding.bnve.setOnCallbackListener(new MyCallBackListener());
        // When a bitmap from an earlier load is cached under "resource", it is shown at once with
        // the close button visible; getData runs in both branches to fetch the current ad.
        if (CacheUtils.getInstance().getBitmap("resource")!=null){
            mBinding.back.setVisibility(View.VISIBLE);
            mBinding.iamge.setImageBitmap(CacheUtils.getInstance().getBitmap("resource"));
            getData();
        }else {
            getData();
        }

    }

    private void getData(){
        OkGo.<List<Object>>get(AppConfig.indexData)
                .params("model",3)
                .execute(new NoDialogCallback<List<Object>>(this) {
                    @Override
                    public void onSuccess(Response<List<Object>> response) {
                        super.onSuccess(response);
                        // An empty or null body (no ad) hides the overlay.
                        if (!CollectionUtils.isNullOrEmpty(response.body())){
                            if (isOk(response)){
                                // Each array entry's thumbnail URL is loaded as a bitmap, so
                                // several entries start several image loads, and each successful
                                // load stores its bitmap under the same "resource" key.
                                JSONArray jsonArray=new JSONArray(response.body());
                               for (int i=0;i<jsonArray.length();i++)
                               {
                                   try {
                                       // A JSONException from one entry, such as a missing
                                       // thumbnail key, skips only that entry.
                                       JSONObject json=jsonArray.getJSONObject(i);
                                       Glide.with(MainActivity.this)
                                               .load(json.getString("thumbnail"))
                                               .asBitmap()//自动显示静态图
                                               .into(new SimpleTarget<Bitmap>() {
                                                   @Override
                                                   public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                                       //先从缓存存起来
                                                       CacheUtils.getInstance().put("resource", resource);
                                                       // The overlay hides five seconds after the image is
                                                       // ready; the fresh bitmap is only cached here, not
                                                       // set on the image view, so it appears when initView
                                                       // next reads the cache.
                                                       MyHandlerUtil.getHandler().postDelayed(()->{mBinding.homeView.setVisibility(View.GONE);},5000);

                                                   }

                                                   @Override
                                                   public void onLoadFailed(Exception e, Drawable errorDrawable) {
                                                       // A failed image load hides the overlay at once
                                                       // instead of waiting five seconds.
                                                       mBinding.homeView.setVisibility(View.GONE);
                                                   }
                                               });

                                   } catch (JSONException e) {
                                       e.printStackTrace();
                                   }

                               }
                            }else {
                                // A non-empty body that isOk rejects also hides the overlay.
                                mBinding.homeView.setVisibility(View.GONE);
                            }
                        }else {
                            mBinding.homeView.setVisibility(View.GONE);
                        }

                    }

                    @Override
                    public void onError(Response<List<Object>> response) {
                        super.onError(response);
                        mBinding.homeView.setVisibility(View.GONE);
                    }
                });
    }
    @Override
    protected void initEvent() {
        // Lets the user close the overlay before the five-second timer runs out.
        mBinding.back.setOnClickListener(v -> mBinding.homeView.setVisibility(View.GONE));
    }
    public void getversion() {
        OkGo.<UpApp>get(AppConfig.Getversion)
                .tag(this)
                .execute(new NoDialogCallback<UpApp>(this) {
                    @Override
                    public void onSuccess(Response<UpApp> response) {
                        super.onSuccess(response);
                        // A dialog appears only when the server marks an update as active and its
                        // version string is not equal to versionName; the check is plain string
                        // inequality, so "1.2" against "1.2.0" still counts as different. Forced
                        // updates and normal updates get different dialogs.
                        if (!CollectionUtils.isNullOrEmpty(response.body())) {
                            // url is stored before the status checks, so onOk can download it once
                            // the user confirms.
                            url = response.body().getDownload_url();
                            if (response.body().isUpdate_status()) {
                                if (!versionName.equals(response.body().getUpdate_version())) {
                                    if (response.body().isForce_update()) {
                                        //强制更新
                                        forceUpdate(response.body().getUpdate_log());
                                    } else {
                                        normalUpdate(response.body().getUpdate_log());
                                    }
                                }
                            }

                        }
                    }
                });
    }

    private void forceUpdate(String updateLog){
        // Passes an empty first button label, where normalUpdate passes a decline label.
        getmDialog("版本信息："+updateLog,"","强制更新").show();
    }
    @Override
    public void onOk() {
        super.onOk();
        // Any confirmed dialog from this activity starts a download of url, for forced and normal
        // updates alike.
        loadNewVersionProgress(url);
    }
    private  void loadNewVersionProgress(final String uri) {

        if (pd==null){
            pd=new ProgressDialog(this);
        }
        pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        // Shows the current and maximum values as kilobytes, matching the values divided by 1024
        // that getFileFromServer passes to setMax and setProgress.
        pd.setProgressNumberFormat("%1d KB/%2d KB");
        pd.setMessage("正在下载更新");
        // Neither a touch outside nor the back key can close the dialog, so it stays up until the
        // download thread's success or failure path dismisses it.
        pd.setCanceledOnTouchOutside(false);
        pd.setCancelable(false);
        pd.show();
        // Network and file work run off the main thread; pd is shared with this thread, which sets
        // its maximum and progress while reading.
        new Thread() {
            @Override
            public void run() {
                try {
                    File file = getFileFromServer(uri, pd);
                    sleep(3000);
                    // A file whose package name or signing certificates differ from the running
                    // app is deleted and never given to the installer; the thrown exception lands
                    // in the catch below.
                    if (!hasSameSignature(file)) {
                        if (file != null) {
                            file.delete();
                        }
                        throw new SecurityException("安装包签名不一致");
                    }
                    installApk(file);
                    pd.dismiss(); //结束掉进度条对话框
                } catch (Exception e) {
                    // Every failure ends here: no mounted storage (null file fails the signature
                    // check), network or IO errors, or a signature mismatch. The toast and the
                    // dialog belong to the main thread.
                    runOnUiThread(() -> {
                        pd.dismiss();
                        showErrorToast("下载新版本失败");
                    });
                    e.printStackTrace();
                }
            }}.start();
    }

    /**
     * Returns true only when the archive parses, names this app's package and carries a signature
     * array equal, element by element and in order, to the installed one; every other case returns
     * false.
     */
    private boolean hasSameSignature(File file) {
        if (file == null) {
            return false;
        }
        PackageManager pm = getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        if (archive == null || archive.signatures == null || !getPackageName().equals(archive.packageName)) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            return installed.signatures != null && Arrays.equals(installed.signatures, archive.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 安装新版本
     */
    protected void installApk(File file) {

        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.N) {
            Uri apkUri = FileProvider.getUriForFile(this, "com.zallerix.freeride.fileprovider", file);
            //通过安装包的路径，创建安装包的地址
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // NEW_TASK lets the installer activity start in its own task.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(apkUri,
                    "application/vnd.android.package-archive");
            //执行意图进行安装
            startActivity(intent);
        }else{
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.fromFile(file),
                    "application/vnd.android.package-archive");//如果不加，即使你的安装包存在，安装软件也找不到你的安装软件
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }

    /**
     * Returns null without any network access when external storage is not mounted; otherwise it
     * saves the response body to a file in the external storage root, named by the current time in
     * milliseconds.
     */
    public File getFileFromServer(String uri, ProgressDialog pd) throws Exception {
        //如果相等的话表示当前的sdcard挂载在手机上并且是可用的
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            URL url = new URL(uri);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(5000);
            //获取到文件的大小
            pd.setMax(conn.getContentLength()/1024);
            InputStream is = conn.getInputStream();
            long  time=System.currentTimeMillis();
            File file = new File(Environment.getExternalStorageDirectory(),time+"");
            FileOutputStream fos = new FileOutputStream(file);
            BufferedInputStream bis = new BufferedInputStream(is);
            byte[] buffer = new byte[1024];
            int len ;
            total = 0;
            try {
                // read returns -1 at end of stream; each chunk holds at most 1024 bytes, so
                // progress advances in steps of about one kilobyte.
                while ((len = bis.read(buffer)) != -1) {
                    fos.write(buffer, 0, len);
                    total += len;
                    pd.setProgress(total/1024);

                }
            } finally {
                fos.close();
                bis.close();
                is.close();
                conn.disconnect();
            }
            return file;
        } else {
            return null;
        }
    }

    @Override
    public void onCancel() {
        super.onCancel();
        // Closes the base class dialog only if it is still showing.
        if (mDialog.isShowing()){
            mDialog.dismiss();
        }
    }

    private void normalUpdate(String update_log) {
        getmDialog("版本信息："+update_log,"暂不更新","确认更新").show();

    }

    public void setCurrentFragment(int position) {
        mBinding.vp.setCurrentItem(position);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // For the back key, exit runs instead of the default handling and the method returns
        // false; other keys keep the framework's result.
        boolean isExit = false;
        LogUtils.v("xxx", keyCode);
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exit();
        } else {
            isExit = super.onKeyDown(keyCode, event);
        }
        return isExit;
    }

    private void exit() {
        // The first press, or a press more than 2000 ms after the last hint, shows the hint and
        // restarts the window; a press inside the window exits through the app manager.
        if (System.currentTimeMillis() - clickTime > TIME_SPACE) {
            showToast("再点一次退出顺风车");
            clickTime = System.currentTimeMillis();
        } else {
            appManger.AppExit(this);
        }
    }

    @Override
    protected void loadData(boolean isRefresh) {
        getversion();

    }

    class VpAdapter extends FragmentPagerAdapter {
        private List<BaseFragment> data;

        public VpAdapter(FragmentManager fm, List<BaseFragment> data) {
            super(fm);
            this.data = data;
        }

        @Override
        public int getCount() {
            // The null checks let an adapter built without a list report zero pages.
            return data == null ? 0 : data.size();
        }

        @Override
        public Fragment getItem(int position) {
            return data == null ? null : data.get(position);
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            super.setPrimaryItem(container, position, object);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            //不销毁页面，保留已创建的Fragment
        }
    }

    private class MyCallBackListener implements MyBottomLayout.ICallbackListener {

        @Override
        public void click(int id) {
            // Maps each bottom-bar layout id to a pager index; any other id leaves the page
            // unchanged.
            switch (id) {
                case R.id.moduleLayout:
                    mBinding.vp.setCurrentItem(1);
                    break;
                case R.id.order_cartLayout:
                    mBinding.vp.setCurrentItem(2);
                    break;
                case R.id.shoppingLayout:
                    mBinding.vp.setCurrentItem(0);
                    break;
            }

        }
    }
}
