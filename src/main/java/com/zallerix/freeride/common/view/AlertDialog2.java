/*
 * A variant of AlertDialog that differs only in its layout, view_alert_dialog2, which must hold
 * the same view ids. The Builder's setters are declared to return AlertDialog.Builder, but chained
 * calls still reach the overriding create() at runtime, so the dialog built is an AlertDialog2.
 */
package com.zallerix.freeride.common.view;

import android.content.Context;

import com.zallerix.freeride.R;

/**
 * Same as AlertDialog with its own layout (both buttons as filled blocks).
 */
public class AlertDialog2 extends AlertDialog {

    protected AlertDialog2(Context context, Builder builder) {
        super(context, R.layout.view_alert_dialog2, builder);
    }

    public static class Builder extends AlertDialog.Builder {

        public Builder(Context context) {
            super(context);
        }

        @Override
        public AlertDialog2 create() {
            return new AlertDialog2(context, this);
        }
    }
}
