/*
 * Bottom tab bar. init inflates R.layout.view_bottom_layout into this layout, keeps the three tab
 * groups in order and gives each one a click handler that highlights it and then reports the
 * clicked view's id. The first tab is highlighted on creation, and setResidAndColor changes the
 * highlight from code without firing the callback.
 */
package com.zallerix.freeride.common.view;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zallerix.freeride.R;

/**
 * 底部导航: three tabs (shoppingLayout, moduleLayout, order_cartLayout). A tap highlights the tab
 * and reports its view id.
 */
public class MyBottomLayout extends LinearLayout {

    public interface ICallbackListener {
        void click(int id);
    }

    /**
     * Both icon arrays are indexed in the same order as tabs, so each must keep three entries.
     */
    private static final int[] ICONS_ON = {R.mipmap.view_tab_home_on, R.mipmap.view_tab_trip_on, R.mipmap.view_tab_me_on};
    private static final int[] ICONS_OFF = {R.mipmap.view_tab_home_off, R.mipmap.view_tab_trip_off, R.mipmap.view_tab_me_off};
    private ViewGroup[] tabs;
    private ICallbackListener listener;

    public MyBottomLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOrientation(HORIZONTAL);
        LayoutInflater.from(getContext()).inflate(R.layout.view_bottom_layout, this, true);
        tabs = new ViewGroup[]{findViewById(R.id.shoppingLayout), findViewById(R.id.moduleLayout),
                findViewById(R.id.order_cartLayout)};
        for (int i = 0; i < tabs.length; i++) {
            final int index = i;
            tabs[i].setOnClickListener(v -> {
                setResidAndColor(index);
                // Reports the tab view's id rather than its index, so callers compare the value
                // against the R.id constants.
                if (listener != null) listener.click(v.getId());
            });
        }
        setResidAndColor(0);
    }

    /** 选中第 index 个 tab */
    public void setResidAndColor(int index) {
        // Child 0 of each tab must be an ImageView and child 1 a TextView. The selected tab gets
        // the on icon and R.color.order, the others the off icon and R.color.sdarkgray. An index
        // outside 0 to 2 turns every tab off.
        for (int i = 0; i < tabs.length; i++) {
            boolean on = i == index;
            ((ImageView) tabs[i].getChildAt(0)).setImageResource(on ? ICONS_ON[i] : ICONS_OFF[i]);
            ((TextView) tabs[i].getChildAt(1)).setTextColor(ContextCompat.getColor(getContext(),
                    on ? R.color.order : R.color.sdarkgray));
        }
    }

    public void setOnCallbackListener(ICallbackListener listener) {
        this.listener = listener;
    }
}
