/*
 * Five-star rating view holding a mark from 0 to 5. onMeasure sizes the view to five 26 dp stars
 * with 8 dp gaps plus padding. onDraw paints each star in the off colour, then paints the part
 * covered by the mark in the on colour. onTouchEvent turns the finger's x into a new mark, rounded
 * up to a whole star or to a tenth depending on integerMark. The mark changes only by touch and is
 * read through getStarMark.
 */
package com.zallerix.freeride.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.zallerix.freeride.R;

/**
 * 评分星星 (5 stars): touching or sliding sets the mark, whole stars or tenths
 * (setIntegerMark).
 */
public class StarBar extends View {
    private static final int COUNT = 5;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path star = new Path();
    /**
     * Current rating, 0 to 5, kept from the last touch.
     */
    private float starMark;
    private boolean integerMark = true;
    private final int starSize;
    private final int gap;

    public StarBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StarBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        starSize = (int) (26 * density);
        gap = (int) (8 * density);
    }

    /** 是否只允许整数分 */
    public void setIntegerMark(boolean integerMark) {
        this.integerMark = integerMark;
    }

    public float getStarMark() {
        return starMark;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Example at density 2: 5 * 52 + 4 * 16 = 324 px wide and 52 px high before padding;
        // resolveSize lets the parent's spec shrink or fix these sizes.
        setMeasuredDimension(resolveSize(COUNT * starSize + (COUNT - 1) * gap + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(starSize + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    private void buildStar(float left, float top) {
        star.reset();
        // An inner radius of 0.4 r forms the notches, and the ten points alternate between outer
        // and inner radius every 36 degrees.
        float r = starSize / 2f, cx = left + r, cy = top + r, inner = r * 0.4f;
        for (int i = 0; i < 10; i++) {
            // Starting at -PI/2 puts the first outer point straight up.
            double a = Math.PI / 5 * i - Math.PI / 2;
            float rad = i % 2 == 0 ? r : inner;
            float x = cx + (float) (rad * Math.cos(a)), y = cy + (float) (rad * Math.sin(a));
            if (i == 0) star.moveTo(x, y); else star.lineTo(x, y);
        }
        star.close();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int off = ContextCompat.getColor(getContext(), R.color.view_star_off);
        int on = ContextCompat.getColor(getContext(), R.color.view_star_on);
        for (int i = 0; i < COUNT; i++) {
            float left = getPaddingLeft() + i * (starSize + gap);
            buildStar(left, getPaddingTop());
            paint.setColor(off);
            canvas.drawPath(star, paint);
            // Share of this star to fill: with a mark of 2.3, stars 0 and 1 get 1, star 2 gets 0.3
            // and stars 3 and 4 get 0.
            float fill = Math.min(1f, Math.max(0f, starMark - i));
            if (fill > 0) {
                canvas.save();
                // The clip lets through only the left fill share of the star's width, so part
                // marks show as part stars.
                canvas.clipRect(left, 0, left + starSize * fill, getHeight());
                paint.setColor(on);
                canvas.drawPath(star, paint);
                canvas.restore();
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_UP) {
            float x = event.getX() - getPaddingLeft();
            // Example at density 2, with 52 px stars and 16 px gaps: x 150 gives index 2 and
            // within (150 - 136) / 52 = 0.27, so the raw mark is 2.27; it becomes 3 with
            // integerMark or 2.3 without.
            int index = (int) (x / (starSize + gap));
            // A touch in a gap counts as the whole star before it, because within is capped at 1.
            float within = Math.min(1f, (x - index * (starSize + gap)) / starSize);
            // The clamp gives 0 for touches left of the stars and 5 for touches past the last one.
            float mark = Math.max(0f, Math.min(COUNT, index + within));
            mark = integerMark ? (float) Math.ceil(mark) : (float) Math.ceil(mark * 10) / 10f;
            // The view redraws only when the rounded mark changes.
            if (mark != starMark) {
                starMark = mark;
                invalidate();
            }
            return true;
        }
        return super.onTouchEvent(event);
    }
}
