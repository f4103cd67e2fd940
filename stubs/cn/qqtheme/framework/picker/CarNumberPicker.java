// Stand-in for AndroidPicker's CarNumberPicker: a dialog picking a plate prefix (province abbreviation + letter).
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

public class CarNumberPicker {

    private static final String[] PROVINCES = {"京", "津", "冀", "晋", "蒙", "辽", "吉", "黑", "沪", "苏", "浙",
            "皖", "闽", "赣", "鲁", "豫", "鄂", "湘", "粤", "桂", "琼", "渝", "川", "贵", "云", "藏", "陕", "甘",
            "青", "宁", "新"};
    private static final String[] LETTERS = new String[26];

    static {
        for (int i = 0; i < 26; i++) {
            LETTERS[i] = String.valueOf((char) ('A' + i));
        }
    }

    public interface OnWheelLinkageListener {
        void onLinkage(int firstIndex, int secondIndex, int thirdIndex);
    }

    /** One wheel entry. */
    public static class Item {
        private final String name;

        Item(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }

    private final Activity activity;
    private int firstIndex;
    private int secondIndex;
    private OnWheelLinkageListener listener;

    public CarNumberPicker(Activity activity) {
        this.activity = activity;
    }

    /** Wheel setting (visible rows around the selection); the stand-in uses NumberPickers. */
    public void setOffset(int offset) {
    }

    /** Called with the new selection when the user confirms (there is no third wheel: index 0). */
    public void setOnWheelLinkageListener(OnWheelLinkageListener listener) {
        this.listener = listener;
    }

    public Item getSelectedFirstItem() {
        return new Item(PROVINCES[firstIndex]);
    }

    public Item getSelectedSecondItem() {
        return new Item(LETTERS[secondIndex]);
    }

    public void show() {
        NumberPicker first = wheel(PROVINCES, firstIndex);
        NumberPicker second = wheel(LETTERS, secondIndex);
        LinearLayout row = new LinearLayout(activity);
        row.setGravity(Gravity.CENTER);
        row.addView(first, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        row.addView(second, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        new AlertDialog.Builder(activity)
                .setView(row)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", (d, which) -> {
                    firstIndex = first.getValue();
                    secondIndex = second.getValue();
                    if (listener != null) {
                        listener.onLinkage(firstIndex, secondIndex, 0);
                    }
                })
                .show();
    }

    private NumberPicker wheel(String[] values, int index) {
        NumberPicker picker = new NumberPicker(activity);
        picker.setMinValue(0);
        picker.setMaxValue(values.length - 1);
        picker.setDisplayedValues(values);
        picker.setValue(index);
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        return picker;
    }
}
