/*
 * Builds a two-button prompt from a Builder. The Builder only collects texts, an optional image
 * and listeners; create() passes itself to the constructor, which inflates the given layout and
 * wires up the views. The layout must contain the image, message, negative and positive ids, while
 * the divider id is optional. Subclasses reuse the whole setup by passing a different layout id.
 */
package com.zallerix.freeride.common.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.zallerix.freeride.R;

/**
 * 提示弹窗: top image, message, negative and positive buttons. The buttons only call their
 * listeners; the callers dismiss. An empty negative label hides that button (force update).
 */
public class AlertDialog extends Dialog {

    protected AlertDialog(Context context, int layoutId, Builder builder) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(layoutId);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // The dialog is 4/5 of the screen width, e.g. a 1080 px screen gives 864 px, and its
            // height follows the content. The transparent window background lets the layout's own
            // shape show.
            int width = context.getResources().getDisplayMetrics().widthPixels * 4 / 5;
            window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // Tapping outside never closes the dialog. The back key still can, except in the forced
        // case below.
        setCanceledOnTouchOutside(false);
        ImageView image = findViewById(R.id.view_dialog_image);
        // 0 means no image was set, so the image view is removed from the layout entirely.
        if (builder.topImage != 0) {
            image.setImageResource(builder.topImage);
        } else {
            image.setVisibility(View.GONE);
        }
        ((TextView) findViewById(R.id.view_dialog_message)).setText(builder.message);
        TextView negative = findViewById(R.id.view_dialog_negative);
        TextView positive = findViewById(R.id.view_dialog_positive);
        if (TextUtils.isEmpty(builder.negativeText)) {
            // 强制: no way to decline
            negative.setVisibility(View.GONE);
            View divider = findViewById(R.id.view_dialog_divider);
            if (divider != null) divider.setVisibility(View.GONE);
            // Also blocks the back key, so the positive button's listener is the only way out.
            setCancelable(false);
        } else {
            negative.setText(builder.negativeText);
            // The listener is read at click time, so a null listener makes the button do nothing.
            // Either way the dialog stays open.
            negative.setOnClickListener(v -> {
                if (builder.negativeListener != null) {
                    builder.negativeListener.onClick(this, DialogInterface.BUTTON_NEGATIVE);
                }
            });
        }
        // The positive button is always shown, even when its text is null.
        positive.setText(builder.positiveText);
        positive.setOnClickListener(v -> {
            if (builder.positiveListener != null) {
                builder.positiveListener.onClick(this, DialogInterface.BUTTON_POSITIVE);
            }
        });
    }

    public static class Builder {
        protected final Context context;
        String message;
        int topImage;
        String negativeText;
        String positiveText;
        DialogInterface.OnClickListener negativeListener;
        DialogInterface.OnClickListener positiveListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setTopImage(int resId) {
            this.topImage = resId;
            return this;
        }

        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            this.negativeText = text;
            this.negativeListener = listener;
            return this;
        }

        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            this.positiveText = text;
            this.positiveListener = listener;
            return this;
        }

        /**
         * Returns the label as given; null or empty means the built dialog has no negative button
         * and cannot be cancelled.
         */
        public String getNegativeButtonText() {
            return negativeText;
        }

        /**
         * Always uses view_alert_dialog; AlertDialog2.Builder overrides this method to use its own
         * layout.
         */
        public AlertDialog create() {
            return new AlertDialog(context, R.layout.view_alert_dialog, this);
        }
    }
}
