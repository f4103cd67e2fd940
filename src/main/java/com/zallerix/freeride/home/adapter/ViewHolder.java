/*
 * Gives adapters a per-row cache. getHolder returns the holder stored in a recycled row's tag.
 * getView finds each child once and then serves it from the SparseArray.
 */
package com.zallerix.freeride.home.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

/**
 * Row holder for CommonAdapter: inflates the row once, keeps itself as the row's tag and caches
 * the child views it has looked up.
 */
public class ViewHolder {
    private final SparseArray<View> mViews = new SparseArray<>();
    private final View mConvertView;

    private ViewHolder(Context context, int layoutId) {
        // Inflated with no parent, so the root's own layout params are not applied.
        mConvertView = LayoutInflater.from(context).inflate(layoutId, null);
        mConvertView.setTag(this);
    }

    /**
     * Reuses the holder of a recycled row, or inflates a new row when convertView is null.
     */
    public static ViewHolder getHolder(Context context, View convertView, int position, int layoutId) {
        if (convertView == null) {
            return new ViewHolder(context, layoutId);
        }
        // The tag is cast straight back, so every recycled row must have come from this class.
        // position is not used.
        return (ViewHolder) convertView.getTag();
    }

    public View getConvertView() {
        return mConvertView;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        // On a cache miss the view is looked up once. An id that is not found is stored as null
        // and looked up again next time.
        View view = mViews.get(viewId);
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return (T) view;
    }

    public ViewHolder setText(int viewId, CharSequence text) {
        TextView textView = getView(viewId);
        textView.setText(text);
        return this;
    }
}
