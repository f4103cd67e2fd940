/*
 * Settings screen: it labels six rows, routes each one to its screen, shows the app version, and
 * handles logout and cache clearing. The contacts and riders rows require a token, and otherwise
 * open LoginActivity with request code 99. Logout goes through a confirm dialog whose onOk clears
 * stored data, marks the app logged out and returns result code 99.
 */
package com.zallerix.freeride.home.activity;

import com.zallerix.freeride.common.base.AppConfig;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zallerix.freeride.R;
import com.zallerix.freeride.common.base.BaseActivity;
import com.zallerix.freeride.common.base.BaseAppLication;
import com.zallerix.freeride.common.utils.CacheUtils;
import com.zallerix.freeride.common.utils.CollectionUtils;
import com.zallerix.freeride.common.utils.utils.TokenUtils;
import com.zallerix.freeride.common.view.UserLinearLayout;
import com.zallerix.freeride.databinding.InstallBinding;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class InstalActivity extends BaseActivity<InstallBinding> {


    /**
     * Rows in the same order as names; initSetheadline pairs them by index.
     */
    private List<UserLinearLayout> lists;
    private Intent intent;
    /**
     * Six labels, one per row in lists; a new row needs a label at the same index, or
     * initSetheadline reads past the end of the array.
     */
    private String[] names = new String[]{"\u7d27\u6025\u8054\u7cfb\u4eba", "\u6536\u8d27\u5730\u5740", "\u5e38\u7528\u4e58\u5750\u4eba", "\u7528\u6237\u6307\u5357", "\u5173\u4e8e\u987a\u98ce\u8f66", "\u6e05\u9664\u7f13\u5b58"};

    @Override
    protected int getLayoutId() {
        return R.layout.install;
    }

    @Override
    protected void initView() {
        // The logout button is only visible while the application reports a logged-in user.
        if (BaseAppLication.getInstance().islogin()) {
            mBinding.loginOut.setVisibility(View.VISIBLE);
        } else {
            mBinding.loginOut.setVisibility(View.GONE);
        }
        // The 5 is only an initial capacity; the list grows to hold all six rows.
        lists = new ArrayList<>(5);
        lists.add(mBinding.linkname);
        lists.add(mBinding.address);
        lists.add(mBinding.rideuser);
        lists.add(mBinding.guide);
        lists.add(mBinding.on);
        lists.add(mBinding.chan);
        initSetheadline(lists);

    }


    @Override
    protected void initEvent() {
        //返回
        mBinding.topBack.setOnClickListener(view -> {
            finishActivity(true);
        });
        mBinding.linkname.setOnClickListener(v -> {
            // A non-empty token opens the contacts screen; otherwise the login screen opens with
            // request code 99.
            String token = TokenUtils.getToken();
            if (!CollectionUtils.isNullOrEmpty(token)) {
                startActivityForResult(ConnectionActivity.class, 0, null, true);
            } else {
                startActivityForResult(LoginActivity.class, 99, null, true);

            }

        });
        // This row only shows a toast and opens nothing.
        mBinding.address.setOnClickListener(v -> showSuccessToast("\u6b63\u5728\u5f00\u53d1,\u656c\u8bf7\u671f\u5f85\uff01"));
        mBinding.rideuser.setOnClickListener(v -> {
            String token = TokenUtils.getToken();
            if (!CollectionUtils.isNullOrEmpty(token)) {
                startActivityForResult(RideUserActivity.class, 0, null, true);
            } else {
                startActivityForResult(LoginActivity.class, 99, null, true);

            }
        });
        mBinding.loginOut.setOnClickListener(v -> {
            getmDialog("\u662f\u5426\u9000\u51fa\u5f53\u524d\u8d26\u53f7?", "\u53d6\u6d88", "\u786e\u5b9a").show();

        });
        mBinding.guide.setOnClickListener(v -> {
            RotationActivity.skip(InstalActivity.this,AppConfig.userguide);
        });
        mBinding.on.setOnClickListener(v -> {
            RotationActivity.skip(InstalActivity.this,AppConfig.about);
        });
        // Clears the cache directory and Glide's image caches; the login and the city are kept
        // elsewhere and stay.
        mBinding.chan.setOnClickListener(v -> {
            // Glide's memory cache is cleared here on the main thread, while its disk cache is
            // cleared on a background thread, because clearDiskCache must not run on the main
            // thread.
            Glide.get(this).clearMemory();
            new Thread(() -> {
                Glide.get(InstalActivity.this).clearDiskCache();
                deleteFiles(getCacheDir());
            }).start();
            // The toast appears at once, before the background thread has finished deleting.
            showSuccessToast("\u6e05\u7406\u6210\u529f\uff01");
        });
    }

    @Override
    protected void loadData(boolean isRefresh) {

        // Fills the version label from the installed package's versionName; if the package is not
        // found, the exception is only logged.
        PackageManager pm = getPackageManager();
        PackageInfo info;
        try {
            info = pm.getPackageInfo(this.getPackageName(), 0);
            String versionName = info.versionName;
            mBinding.myversion.setText("\u5f53\u524d\u7248\u672c: " + versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onOk() {
        super.onOk();
        // Cleared before the Me tab resumes and reads the token, so it shows the logged-out header.
        CacheUtils.getInstance().clear();
        // Marks the application logged out and returns result code 99 with an empty Intent before
        // closing.
        if (CollectionUtils.isNullOrEmpty(intent)) {
            intent = new Intent();
        }
        BaseAppLication.getInstance().setIslogin(false);
        setResult(99, intent);
        finishActivity(true);

    }


    /**
     * Deletes depth first, removing each entry's children before the entry itself, since
     * File.delete fails on a non-empty directory. The directory passed in is kept and only its
     * contents go. listFiles returns null for a plain file, which ends the recursion.
     */
    private void deleteFiles(File dir) {
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                deleteFiles(file);
                file.delete();
            }
        }
    }

    /**
     * Sets each row's label from names at the same index; lists must not be longer than names.
     */
    private void initSetheadline(List<UserLinearLayout> lists) {
        for (int i = 0; i < lists.size(); i++) {
            TextView classname = lists.get(i).getClassname();
            classname.setText(names[i]);
        }
    }

}
