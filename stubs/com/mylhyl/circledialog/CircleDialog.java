// Stand-in for CircleDialog's CircleDialog.Builder: a list dialog (title, items, negative button) as a support DialogFragment.
package com.mylhyl.circledialog;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.mylhyl.circledialog.callback.ConfigButton;
import com.mylhyl.circledialog.callback.ConfigDialog;
import com.mylhyl.circledialog.params.ButtonParams;
import com.mylhyl.circledialog.params.DialogParams;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class CircleDialog {

    public static class Builder {
        private final FragmentActivity activity;
        private final DialogParams dialogParams = new DialogParams();
        private final ButtonParams negativeParams = new ButtonParams();
        private String title;
        private int titleColor = Color.BLACK;
        private final List<Object> items = new ArrayList<>();
        private AdapterView.OnItemClickListener itemListener;
        private String negativeText;
        private View.OnClickListener negativeListener;

        public Builder(FragmentActivity activity) {
            this.activity = activity;
        }

        /**
         * DialogParams has no fields here, so nothing a callback sets has any effect;
         * CircleDialog's DialogParams carries settings such as the dialog's width and gravity.
         */
        public Builder configDialog(ConfigDialog config) {
            config.onConfig(dialogParams);
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setTitleColor(int color) {
            titleColor = color;
            return this;
        }

        /** items: an array or a Collection; each item is shown with toString(). */
        public Builder setItems(Object items, AdapterView.OnItemClickListener listener) {
            this.items.clear();
            if (items instanceof Object[]) {
                this.items.addAll(Arrays.asList((Object[]) items));
            } else if (items instanceof Collection) {
                this.items.addAll((Collection<?>) items);
            }
            itemListener = listener;
            return this;
        }

        public Builder setNegative(String text, View.OnClickListener listener) {
            negativeText = text;
            negativeListener = listener;
            return this;
        }

        /**
         * Only textColor is read from these params here; CircleDialog's ButtonParams also carries
         * settings such as text size and background colour, which this class ignores.
         */
        public Builder configNegative(ConfigButton config) {
            config.onConfig(negativeParams);
            return this;
        }

        public BaseCircleDialog show() {
            ListDialog dialog = new ListDialog();
            dialog.builder = this;
            dialog.setGravity(Gravity.BOTTOM);
            dialog.show(activity.getSupportFragmentManager(), "circleDialog");
            return dialog;
        }
    }

    public static class ListDialog extends BaseCircleDialog {
        Builder builder;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (builder == null) {
                // recreated by the system: the listeners are gone
                dismissAllowingStateLoss();
            }
        }

        @Override
        public View createView(Context context, LayoutInflater inflater, ViewGroup container) {
            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            if (builder == null) {
                return root;
            }
            int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                    context.getResources().getDisplayMetrics());
            if (builder.title != null) {
                TextView title = new TextView(context);
                title.setText(builder.title);
                title.setTextColor(builder.titleColor);
                title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                title.setGravity(Gravity.CENTER);
                title.setPadding(pad, pad, pad, pad);
                root.addView(title);
            }
            ListView list = new ListView(context);
            list.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, builder.items));
            list.setOnItemClickListener((parent, view, position, id) -> {
                if (builder.itemListener != null) {
                    builder.itemListener.onItemClick(parent, view, position, id);
                }
                dismissAllowingStateLoss();
            });
            root.addView(list);
            if (builder.negativeText != null) {
                Button negative = new Button(context);
                negative.setText(builder.negativeText);
                negative.setTextColor(builder.negativeParams.textColor);
                negative.setOnClickListener(v -> {
                    if (builder.negativeListener != null) {
                        builder.negativeListener.onClick(v);
                    }
                    dismissAllowingStateLoss();
                });
                root.addView(negative);
            }
            return root;
        }
    }
}
