/*
 * Loading dialog with no title and a transparent window background, which an outside touch does
 * not close. show and dismiss first check the activity the dialog was built with, so calls that
 * arrive after that activity is finishing or destroyed are dropped rather than reaching its
 * window.
 */
package com.zallerix.freeride.common.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.Window;

import com.zallerix.freeride.R;

/**
 * 加载中弹窗, shown while a request runs.
 */
public class SweetAlertDialog extends Dialog {
    private final Activity activity;

    public SweetAlertDialog(Context context) {
        super(context);
        // A context that is not an Activity gives null, which turns both checks off.
        activity = context instanceof Activity ? (Activity) context : null;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.view_loading_dialog);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        setCanceledOnTouchOutside(false);
    }

    private boolean activityGone() {
        return activity != null && (activity.isFinishing()
                || (Build.VERSION.SDK_INT >= 17 && activity.isDestroyed()));
    }

    @Override
    public void show() {
        // The instance may outlive the activity it was built with
        if (!activityGone()) {
            super.show();
        }
    }

    @Override
    public void dismiss() {
        // Dismissing still works while the activity is finishing and stops only once it is
        // destroyed, so the dialog can still be closed during finish.
        if (isShowing() && !(activity != null && Build.VERSION.SDK_INT >= 17 && activity.isDestroyed())) {
            super.dismiss();
        }
    }
}
