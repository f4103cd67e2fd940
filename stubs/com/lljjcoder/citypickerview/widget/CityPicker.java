// Stand-in for lljjcoder CityPickerView's CityPicker: a dialog with editable province/city/district/postcode fields.
package com.lljjcoder.citypickerview.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.text.InputType;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

public class CityPicker {

    public interface OnCityItemClickListener {
        /** {province, city, district, postcode}; the postcode may be "". */
        void onSelected(String... citySelected);
    }

    private final Builder builder;
    private OnCityItemClickListener listener;

    private CityPicker(Builder builder) {
        this.builder = builder;
    }

    public void setOnCityItemClickListener(OnCityItemClickListener listener) {
        this.listener = listener;
    }

    public void show() {
        Context context = builder.context;
        LinearLayout fields = new LinearLayout(context);
        fields.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                context.getResources().getDisplayMetrics());
        fields.setPadding(pad, 0, pad, 0);
        // Any text can be typed here, unlike the library, whose wheels offer only the places in
        // its bundled data; nothing checks that the province, city and district belong together.
        EditText province = field(fields, "省份", builder.province);
        EditText city = field(fields, "城市", builder.city);
        EditText district = field(fields, "区县", builder.district);
        district.setVisibility(builder.onlyShowProvinceAndCity ? View.GONE : View.VISIBLE);
        // The library fills the postcode from its data for the chosen district; here it starts
        // empty and is typed by the user, so the listener can receive an empty string.
        EditText postcode = field(fields, "邮编", "");
        postcode.setInputType(InputType.TYPE_CLASS_NUMBER);

        TextView title = new TextView(context);
        title.setText(builder.title);
        title.setGravity(Gravity.CENTER);
        title.setPadding(pad, pad, pad, pad);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        title.setBackgroundColor(Color.parseColor(builder.titleBackgroundColor));

        AlertDialog dialog = new AlertDialog.Builder(context)
                .setCustomTitle(title)
                .setView(fields)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", (d, which) -> {
                    if (listener != null) {
                        listener.onSelected(province.getText().toString().trim(), city.getText().toString().trim(),
                                builder.onlyShowProvinceAndCity ? "" : district.getText().toString().trim(),
                                postcode.getText().toString().trim());
                    }
                })
                .create();
        dialog.show();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.parseColor(builder.confirTextColor));
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.parseColor(builder.cancelTextColor));
    }

    private EditText field(LinearLayout parent, String hint, String value) {
        EditText edit = new EditText(builder.context);
        edit.setSingleLine(true);
        edit.setHint(hint);
        edit.setText(value);
        edit.setTextSize(TypedValue.COMPLEX_UNIT_SP, builder.textSize);
        edit.setTextColor(builder.textColor);
        parent.addView(edit);
        return edit;
    }

    public static class Builder {
        private final Context context;
        private int textSize = 18;
        private int textColor = Color.BLACK;
        private String title = "选择地区";
        private String titleBackgroundColor = "#FFFFFF";
        private String confirTextColor = "#000000";
        private String cancelTextColor = "#000000";
        private String province = "";
        private String city = "";
        private String district = "";
        private boolean onlyShowProvinceAndCity;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder textSize(int textSize) {
            this.textSize = textSize;
            return this;
        }

        public Builder textColor(int textColor) {
            this.textColor = textColor;
            return this;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder titleBackgroundColor(String color) {
            titleBackgroundColor = color;
            return this;
        }

        public Builder confirTextColor(String color) {
            confirTextColor = color;
            return this;
        }

        public Builder cancelTextColor(String color) {
            cancelTextColor = color;
            return this;
        }

        public Builder province(String province) {
            this.province = province;
            return this;
        }

        public Builder city(String city) {
            this.city = city;
            return this;
        }

        public Builder district(String district) {
            this.district = district;
            return this;
        }

        public Builder onlyShowProvinceAndCity(boolean only) {
            onlyShowProvinceAndCity = only;
            return this;
        }

        // Wheel settings: the stand-in has editable fields, no wheels.
        public Builder provinceCyclic(boolean cyclic) {
            return this;
        }

        public Builder cityCyclic(boolean cyclic) {
            return this;
        }

        public Builder districtCyclic(boolean cyclic) {
            return this;
        }

        public Builder visibleItemsCount(int count) {
            return this;
        }

        public Builder itemPadding(int itemPadding) {
            return this;
        }

        public CityPicker build() {
            return new CityPicker(this);
        }
    }
}
