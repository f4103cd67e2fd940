// Stand-in for MyTimePick's MyTimePicker: a dialog with three NumberPicker columns over the given string lists.
package com.kejiang.yuandl.mytimepick.timepick;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Color;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.ArrayList;

public class MyTimePicker {

    public interface OnAddressPickListener {
        void onAddressPicked(String first, String second, String third);
    }

    private final Activity activity;
    private final ArrayList<String>[] columns;
    private final int[] selected = new int[3];
    private String titleText = "";
    private int titleTextSize = 16;
    private int topBackgroundColor = Color.WHITE;
    private int textSize = 14;
    private int textColor = Color.BLACK;
    private String cancelText = "取消";
    private String submitText = "确定";
    private int submitTextColor = Color.BLACK;
    private OnAddressPickListener listener;

    @SuppressWarnings("unchecked")
    public MyTimePicker(Activity activity, ArrayList<String> first, ArrayList<String> second, ArrayList<String> third) {
        this.activity = activity;
        this.columns = new ArrayList[]{first, second, third};
    }

    public void setSelectedItem(int first, int second, int third) {
        selected[0] = first;
        selected[1] = second;
        selected[2] = third;
    }

    public void setTitleText(String titleText) {
        this.titleText = titleText;
    }

    public void setTitleTextSize(int titleTextSize) {
        this.titleTextSize = titleTextSize;
    }

    public void setTopBackgroundColor(int color) {
        topBackgroundColor = color;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    /** NumberPicker draws its own divider; the colour is not applied. */
    public void setLineColor(int color) {
    }

    public void setCancelText(String cancelText) {
        this.cancelText = cancelText;
    }

    public void setSubmitText(String submitText) {
        this.submitText = submitText;
    }

    public void setSubmitTextColor(int color) {
        submitTextColor = color;
    }

    /** May be set after show(): it is read when the user confirms. */
    public void setOnAddressPickListener(OnAddressPickListener listener) {
        this.listener = listener;
    }

    public void show() {
        LinearLayout row = new LinearLayout(activity);
        row.setGravity(Gravity.CENTER);
        NumberPicker[] pickers = new NumberPicker[3];
        for (int i = 0; i < 3; i++) {
            NumberPicker picker = new NumberPicker(activity);
            ArrayList<String> values = columns[i];
            if (values != null && !values.isEmpty()) {
                picker.setMinValue(0);
                picker.setMaxValue(values.size() - 1);
                picker.setDisplayedValues(values.toArray(new String[0]));
                picker.setValue(Math.max(0, Math.min(selected[i], values.size() - 1)));
            }
            picker.setWrapSelectorWheel(false);
            picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            if (Build.VERSION.SDK_INT >= 29) {
                picker.setTextColor(textColor);
                picker.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSize,
                        activity.getResources().getDisplayMetrics()));
            }
            row.addView(picker, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            pickers[i] = picker;
        }

        TextView title = new TextView(activity);
        title.setText(titleText);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleTextSize);
        title.setGravity(Gravity.CENTER);
        title.setPadding(0, 30, 0, 30);
        title.setBackgroundColor(topBackgroundColor);

        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setCustomTitle(title)
                .setView(row)
                .setNegativeButton(cancelText, null)
                .setPositiveButton(submitText, (d, which) -> {
                    if (listener != null) {
                        listener.onAddressPicked(valueOf(0, pickers[0]), valueOf(1, pickers[1]), valueOf(2, pickers[2]));
                    }
                })
                .create();
        dialog.show();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(submitTextColor);
    }

    private String valueOf(int column, NumberPicker picker) {
        ArrayList<String> values = columns[column];
        return values == null || values.isEmpty() ? "" : values.get(picker.getValue());
    }
}
