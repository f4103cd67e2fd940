/*
 * Routes the app at launch without showing a screen of its own. If the city store behind
 * getCityManger has rows, the last row's id and city are used: the id becomes the application's
 * city id and MainActivity opens with both values. Otherwise Select_CityActivity opens with the
 * name "首页". Either way this activity finishes at once.
 */
package com.zallerix.freeride.home.activity;

import android.database.Cursor;
import android.os.Bundle;

import com.zallerix.freeride.R;
import com.zallerix.freeride.common.base.BaseActivity;
import com.zallerix.freeride.common.base.BaseAppLication;

public class AppSwitch extends BaseActivity {
    private String city = "";
    private int id = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.myswitch;
    }

    @Override
    protected void initView() {
        Cursor all = BaseAppLication.getInstance().getCityManger().queryAllUser();
        // The first cursor serves only to count rows and is closed before the second query reads
        // them.
        int count = all.getCount();
        all.close();
        if (count > 0) {
            Cursor cursor = BaseAppLication.getInstance().getCityManger().queryAllUser();
            // Each row overwrites id and city, so the last row wins: rows (1,"A") and (2,"B") give
            // id 2 and city "B".
            while (cursor.moveToNext()) {
                id = cursor.getInt(cursor.getColumnIndex("id"));
                city = cursor.getString(cursor.getColumnIndex("city"));
            }
            cursor.close();
            // The city manager is closed once the rows are read, before the stored id is handed
            // on.
            BaseAppLication.getInstance().getCityManger().close();
            BaseAppLication.getInstance().setCityid(id);
            Bundle bundle = new Bundle();
            bundle.putString("city", city);
            bundle.putInt("id", id);
            startActivityForResult(MainActivity.class,0,bundle,true);
            finishActivity(true);
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("name", "首页");
            startActivityForResult(Select_CityActivity.class, 0, bundle, true);
            finishActivity(true);
        }
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void loadData(boolean isRefresh) {

    }
}
