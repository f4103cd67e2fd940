/*
 * Shows the phone's contacts, read through ContactInfoService, in a ListView sorted by first head
 * letter, with a letter sidebar that jumps to a section and briefly shows the letter in a floating
 * overlay. On API 23 and later it asks for READ_CONTACTS through Dexter, with this class as the
 * PermissionListener. A grant calls loadContacts, while a denial or a rationale request shows a
 * dialog. Tapping a row posts its displayed name and number to AppConfig.SaveContact and, on
 * success, finishes with result code 99. The adapter reports the letter-to-position map back
 * through getAlphaIndexerAndSectionsListner, and the sidebar listener reads it.
 */
package com.zallerix.freeride.home.activity;

import com.zallerix.freeride.common.base.AppConfig;
import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.zallerix.freeride.R;
import com.zallerix.freeride.common.base.BaseActivity;
import com.zallerix.freeride.common.callback.DialogCallback;
import com.zallerix.freeride.common.service.ContactInfoService;
import com.zallerix.freeride.common.utils.CollectionUtils;
import com.zallerix.freeride.common.view.MikyouLetterListView;
import com.zallerix.freeride.databinding.ActivityAddresslistBinding;
import com.zallerix.freeride.home.adapter.TestContactListAdapter;
import com.zallerix.freeride.home.model.ContactBean;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class AddressListActivity extends BaseActivity<ActivityAddresslistBinding> implements TestContactListAdapter.OnGetAlphaIndexerAndSectionsListener, PermissionListener {


    /**
     * Created in loadContacts together with overlayThread; the sidebar listener uses both to hide
     * the overlay after a delay.
     */
    private Handler handler;
    private OverlayThread overlayThread;
    private List<ContactBean> mContactBeanList;
    /**
     * Stays null until the adapter reports its index map through the callback.
     */
    private Map<String, Integer> alphaIndexer;
    private TestContactListAdapter adapter;
    private ListView mContactListView;
    private TextView overLayout;
    /**
     * Created on the first successful save and reused as the result intent.
     */
    private Intent intent;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_addresslist;
    }

    @Override
    protected void initView() {
        mBinding.setStateModel(mStateModel);
        // initEvent sets the row listener on every version, so the list view is found first.
        mContactListView = findViewById(R.id.id_listview);
        if (Build.VERSION.SDK_INT >= 23) {
            // If a Dexter request is already running, no second one is started.
            if (Dexter.isRequestOngoing()) {
                return;
            }
            // The answer comes back later through onPermissionGranted, onPermissionDenied or
            // onPermissionRationaleShouldBeShown on this listener.
            Dexter.checkPermission(this, Manifest.permission.READ_CONTACTS);
        } else {
            // Below API 23 the permission is granted at install time, so contacts load directly.
            loadContacts();
        }
    }

    private void loadContacts() {
        handler = new Handler();
        overlayThread = new OverlayThread();
        ContactInfoService mContactInfoService = new ContactInfoService(this);
        mContactBeanList = mContactInfoService.getContactList();
        // A null or empty contact list shows the empty state, and then the sidebar, overlay and
        // adapter are never set up.
        if (!CollectionUtils.isNullOrEmpty(mContactBeanList)) {
            showData();
            // The sort must come before registerAllViewAdapters, so the adapter and its letter
            // index are built on the sorted order.
            Collections.sort(mContactBeanList, comparator);
            initOverlay();
            registerAllViewAdapters();
            // The sidebar listener is attached only on this path, which also creates the handler,
            // overlayThread and overLayout it relies on.
            mBinding.idLetterview.setOnTouchingLetterChangedListener(new LetterListViewListener());
        } else {
            noData();
        }
    }

    @Override
    protected void initEvent() {
        findViewById(R.id.top_back).setOnClickListener(v -> finishActivity(true));
        // Takes the name and number from the tapped row's text views rather than from
        // mContactBeanList.
        mContactListView.setOnItemClickListener((AdapterView<?> parent, View view, int position, long id) ->
        {
            TextView tname = view.findViewById(R.id.contact_title);
            TextView tnumber = view.findViewById(R.id.contact_phone_num);
            SaveContact(tname, tnumber);
        });

    }

    @Override
    protected void loadData(boolean isRefresh) {

    }
    private void SaveContact(TextView tname, TextView tnumber){
        OkGo.<Object>post(AppConfig.SaveContact)
                .tag(this)
                .params("name", tname.getText().toString())
                .params("mobile",tnumber.getText().toString())
                .execute(new DialogCallback<Object>(this) {
                    @Override
                    public void onSuccess(Response<Object> response) {
                        super.onSuccess(response);
                        if (CollectionUtils.isNullOrEmpty(intent)) {
                            intent = new Intent();
                        }
                        // The caller sees result code 99 once the server accepts the contact; a
                        // failure keeps this screen open and shows the error.
                        setResult(99, intent);
                        finishActivity(true);
                    }
                    @Override
                    public void onError(Response<Object> response) {
                        super.onError(response);
                        showError(response);
                    }
                });
    }
    private void registerAllViewAdapters() {
        adapter = new TestContactListAdapter(this, mContactBeanList, R.layout.contact_list_item);
        // The listener is set before setAdapter so that the adapter's index callback can reach
        // this activity.
        adapter.setOnGetAlphaIndeserAndSectionListener(this);
        mContactListView.setAdapter(adapter);
    }

    /**
     * Orders contacts by String.compareTo on the first head letter, which is case-sensitive: "A"
     * and "B" sort before "a". Collections.sort is stable, so contacts with the same letter keep
     * their service order. A null letter throws a NullPointerException.
     */
    Comparator<ContactBean> comparator = new Comparator<ContactBean>() {
        @Override
        public int compare(ContactBean t1, ContactBean t2) {
            String letter1 = t1.getFirstHeadLetter();
            String letter2 = t2.getFirstHeadLetter();
            int flag = letter1.compareTo(letter2);
            if (flag == 0) {
                flag = letter1.compareTo(letter2);
            }
            return flag;
        }

    };

    @Override
    public void getAlphaIndexerAndSectionsListner(Map<String, Integer> alphaIndexer, List<String> sections) {
        // Only the letter-to-position map is kept; the sections list is not stored.
        this.alphaIndexer = alphaIndexer;
    }

    @Override
    public void onPermissionGranted(PermissionGrantedResponse response) {
        // On a grant, the contacts load straight away.
        showToast("开启权限成功");
        loadContacts();
    }

    @Override
    public void onPermissionDenied(PermissionDeniedResponse response) {
        showDeniedDialog();
    }

    @Override
    public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
        showRationaleShouldBeShownDialog(token);
    }

    private void showDeniedDialog() {
        // The positive button opens this app's system details page through a package: URI, where
        // the user can turn the permission on.
        new AlertDialog.Builder(this).setTitle("请允许读取手机通讯录")
                .setMessage("无法获取此权限，不能正常工作")
                .setNegativeButton("拒绝", (dialog, which) -> dialog.dismiss())
                .setPositiveButton("去设置", (dialog, which) -> {
                    Intent intent = new Intent();
                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    intent.setData(Uri.parse("package:" + getPackageName()));
                    intent.putExtra("cmp", "com.android.settings/.applications.InstalledAppDetails");
                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                    startActivity(intent);
                    dialog.dismiss();
                })
                .show();
    }

    private void showRationaleShouldBeShownDialog(PermissionToken token) {
        new AlertDialog.Builder(this).setTitle("提示")
                .setMessage("获取读取手机通讯录权限，不开启将无法读取手机通讯录！")
                .setNegativeButton("取消", (dialog, which) -> {
                    dialog.dismiss();
                    // Cancelling the token ends the pending Dexter request without showing the
                    // system prompt.
                    token.cancelPermissionRequest();
                })
                .setPositiveButton("确定", (dialog, which) -> {
                    dialog.dismiss();
                    // Continuing lets Dexter show the system prompt, whose answer returns through
                    // onPermissionGranted or onPermissionDenied.
                    token.continuePermissionRequest();
                })
                .setOnDismissListener(dialog -> token.cancelPermissionRequest())
                .show();
    }

    /**
     * 初始化汉语拼音首字母弹出提示框
     */
    private void initOverlay() {
        // 得到自定义的提示视图
        overLayout = (TextView) LayoutInflater.from(this).inflate(R.layout.overlay, null);
        // Starts hidden; only a sidebar touch on a letter present in the index makes it visible.
        overLayout.setVisibility(View.INVISIBLE);
        // WRAP_CONTENT 自适应
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_APPLICATION, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, PixelFormat.TRANSLUCENT);
        WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        // The overlay is added straight to the window manager as a not focusable, not touchable
        // view, so touches pass through to the list, and it has to be removed in onDestroy.
        windowManager.addView(overLayout, lp);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // overLayout is non-null only if initOverlay ran, that is, only when contacts were found.
        if (overLayout != null) {
            ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).removeView(overLayout);
        }
    }


    private class LetterListViewListener implements MikyouLetterListView.OnTouchingLetterChangedListener {

        @Override
        public void onTouchingLetterChanged(String s) {
            // Letters with no contacts are ignored; for example, touching "Z" with no Z contacts
            // changes nothing.
            if (alphaIndexer.get(s) != null) {
                int position = alphaIndexer.get(s);
                mContactListView.setSelection(position);
                overLayout.setText(s);
                overLayout.setVisibility(View.VISIBLE);
                // Removing the pending hide restarts the timer: touching A and then B one second
                // later hides the overlay 1.5 seconds after B.
                handler.removeCallbacks(overlayThread);
                // 延迟1.5秒后执行，让overlay为不可见
                handler.postDelayed(overlayThread, 1500);
            }
        }
    }

    /**
     * 设置overlay不可见
     */
    private class OverlayThread implements Runnable {

        /**
         * Posted through handler, which is created on the main thread in loadContacts, so the view
         * is touched on the UI thread.
         */
        @Override
        public void run() {
            overLayout.setVisibility(View.GONE);
        }

    }
}
