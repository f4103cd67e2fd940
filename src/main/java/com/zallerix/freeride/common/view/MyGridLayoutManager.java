/*
 * GridLayoutManager that catches an IndexOutOfBoundsException thrown during layout and prints it
 * instead of crashing, and turns off predictive item animations.
 */
package com.zallerix.freeride.common.view;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * GridLayoutManager that skips a layout pass instead of crashing when the data was changed
 * without a notify (see MyLinearLayoutManager).
 */
public class MyGridLayoutManager extends GridLayoutManager {

    public MyGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            // The exception is swallowed and that layout pass is left unfinished; the next pass
            // starts again from the adapter's current state.
            e.printStackTrace();
        }
    }

    @Override
    public boolean supportsPredictiveItemAnimations() {
        // Returning false makes RecyclerView skip the pre-layout pass used for predictive
        // animations.
        return false;
    }
}
