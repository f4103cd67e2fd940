/*
 * Settings row: init inflates R.layout.view_user_row into this horizontal, vertically centred
 * layout and keeps its label view, which callers fill through getClassname.
 */
package com.zallerix.freeride.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zallerix.freeride.R;

/**
 * 设置页的一行: label on the left, arrow on the right.
 */
public class UserLinearLayout extends LinearLayout {
    private TextView classname;

    public UserLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        LayoutInflater.from(getContext()).inflate(R.layout.view_user_row, this, true);
        // The layout must contain R.id.view_user_classname; otherwise getClassname returns null.
        classname = findViewById(R.id.view_user_classname);
    }

    public TextView getClassname() {
        return classname;
    }
}
