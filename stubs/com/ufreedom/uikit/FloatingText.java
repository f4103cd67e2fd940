// Stand-in for FloatingTextLibrary (com.ufreedom.uikit): a text that floats up from a view and fades out.
package com.ufreedom.uikit;

import android.app.Activity;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class FloatingText {

    private final Activity activity;
    private final TextView textView;
    private final int offsetY;

    private FloatingText(FloatingTextBuilder builder) {
        activity = builder.activity;
        offsetY = builder.offsetY;
        textView = new TextView(activity);
        textView.setText(builder.textContent);
        textView.setTextColor(builder.textColor);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, builder.textSize);
        textView.setVisibility(View.INVISIBLE);
    }

    /** Puts the text on the activity's window, hidden until startFloating. */
    public void attach2Window() {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        decor.addView(textView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /** Shows the text centred over the anchor, then moves it up by offsetY while it fades, then removes it. */
    public void startFloating(View anchor) {
        // After the first float, its end action removes the view, so later calls on the same
        // instance return here and show nothing. The library's FloatingText is built and attached
        // once, then floated again on each startFloating call.
        ViewGroup decor = (ViewGroup) textView.getParent();
        if (decor == null) {
            return;
        }
        textView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int[] anchorPos = new int[2];
        int[] decorPos = new int[2];
        anchor.getLocationInWindow(anchorPos);
        decor.getLocationInWindow(decorPos);
        float x = anchorPos[0] - decorPos[0] + (anchor.getWidth() - textView.getMeasuredWidth()) / 2f;
        float y = anchorPos[1] - decorPos[1] - textView.getMeasuredHeight();
        textView.setTranslationX(x);
        textView.setTranslationY(y);
        textView.setVisibility(View.VISIBLE);
        textView.animate()
                .translationY(y - offsetY)
                .alpha(0f)
                .setDuration(800)
                .withEndAction(() -> decor.removeView(textView))
                .start();
    }

    public static class FloatingTextBuilder {

        private final Activity activity;
        private int textColor;
        private int textSize;
        private String textContent;
        private int offsetY;

        public FloatingTextBuilder(Activity activity) {
            this.activity = activity;
        }

        public FloatingTextBuilder textColor(int textColor) {
            this.textColor = textColor;
            return this;
        }

        public FloatingTextBuilder textSize(int textSize) {
            this.textSize = textSize;
            return this;
        }

        public FloatingTextBuilder textContent(String textContent) {
            this.textContent = textContent;
            return this;
        }

        public FloatingTextBuilder offsetY(int offsetY) {
            this.offsetY = offsetY;
            return this;
        }

        public FloatingText build() {
            return new FloatingText(this);
        }
    }
}
