/*
 * Paged list of insurance orders for one status, which is given as the "type" argument at creation
 * and sent as the status parameter. loadData, pull-to-refresh, load-more and a return from the
 * details screen all reset or advance pageNumber and call getData. getData fetches 20 rows and
 * appends them to insurances. It runs only while the application-wide ispage flag is true and
 * clears the flag as it starts, so callers set it to true first; loadData does not, and fetches
 * only if the flag is already set.
 */
package com.zallerix.freeride.home.fragment;

import com.zallerix.freeride.common.base.AppConfig;
import android.content.Intent;
import android.os.Bundle;

import com.zallerix.freeride.R;
import com.zallerix.freeride.common.base.BaseAppLication;
import com.zallerix.freeride.common.base.BaseFragment;
import com.zallerix.freeride.common.callback.DialogCallback;
import com.zallerix.freeride.common.utils.CollectionUtils;
import com.zallerix.freeride.common.view.MyLinearLayoutManager;
import com.zallerix.freeride.databinding.ReserveFragmentBinding;
import com.zallerix.freeride.home.activity.InsuranceDetails;
import com.zallerix.freeride.home.adapter.InsuranceAdapter;
import com.zallerix.freeride.home.model.Insurance;
import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

/**
 * 保险订单碎片*/
public class InsuranceFragment extends BaseFragment<ReserveFragmentBinding> {
    private InsuranceAdapter adapter;
    /**
     * Order status to list; keeps 1 when the fragment has no arguments.
     */
    private int type=1;
    private int pageNumber=1;
    /**
     * Rows from all pages loaded since the last reset to page 1.
     */
    private List<Insurance>  insurances = new ArrayList<>();
    /**
     * flag becomes the status parameter of every request getData makes.
     */
    public static InsuranceFragment newInstance(int flag) {
        Bundle args = new Bundle();
        args.putInt("type",flag);
        InsuranceFragment fragment = new InsuranceFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.reserve_fragment;
    }

    @Override
    protected void initView() {
        mBinding.setStateModel(mStateModel);
        adapter = new InsuranceAdapter(new ArrayList<>(0));
        mBinding.recy.setLayoutManager(new MyLinearLayoutManager(getActivity()));
        mBinding.recy.setAdapter(adapter);
        Bundle bundle = getArguments();
        if(!CollectionUtils.isNullOrEmpty(bundle)){
            type = bundle.getInt("type");
        }
    }

    @Override
    protected void initEvent() {
        // Button and row clicks both open InsuranceDetails for the order id with request code 99;
        // coming back with result code 99 reloads the list.
        adapter.setButtonClickListener(data -> {
            Bundle bundle = new Bundle();
            bundle.putInt("id",data.getId());
            startActivityForResult(InsuranceDetails.class,99,bundle,true);
        });
        adapter.setOnItemClickListener(data -> {
            Bundle bundle = new Bundle();
            bundle.putInt("id",data.getId());
            startActivityForResult(InsuranceDetails.class,99,bundle,true);
        });
        mBinding.pull.setRefreshListener(new BaseRefreshListener() {
            @Override
            public void refresh() {
                // refresh empties the list and restarts at page 1, and loadMore keeps the list and
                // asks for the next page. Both set ispage to true so that getData will run.
                insurances.clear();
                adapter.notifyDataSetChanged();
                pageNumber = 1;
                if(!BaseAppLication.getInstance().ispage()){
                    BaseAppLication.getInstance().setIspage(true);
                }
                getData();
                mBinding.pull.finishRefresh();
            }
            @Override
            public void loadMore() {
                pageNumber++;
                if(!BaseAppLication.getInstance().ispage()){
                    BaseAppLication.getInstance().setIspage(true);
                }
                getData();
                mBinding.pull.finishLoadMore();
            }
        });

    }
    private void getData() {
        // The flag is cleared before the request is sent, so a second call made before anything
        // sets it again sends nothing.
        if(BaseAppLication.getInstance().ispage()){
            BaseAppLication.getInstance().setIspage(false);
                OkGo.<List<Insurance>>get(AppConfig.solist).tag(this)
                        .params("page",pageNumber)
                        .params("size",20)
                        .params("status",type)
                        .execute(new DialogCallback<List<Insurance>>(getActivity()) {
                            @Override
                            public void onSuccess(Response<List<Insurance>> response) {
                                super.onSuccess(response);
                                if(!CollectionUtils.isNullOrEmpty(response.body())){
                                    if(isOk(response)){
                                        showData();
                                        // Fewer than 20 rows marks the last page; e.g. 15 rows
                                        // turn load-more off.
                                        if (response.body().size() >= 20) {
                                            mBinding.pull.setCanLoadMore(true);
                                        } else {
                                            mBinding.pull.setCanLoadMore(false);
                                        }
                                        insurances.addAll(response.body());
                                        adapter.setNewData(insurances);
                                    }else{
                                        showErrorView(response.code());
                                    }
                                }else{
                                    // An empty page after earlier ones keeps them shown. With
                                    // nothing loaded, the adapter is emptied and the no-data view
                                    // shown.
                                    if(!CollectionUtils.isNullOrEmpty(insurances)){
                                        adapter.setNewData(insurances);
                                    }else{
                                        // insurances was cleared for this load; the rows of the last one go too
                                        adapter.setNewData(insurances);
                                        noData();
                                    }
                                }
                            }

                            @Override
                            public void onError(Response<List<Insurance>> response) {
                                super.onError(response);
                                showErrorView(response.code());
                            }
                        });
        }
    }
    @Override
    protected void loadData(boolean isRefresh) {
        // Restarts from page 1 with an empty list, but leaves ispage unchanged.
        pageNumber = 1;
        insurances.clear();
        adapter.notifyDataSetChanged();
        getData();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A return from details with result code 99 sets ispage to true and reloads from page 1.
        if(resultCode==99){
            if(!BaseAppLication.getInstance().ispage()){
                BaseAppLication.getInstance().setIspage(true);
            }
            pageNumber = 1;
            insurances.clear();
            adapter.notifyDataSetChanged();
            getData();
        }
    }
}
