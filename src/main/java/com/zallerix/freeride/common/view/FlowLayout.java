/*
 * Lays out tag TextViews left to right and starts a new row when the next tag would pass the right
 * edge, using one spacing between tags and between rows. addTags replaces all children with one
 * styled TextView per Tag. Each tag's click handler toggles its own selected state, and in radio
 * mode clears the others first. onMeasure and onLayout apply the same wrap test to visible
 * children, so the rows laid out match the measured height.
 */
package com.zallerix.freeride.common.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zallerix.freeride.R;
import com.zallerix.freeride.home.model.Tag;

import java.util.List;

/**
 * 标签流式布局: tags wrap onto new lines; a tap toggles the tag (one at a time when radio) and
 * reports its index, name, id and new checked state.
 */
public class FlowLayout extends ViewGroup {

    public interface OnTagClickListener {
        void onClick(int index, String text, String id, boolean isChecked);
    }

    private boolean radio;
    private OnTagClickListener tagListener;
    /**
     * 10 dp in pixels, used both horizontally and vertically; the tag padding is derived from it.
     */
    private final int spacing;

    public FlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        spacing = (int) (10 * getResources().getDisplayMetrics().density);
    }

    public void addTags(Context context, List<Tag> tags) {
        removeAllViews();
        // A null list leaves the layout empty.
        if (tags == null) return;
        for (Tag tag : tags) {
            addTag(context, tag.getName(), String.valueOf(tag.getId()));
        }
    }

    /** true: single choice, false: multiple choice */
    public void setRadio(boolean radio) {
        this.radio = radio;
    }

    public void setTagOnClickListener(OnTagClickListener listener) {
        this.tagListener = listener;
    }

    protected void addTag(Context context, String name, String id) {
        TextView tv = new TextView(context);
        // Horizontal padding is 1.5 × spacing and vertical padding 0.5 × spacing: at density 3, 45
        // px and 15 px.
        int h = spacing * 3 / 2, v = spacing / 2;
        tv.setPadding(h, v, h, v);
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        tv.setText(name);
        tv.setBackgroundResource(R.drawable.view_tag_bg);
        // Selected tags get white text and all others darkgray.
        tv.setTextColor(new ColorStateList(new int[][]{{android.R.attr.state_selected}, {}},
                new int[]{ContextCompat.getColor(context, R.color.white), ContextCompat.getColor(context, R.color.darkgray)}));
        tv.setOnClickListener(view -> {
            boolean checked = !view.isSelected();
            // In radio mode, a tap that selects clears every tag first. A tap that deselects only
            // clears itself, so no tag may end up chosen.
            if (radio && checked) {
                for (int i = 0; i < getChildCount(); i++) {
                    getChildAt(i).setSelected(false);
                }
            }
            view.setSelected(checked);
            if (tagListener != null) {
                // The index is looked up at click time, so it reflects the current child order.
                tagListener.onClick(indexOfChild(view), name, id, checked);
            }
        });
        addView(tv, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        // With an UNSPECIFIED width there is no limit, so all tags stay on one row.
        boolean bounded = MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED;
        int x = 0, y = 0, lineHeight = 0, widest = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int w = child.getMeasuredWidth(), hgt = child.getMeasuredHeight();
            // x > 0 keeps a tag wider than the row on a row of its own. x includes the trailing
            // spacing: with max 300, spacing 30 and widths 120, 120, 100, x is 300 after two tags,
            // 300 + 100 > 300, so the third tag wraps.
            if (bounded && x > 0 && x + w > maxWidth) {
                x = 0;
                y += lineHeight + spacing;
                lineHeight = 0;
            }
            x += w + spacing;
            // Subtracts the trailing spacing so the width ends at the last tag's right edge, 270
            // in that example.
            widest = Math.max(widest, x - spacing);
            lineHeight = Math.max(lineHeight, hgt);
        }
        int width = widest + getPaddingLeft() + getPaddingRight();
        int height = y + lineHeight + getPaddingTop() + getPaddingBottom();
        // resolveSize uses the exact size for EXACTLY and caps the result at the parent's size for
        // AT_MOST.
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft(), y = getPaddingTop(), lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            int w = child.getMeasuredWidth(), hgt = child.getMeasuredHeight();
            // Same test as onMeasure, shifted by the left padding.
            if (x > getPaddingLeft() && x + w > maxRight) {
                x = getPaddingLeft();
                y += lineHeight + spacing;
                lineHeight = 0;
            }
            child.layout(x, y, x + w, y + hgt);
            x += w + spacing;
            lineHeight = Math.max(lineHeight, hgt);
        }
    }
}
