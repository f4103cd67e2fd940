/*
 * Lists the user's bookings for one status, which is passed in as the type argument, and lets the
 * user cancel a booking or go on to evaluate it. Loading is gated by the application-wide ispage
 * flag. getData fetches only while that flag is true and clears it before the request; refresh,
 * loadMore, onActivityResult and a successful cancel set it back. Cancelling goes through a local
 * broadcast: confirming the dialog sends a cancel intent with the booking id,
 * InnerBroadcastReceiver issues the cancel request, and a reload follows 200 ms later.
 */
package com.zallerix.freeride.home.fragment;

import com.zallerix.freeride.common.base.AppConfig;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.zallerix.freeride.R;
import com.zallerix.freeride.common.base.BaseAppLication;
import com.zallerix.freeride.common.base.BaseFragment;
import com.zallerix.freeride.common.callback.DialogCallback;
import com.zallerix.freeride.common.utils.CollectionUtils;
import com.zallerix.freeride.common.utils.utils.MyHandlerUtil;
import com.zallerix.freeride.common.utils.utils.TokenUtils;
import com.zallerix.freeride.common.view.MyLinearLayoutManager;
import com.zallerix.freeride.databinding.ReserveFragmentBinding;
import com.zallerix.freeride.home.activity.EvaluationActivity;
import com.zallerix.freeride.home.adapter.ReserveAdapter;
import com.zallerix.freeride.home.model.FReserve;
import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

public class ReserveFragment extends BaseFragment<ReserveFragmentBinding> {
    /**
     * Booking status sent as the status query parameter and passed to the adapter; initView reads
     * it from the arguments, and it defaults to 1.
     */
    private int type = 1;
    private ReserveAdapter adapter;
    private int pageNumber = 1;
    /**
     * All pages loaded since the last reset, handed whole to the adapter.
     */
    private List<FReserve> fReserves = new ArrayList<>();
    /**
     * Records which action the confirm dialog belongs to; onOk acts only on value 1, the cancel
     * confirmation.
     */
    private int dialogAction = 1;
    /**
     * Booking chosen for cancellation, held between showing the dialog and onOk.
     */
    private FReserve fReserve;
    private InnerBroadcastReceiver receiver;

    /**
     * The flag becomes the type argument, which is the booking status this page lists.
     */
    public static ReserveFragment newInstance(int flag) {
        Bundle args = new Bundle();
        args.putInt("type", flag);
        ReserveFragment fragment = new ReserveFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * This does not cancel directly. It broadcasts a local "cancel" intent carrying the booking
     * id, and InnerBroadcastReceiver turns that intent into the request in cancel(int, String).
     */
    private void cancel(FReserve reserve) {
        int id = reserve.getId();
        Intent intent = new Intent("cancel");
        intent.putExtra("id", id);
        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
    }

    class InnerBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // A missing id falls back to -1, which is still passed on to cancel.
            int id = intent.getIntExtra("id", -1);
            if ("cancel".equals(action)) {
                String token = TokenUtils.getToken();
                cancel(id, token);
            }
        }
    }

    /**
     * Registered with the activity's LocalBroadcastManager, so only intents sent locally within
     * the app reach it.
     */
    private void registerReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("cancel");
        receiver = new InnerBroadcastReceiver();
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(receiver, filter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // receiver stays null when initView skipped registration because the ispage flag was false
        // at that time.
        if (receiver != null) {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(receiver);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.reserve_fragment;
    }

    @Override
    protected void initView() {
        mBinding.setStateModel(mStateModel);
        adapter = new ReserveAdapter(type, new ArrayList<>(0));
        mBinding.recy.setLayoutManager(new MyLinearLayoutManager(getActivity()));
        mBinding.recy.setAdapter(adapter);
        // Registration depends on the flag at view creation; if ispage is false here, this
        // fragment has no receiver for the cancel broadcast.
        if (BaseAppLication.getInstance().ispage()) {
            registerReceiver();
        }
        // type is read after the adapter was built, so the adapter starts with the default and
        // gets the current type through setNewData.
        Bundle bundle = getArguments();
        if (!CollectionUtils.isNullOrEmpty(bundle)) {
            type = bundle.getInt("type");
        }


    }

    @Override
    protected void initEvent() {
        adapter.setButtonClickListener((buttontype, data) -> {
            // Button 1 only asks for confirmation; the actual cancel happens in onOk.
            if (buttontype == 1) {
                dialogAction = 1;
                fReserve = data;
                getmDialog("是否确认取消？", "取消", "确定").show();
            } else if (buttontype == 2) {
                // Button 2 sends the detail request and opens EvaluationActivity with the booking
                // id, without waiting for that request.
                getCdetail(data.getId());
                int id = data.getId();
                Bundle bundle = new Bundle();
                bundle.putInt("id", id);
                startActivityForResult(EvaluationActivity.class, 99, bundle, true);
            }
        });
        mBinding.pull.setRefreshListener(new BaseRefreshListener() {
            @Override
            public void refresh() {
                fReserves.clear();
                adapter.notifyDataSetChanged();
                pageNumber = 1;
                // Refresh and loadMore set the ispage flag first; otherwise getData would send
                // nothing.
                if (!BaseAppLication.getInstance().ispage()) {
                    BaseAppLication.getInstance().setIspage(true);
                }
                getData();
                mBinding.pull.finishRefresh();
            }

            @Override
            public void loadMore() {
                pageNumber++;
                if (!BaseAppLication.getInstance().ispage()) {
                    BaseAppLication.getInstance().setIspage(true);
                }
                getData();
                mBinding.pull.finishLoadMore();
            }
        });
    }

    /**
     * The response body is not read; only the DialogCallback's own handling applies.
     */
    private void getCdetail(int id) {
        OkGo.get(AppConfig.Cdetail).tag(this).params("id", id).execute(new DialogCallback<Object>(getActivity()) {
        });

    }

    private void getData() {
        // Consumes the flag, so a call made while it is false sends no request.
        if (BaseAppLication.getInstance().ispage()) {
            BaseAppLication.getInstance().setIspage(false);
            // Requests 20 bookings per page for the current status.
            OkGo.<List<FReserve>>get(AppConfig.Booking).tag(this).params("page", pageNumber).params("size", 20).params("status", type).execute(new DialogCallback<List<FReserve>>(getActivity()) {
                @Override
                public void onSuccess(Response<List<FReserve>> response) {
                    super.onSuccess(response);
                    if (!CollectionUtils.isNullOrEmpty(response.body())) {
                        if (isOk(response)) {
                            showData();
                            // Twenty rows means another page may exist; fewer, say 7, turns
                            // load-more off.
                            if (response.body().size() >= 20) {
                                mBinding.pull.setCanLoadMore(true);
                            } else {
                                mBinding.pull.setCanLoadMore(false);
                            }
                            fReserves.addAll(response.body());
                            adapter.setNewData(type, fReserves);
                        } else {
                            showErrorView(response.code());
                        }
                    } else {
                        // An empty later page keeps the rows already loaded on screen.
                        if (!CollectionUtils.isNullOrEmpty(fReserves)) {
                            adapter.setNewData(type, fReserves);
                        } else {
                            // fReserves was cleared for this load; the rows of the last one go too
                            adapter.setNewData(type, fReserves);
                            noData();
                        }
                    }
                }

                @Override
                public void onError(Response<List<FReserve>> response) {
                    super.onError(response);
                    showErrorView(response.code());
                }
            });
        }
    }

    @Override
    protected void loadData(boolean isRefresh) {
        // Leaves the ispage flag untouched, so this reload fetches only if the flag is already
        // true.
        pageNumber = 1;
        fReserves.clear();
        adapter.notifyDataSetChanged();
        getData();
    }

    @Override
    public void onOk() {
        super.onOk();
        // Only a confirmed cancel is acted on, using the booking stored when the dialog opened.
        if (dialogAction == 1) {
            cancel(fReserve);
        }
    }

    @Override
    public void onCancel() {
        super.onCancel();
        // Dismisses the dialog only if it is still showing.
        if (mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }


    /**
     * Every cancel request sends type 2 alongside the booking id.
     */
    private void cancel(int id, String token) {
        HttpParams params = new HttpParams();
        params.put("id", id);
        params.put("type", 2);
        OkGo.put(AppConfig.Tripcancel).tag(this).params(params).execute(new DialogCallback<Object>(getActivity()) {
            @Override
            public void onSuccess(Response<Object> response) {
                super.onSuccess(response);
                if (isOk(response)) {
                    // The list is reset only when the flag is false, meaning an earlier fetch
                    // consumed it; setting the flag back lets the delayed getData run.
                    if (!BaseAppLication.getInstance().ispage()) {
                        showToast("取消成功");
                        pageNumber = 1;
                        fReserves.clear();
                        adapter.notifyDataSetChanged();
                        BaseAppLication.getInstance().setIspage(true);
                    }

                    // getData is posted to the handler 200 ms later on every ok response, whether
                    // or not the list was reset above.
                    MyHandlerUtil.getHandler().postDelayed(() -> getData(), 200);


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
        // Reloads from page 1 when a started activity finishes with result code 99; any other
        // result code leaves the list as it is.
        if (resultCode == 99) {
            if (!BaseAppLication.getInstance().ispage()) {
                BaseAppLication.getInstance().setIspage(true);
            }
            pageNumber = 1;
            fReserves.clear();
            adapter.notifyDataSetChanged();
            getData();
        }
    }
}
