/*
 * Shows a paged plaza list of WelfareModel entries for the current city from AppConfig.Plaza, with
 * pull-to-refresh, load-more and per-row buttons. Every load path shares page and welfareModels.
 * loadData and refresh reset them to page 1 and an empty list, loadMore advances page, and getdata
 * appends each page. Row buttons either send a like request through getzan, which reloads the list
 * 200 ms after the response, or open driver details or login. Returning from any started activity
 * also reloads.
 */
package com.zallerix.freeride.home.fragment;

import com.zallerix.freeride.common.base.AppConfig;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;

import com.zallerix.freeride.R;
import com.zallerix.freeride.common.base.BaseAppLication;
import com.zallerix.freeride.common.base.BaseFragment;
import com.zallerix.freeride.common.callback.DialogCallback;
import com.zallerix.freeride.common.utils.CollectionUtils;
import com.zallerix.freeride.common.utils.utils.MyHandlerUtil;
import com.zallerix.freeride.databinding.WelfareBinding;
import com.zallerix.freeride.home.activity.LoginActivity;
import com.zallerix.freeride.home.activity.LoveCartDetailsActivity;
import com.zallerix.freeride.home.activity.WelfareMessageActivity;
import com.zallerix.freeride.home.adapter.WelfareAdapter;
import com.zallerix.freeride.home.model.WelfareModel;
import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

public class WelfareFragment extends BaseFragment<WelfareBinding> {
    private  WelfareAdapter welfareAdapter;
    /**
     * 1-based page index; each request asks for 20 rows.
     */
    private int page=1;
    /**
     * All rows loaded since the last reset, given whole to the adapter.
     */
    private  List<WelfareModel> welfareModels=new ArrayList<>();

    public static WelfareFragment newInstance() {
        WelfareFragment fragment = null;
        if (fragment == null) {
            fragment = new WelfareFragment();
        }

        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.welfare;
    }

    @Override
    protected void initView() {
        mBinding.setStateModel(mStateModel);
        welfareAdapter = new WelfareAdapter(new ArrayList<>(0),getActivity());
        mBinding.rv.setAdapter(welfareAdapter);
        mBinding.rv.setLayoutManager(new LinearLayoutManager(getActivity()));



    }

    @Override
    protected void initEvent() {
        // Button types 0 and 1 both call getzan and differ only in the toast shown afterwards.
        // Types 2 and 3 open LoveCartDetailsActivity with the driver id, and 4 opens
        // LoginActivity; any other value does nothing.
        welfareAdapter.setButtonClickListener((type,data)->{
            if (!CollectionUtils.isNullOrEmpty(data)){
                if (type==0){
                    getzan(data.getId(),type);
                }else if (type==1) {
                    getzan(data.getId(),type);
                }else if(type==2){
                    Bundle bundle = new Bundle();
                    bundle.putInt("driver_id",data.getDriver_id());
                    startActivityForResult(LoveCartDetailsActivity.class,0,bundle,true);

                }else if(type==3){
                    Bundle bundle = new Bundle();
                    bundle.putInt("driver_id",data.getDriver_id());
                    startActivityForResult(LoveCartDetailsActivity.class,0,bundle,true);
                }else if(type==4){
                    startActivityForResult(LoginActivity.class,0,null,true);
                }
            }

        });
        welfareAdapter.setOnItemClickListener((data)->{
            if (!CollectionUtils.isNullOrEmpty(data)){
                int id=data.getId();
                Bundle bundle=new Bundle();
                bundle.putInt("id",id);
                // The whole row goes along as a Serializable extra next to its id.
                bundle.putSerializable("data",data);
                startActivityForResult(WelfareMessageActivity.class,0,bundle,true);
            }


        });
        mBinding.pull.setRefreshListener(new BaseRefreshListener() {
            @Override
            public void refresh() {
                page=1;
                welfareModels.clear();
                welfareAdapter.notifyDataSetChanged();
                getdata();
                mBinding.pull.finishRefresh();
            }

            @Override
            public void loadMore() {
                page++;
                getdata();
                mBinding.pull.finishLoadMore();
            }
        });

    }

    @Override
    protected void loadData(boolean isRefresh) {
        page=1;
        welfareModels.clear();
        welfareAdapter.notifyDataSetChanged();
        getdata();
    }

    private void getdata(){
        // Removes footer views from the adapter before each fetch.
        welfareAdapter.removeAllFooterView();
        OkGo.<List<WelfareModel>>get(AppConfig.Plaza).params("city_id",BaseAppLication.getInstance().getCityid())
                .params("page", page)
                .params("size", 20).execute(new DialogCallback<List<WelfareModel>>(getActivity()) {
            @Override
            public void onSuccess(Response<List<WelfareModel>> response) {
                super.onSuccess(response);
                if (!CollectionUtils.isNullOrEmpty(response.body())){
                    // Load-more is set from the page size before the isOk check: 20 rows keeps it
                    // on, while 5 rows turns it off.
                    if (response.body().size()>=20){
                        mBinding.pull.setCanLoadMore(true);
                    }else {
                        mBinding.pull.setCanLoadMore(false);
                    }
                    if (isOk(response)){
                        welfareModels.addAll(response.body());
                        showData();
                        welfareAdapter.setNewData(welfareModels);
                    }else {
                        showErrorView(response.code());
                    }
                }else{
                    // An empty page keeps any rows already loaded; with none, the empty state is
                    // shown.
                    if (!CollectionUtils.isNullOrEmpty(welfareModels)){
                        welfareAdapter.setNewData(welfareModels);
                    }else{
                        noData();
                    }

                }

            }

            @Override
            public void onError(Response<List<WelfareModel>> response) {
                super.onError(response);
                showErrorView(response.code());
            }
        });
    }

    public void getzan(int id,int type){
       OkGo.<Object>post(AppConfig.Getzan).params("id",id).execute(new DialogCallback<Object>(getActivity()) {
           @Override
           public void onSuccess(Response<Object> response) {
               super.onSuccess(response);
               // The list is reloaded only when a response object exists; clearing and the page
               // reset here happen only for an ok response.
               if (!CollectionUtils.isNullOrEmpty(response)){
                   if (isOk(response)){
                       welfareModels.clear();
                       welfareAdapter.notifyDataSetChanged();
                       page=1;
                       // Type 0 shows the cancel message and any other type the like message; the
                       // request itself sends only the id.
                       if (type==0){
                           showToast("取消成功");
                       }else{
                           showToast("点赞成功");
                       }

                   }else {
                       showError(response);
                   }
                   // loadData runs 200 ms later on the handler after both ok and not-ok responses,
                   // starting again from page 1.
                   MyHandlerUtil.getHandler().postDelayed(()->loadData(true),200);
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
        // Reloads for every returning activity, whatever the request or result code.
        loadData(true);
    }



}
