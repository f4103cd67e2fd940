/*
 * Text view that draws a 1 dp rounded border with 4 dp corners over its normal drawing. The border
 * uses the colour given to setBorderColor, or the current text colour until that is called.
 */
package com.zallerix.freeride.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * 带圆角边框的文字, border colour set with setBorderColor (defaults to the text colour).
 */
public class TextViewBorder extends AppCompatTextView {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    /**
     * Boxed so that null can mean no colour was set; once a colour is set, the border no longer
     * follows the text colour.
     */
    private Integer borderColor;

    public TextViewBorder(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        paint.setStyle(Paint.Style.STROKE);
        // Stroke width of 1 dp, for example 3 px at density 3.
        paint.setStrokeWidth(getResources().getDisplayMetrics().density);
    }

    public void setBorderColor(int color) {
        borderColor = color;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float half = paint.getStrokeWidth() / 2;
        // Insetting by half the stroke keeps the whole line inside the view; a stroke centred on
        // the edge would lose half its width.
        rect.set(half, half, getWidth() - half, getHeight() - half);
        paint.setColor(borderColor != null ? borderColor : getCurrentTextColor());
        float radius = 4 * getResources().getDisplayMetrics().density;
        canvas.drawRoundRect(rect, radius, radius, paint);
    }
}
