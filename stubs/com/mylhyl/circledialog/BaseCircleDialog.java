// Stand-in for CircleDialog's BaseCircleDialog: a support DialogFragment whose content view comes from createView().
package com.mylhyl.circledialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

public abstract class BaseCircleDialog extends DialogFragment {

    private boolean canceledBack = true;
    private boolean canceledOnTouchOutside = true;
    private int gravity = Gravity.CENTER;
    private int radius;
    private float width = 0.9f;

    public abstract View createView(Context context, LayoutInflater inflater, ViewGroup container);

    public void setCanceledBack(boolean cancel) {
        canceledBack = cancel;
    }

    public void setCanceledOnTouchOutside(boolean cancel) {
        canceledOnTouchOutside = cancel;
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }

    /** Width as a fraction of the screen width (1 = full width). */
    public void setWidth(float width) {
        this.width = width;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return createView(getContext(), inflater, container);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog == null) {
            return;
        }
        dialog.setCancelable(canceledBack);
        dialog.setCanceledOnTouchOutside(canceledBack && canceledOnTouchOutside);
        Window window = dialog.getWindow();
        if (window != null) {
            GradientDrawable bg = new GradientDrawable();
            bg.setColor(Color.WHITE);
            bg.setCornerRadius(radius * getResources().getDisplayMetrics().density);
            window.setBackgroundDrawable(bg);
            window.setGravity(gravity);
            window.setLayout((int) (getResources().getDisplayMetrics().widthPixels * width),
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
}
