/*
 * OkGo callback that keeps a SweetAlertDialog on screen while a request runs and parses the reply
 * through JsonCallback. The constructor builds the dialog from the given activity. onStart adds
 * the city id and, when a token is stored, the token, client and version headers, then shows the
 * dialog. onFinish and onError dismiss it.
 */
package com.zallerix.freeride.common.callback;

import android.app.Activity;

import com.zallerix.freeride.common.base.BaseAppLication;
import com.zallerix.freeride.common.utils.CollectionUtils;
import com.zallerix.freeride.common.utils.utils.TokenUtils;
import com.zallerix.freeride.common.view.SweetAlertDialog;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

/**
 * 描述:回调
 */
public class DialogCallback<T> extends JsonCallback<T> {
    /**
     * Each DialogCallback has its own dialog, built from the activity passed in.
     */
    private SweetAlertDialog dialog;

    public SweetAlertDialog getInstance( Activity activity) {
        if (dialog == null) {
            synchronized (SweetAlertDialog.class) {
                dialog = new SweetAlertDialog(activity);
            }
        }
        return dialog;//返回一个实例
    }

    public DialogCallback(Activity activity){
        getInstance(activity);
    }

    @Override
    public void onStart(Request<T, ? extends Request> request) {
        // city_id is added only when the request already has URL parameters, so a request without
        // any is sent without it.
        if (!CollectionUtils.isNullOrEmpty(request.getParams().urlParamsMap)) {
            request.getParams().put("city_id", BaseAppLication.getInstance().getCityid());
        }
        String token= TokenUtils.getToken();
        // All three headers depend on the token: without one, client and version are not sent
        // either.
        if(!CollectionUtils.isNullOrEmpty(token)){
            request.getHeaders().put("token", token);
            request.getHeaders().put("client","Android") ;
            request.getHeaders().put("version","1.1.3");
        }
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    @Override
    public void onFinish() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public void onError(Response<T> response) {
        super.onError(response);
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
