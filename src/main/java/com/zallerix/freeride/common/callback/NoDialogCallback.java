/*
 * OkGo callback shaped like DialogCallback, but onStart never shows its dialog. It adds city_id
 * only when URL parameters exist and attaches the headers. onFinish and onError dismiss the dialog
 * if it happens to be showing.
 */
package com.zallerix.freeride.common.callback;

import android.app.Activity;

import com.zallerix.freeride.common.base.BaseAppLication;
import com.zallerix.freeride.common.utils.CollectionUtils;
import com.zallerix.freeride.common.utils.utils.TokenUtils;
import com.zallerix.freeride.common.view.SweetAlertDialog;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

public class NoDialogCallback<T> extends JsonCallback<T> {
    private  SweetAlertDialog dialog;

    /**
     * Creates the dialog on the first call only; later calls return the existing one, whatever
     * activity is passed.
     */
    public SweetAlertDialog getInstance( Activity activity) {
        if (dialog == null) {
            synchronized (SweetAlertDialog.class) {
                dialog = new SweetAlertDialog(activity);
            }
        }
        return dialog;//返回一个实例
    }

    public NoDialogCallback(Activity activity) {
        getInstance(activity);
    }

    @Override
    public void onStart(Request<T, ? extends Request> request) {
        if (!CollectionUtils.isNullOrEmpty(request.getParams().urlParamsMap)) {
            request.getParams().put("city_id", BaseAppLication.getInstance().getCityid());
        }
        // Unlike DialogCallback, only the token header depends on a stored token; client and
        // version are always sent.
        String token = TokenUtils.getToken();
        if (!CollectionUtils.isNullOrEmpty(token)) {
            request.getHeaders().put("token", token);
        }
        request.getHeaders().put("client", "Android");
        request.getHeaders().put("version", "1.1.3");

    }

    @Override
    public void onFinish() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public void onError(Response<T> response) {
        super.onError(response);
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }


}
