/*
 * Lists the cities the server offers in a two-column grid and records the one the user picks. The
 * optional "name" extra decides the flow. With 首页 it is the entry screen: no back button, the pick
 * opens MainActivity, and back asks for a second press to quit the app. Otherwise it returns the
 * pick to the caller with result code 96 and closes. loadData fills the adapter from the server
 * response; the item touch listener writes the choice into the application object, the city cache
 * and the city manager.
 */
package com.zallerix.freeride.home.activity;

import com.zallerix.freeride.common.base.AppConfig;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.github.library.BaseQuickAdapter;
import com.github.library.listener.OnItemClickListener;
import com.zallerix.freeride.R;
import com.zallerix.freeride.common.base.BaseActivity;
import com.zallerix.freeride.common.base.BaseAppLication;
import com.zallerix.freeride.common.callback.DialogCallback;
import com.zallerix.freeride.common.utils.CacheUtils;
import com.zallerix.freeride.common.utils.CollectionUtils;
import com.zallerix.freeride.common.view.MyGridLayoutManager;
import com.zallerix.freeride.databinding.CityItemBinding;
import com.zallerix.freeride.home.adapter.CityRecyclerAdapter;
import com.zallerix.freeride.home.model.CityModel;
import com.zallerix.freeride.home.model.CitySite;
import com.lzy.okgo.OkGo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支持开通的城市展示。
 */

public class Select_CityActivity extends BaseActivity<CityItemBinding> {

    private List<CityModel> cityModels;
    private CityRecyclerAdapter adapter;
    private Intent intent;
    /**
     * Window in milliseconds within which a second back press exits the app.
     */
    public static final long TIME_SPACE = 2000;
    /**
     * Time of the last back press that showed the exit toast. It starts at 0, so the first press
     * always shows the toast.
     */
    private long clickTime = 0;
    /**
     * Flow selector read from the extras. Only 首页 is tested for; any other value, or the default
     * used when no extras are passed, takes the return-to-caller flow.
     */
    private String name = "城市";

    @Override
    protected int getLayoutId() {
        return R.layout.city_item;
    }
    @Override
    protected void initView() {
        mBinding.setStateModel(mStateModel);
        MyGridLayoutManager gridLayoutManager = new MyGridLayoutManager(this, 2);
        mBinding.recyCity.setLayoutManager(gridLayoutManager);
        adapter = new CityRecyclerAdapter(new ArrayList<CityModel>(0));
        mBinding.recyCity.setAdapter(adapter);

        Bundle bundle = getIntent().getExtras();
        if (!CollectionUtils.isNullOrEmpty(bundle)) {
            name = bundle.getString("name");
            if (name.equals("首页")) {
                mBinding.topBack.setVisibility(View.GONE);
            } else {
                mBinding.topBack.setVisibility(View.VISIBLE);
                mBinding.topBack.setOnClickListener(v -> finishActivity(true));
            }
        } else {
            mBinding.topBack.setVisibility(View.VISIBLE);
            mBinding.topBack.setOnClickListener(v -> finishActivity(false));
        }
    }

    @Override
    protected void initEvent() {
        mBinding.recyCity.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                CityModel cityModel = (CityModel) adapter.getItem(position);
                if (!CollectionUtils.isNullOrEmpty(cityModel)) {
                    BaseAppLication.getInstance().setCityid(cityModel.getId());
                    // Entry flow: the city name goes both into the bundle for MainActivity and
                    // into CacheUtils under "city". A CitySite is added to the city manager
                    // without clearing it first.
                    if (name.equals("首页")) {
                        Bundle bundle = new Bundle();
                        bundle.putString("city", cityModel.getName());
                        BaseAppLication.getInstance().setCityid(cityModel.getId());
                        CitySite citySite = new CitySite();
                        citySite.setName(cityModel.getName());
                        CacheUtils.getInstance().put("city",cityModel.getName());
                        citySite.setId(cityModel.getId());
                        BaseAppLication.getInstance().getCityManger().insert(citySite);
                        startActivityForResult(MainActivity.class, 0, bundle, false);
                    } else {
                        // Return flow: the manager is cleared before inserting, so it holds just
                        // this one city. The name is returned to the caller under "city" with
                        // result code 96.
                        if (CollectionUtils.isNullOrEmpty(intent)) {
                            intent = new Intent();
                        }
                        intent.putExtra("city", cityModel.getName());
                        BaseAppLication.getInstance().setCityid(cityModel.getId());
                        BaseAppLication.getInstance().getCityManger().clear();
                        CitySite citySite = new CitySite();
                        citySite.setName(cityModel.getName());
                        citySite.setId(cityModel.getId());
                        BaseAppLication.getInstance().getCityManger().insert(citySite);
                        setResult(96, intent);
                        finishActivity(false);
                    }
                }
            }
        });
    }

    @Override
    protected void loadData(boolean isRefresh) {
        OkGo.<List<Object>>get(AppConfig.GetCity)//
                .tag(this)//
                .execute(new DialogCallback<List<Object>>(this) {
                    @Override
                    public void onSuccess(com.lzy.okgo.model.Response<List<Object>> response) {
                        super.onSuccess(response);
                        if (!CollectionUtils.isNullOrEmpty(response.body())) {
                            showData();
                            cityModels = new ArrayList<>();
                            // The body list is wrapped in a JSONArray so each element can be read
                            // as a JSONObject. An element missing "id" or "name", or not an
                            // object, throws and is skipped, while the rest still load.
                            JSONArray array = new JSONArray(response.body());
                            if (array.length() > 0) {
                                for (int i = 0; i < array.length(); i++) {
                                    try {
                                        JSONObject jsonObject = array.getJSONObject(i);
                                        int id = jsonObject.getInt("id");
                                        String name = jsonObject.getString("name");
                                        CityModel cityModel = new CityModel();
                                        cityModel.setId(id);
                                        cityModel.setName(name);
                                        cityModels.add(cityModel);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                                // The adapter is only replaced when the response has at least one
                                // element. An empty result keeps the previous grid.
                                adapter.setNewData(cityModels);
                            }

                        }
                    }
                });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;
        // Back is intercepted in both flows. In the entry flow it goes through the double-press
        // exit; otherwise it closes the page. Other keys fall through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (name.equals("首页")) {
                exit();
                handled = false;
            } else {
                finishActivity(true);
                handled = false;
            }
        } else {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }
    /**
     * 退出APP
     */
    private void exit() {
        // Example: the first press at time T is more than 2000 ms after clickTime 0, so it shows
        // the toast and stores T. A press at T+1500 exits the app. A press at T+2500 shows the
        // toast again and stores the new time.
        if ((System.currentTimeMillis() - clickTime) > TIME_SPACE) {
            showToast("再点一次退出顺风车");
            clickTime = System.currentTimeMillis();
        } else {
                appManger.AppExit(this);
        }
    }

}
