// Stand-in for RollViewPager (com.jude): layout-only container, the app never drives it from code.
package com.jude.rollviewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class RollPagerView extends RelativeLayout {

    public RollPagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
