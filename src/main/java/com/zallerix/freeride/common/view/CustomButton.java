/*
 * A button that supplies a default background and white text when its layout tag sets neither.
 */
package com.zallerix.freeride.common.view;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

import com.zallerix.freeride.R;

/**
 * 按钮: orange when enabled, grey when disabled, unless the layout gives its own background.
 */
public class CustomButton extends AppCompatButton {
    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

    public CustomButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        // getAttributeValue sees only attributes written on the tag itself, so a background or
        // textColor that comes from a style does not count as set here.
        if (attrs.getAttributeValue(ANDROID_NS, "background") == null) {
            setBackgroundResource(R.drawable.view_button_bg);
        }
        if (attrs.getAttributeValue(ANDROID_NS, "textColor") == null) {
            setTextColor(Color.WHITE);
        }
    }
}
