// Stand-in for CustomTextView (jiaowenzheng): the app only uses it as a plain TextView.
package com.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class CustomTextView extends TextView {

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
