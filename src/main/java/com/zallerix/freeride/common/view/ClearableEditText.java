/*
 * An EditText that shows a clear icon in its right compound-drawable slot and empties itself when
 * that icon is tapped. updateClearIcon recomputes whether the icon shows after every text or focus
 * change. onTouchEvent checks the same slot to decide whether a release landed on the icon.
 */
package com.zallerix.freeride.common.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.zallerix.freeride.R;

/**
 * 带清除按钮的输入框: the clear icon shows while the field has focus and text; tapping it empties
 * the field. The tap is read in onTouchEvent, so an OnTouchListener set by a caller stays free.
 */
public class ClearableEditText extends AppCompatEditText {
    private Drawable clearIcon;

    public ClearableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        clearIcon = ContextCompat.getDrawable(getContext(), R.mipmap.view_clear);
        // 18 dp square, e.g. 54 px at density 3. setCompoundDrawables only draws a drawable whose
        // bounds were set beforehand.
        int size = (int) (18 * getResources().getDisplayMetrics().density);
        clearIcon.setBounds(0, 0, size, size);
        updateClearIcon();
    }

    private void updateClearIcon() {
        if (clearIcon == null) return; // called from the super constructor
        boolean show = hasFocus() && length() > 0;
        Drawable[] d = getCompoundDrawables();
        // Swaps drawables only when the shown state actually changes, keeping the left, top and
        // bottom drawables as they are.
        if ((d[2] == clearIcon) != show) {
            setCompoundDrawables(d[0], d[1], show ? clearIcon : null, d[3]);
        }
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        updateClearIcon();
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, android.graphics.Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        updateClearIcon();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] == clearIcon && clearIcon != null) {
            // The tap area starts at the icon's left edge: width 600, right padding 30 and icon 54
            // give x ≥ 516.
            int left = getWidth() - getPaddingRight() - clearIcon.getBounds().width();
            if (event.getX() >= left) {
                // Clearing fires onTextChanged, which hides the icon again. Returning true
                // consumes the release so it goes no further.
                setText("");
                return true;
            }
        }
        return super.onTouchEvent(event);
    }
}
