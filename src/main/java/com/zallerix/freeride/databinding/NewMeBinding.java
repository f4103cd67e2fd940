/*
 * Gives typed access to the views of the new_me layout, which has no data variables and no
 * included layouts. inflate and bind check the root tag and construct an instance. The constructor
 * maps twelve view slots, ten of them by id, then requests a first rebind. After that, a single
 * dirty bit is the only state: invalidateAll sets it, hasPendingBindings reports it, and
 * executeBindings clears it without changing any view.
 */
package com.zallerix.freeride.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.classic.common.MultipleStatusView;
import com.zallerix.freeride.R;

public class NewMeBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final TextView content;
    @NonNull
    public final TextView content2;
    @NonNull
    private final NestedScrollView scrollView;
    @NonNull
    private final LinearLayout contentLayout;
    @NonNull
    public final MultipleStatusView multiplestatusview;
    @NonNull
    public final TextView newdata;
    @NonNull
    public final TextView newdata2;
    @NonNull
    public final RelativeLayout sTop;
    @NonNull
    public final LinearLayout selectLove;
    @NonNull
    public final LinearLayout selectOffer;
    @NonNull
    public final TextView titlename;
    @NonNull
    public final LinearLayout topBack;
    private long mDirtyFlags;

    static {
        // Nothing is included, so mapBindings receives null in place of include data.
        sIncludes = null;
        // Slots 2 to 11 are found by id; slot 0 is the scrolling root and slot 1 the LinearLayout,
        // neither of which has an id entry.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.s_top, 2);
        sViewsWithIds.put(R.id.top_back, 3);
        sViewsWithIds.put(R.id.titlename, 4);
        sViewsWithIds.put(R.id.multiplestatusview, 5);
        sViewsWithIds.put(R.id.select_love, 6);
        sViewsWithIds.put(R.id.content, 7);
        sViewsWithIds.put(R.id.newdata, 8);
        sViewsWithIds.put(R.id.select_offer, 9);
        sViewsWithIds.put(R.id.content2, 10);
        sViewsWithIds.put(R.id.newdata2, 11);
    }

    public NewMeBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // No observable registration slots are reserved, because no variable is bound.
        super(bindingComponent, root, 0);
        // All bits stay set until invalidateAll narrows them to bit 0.
        this.mDirtyFlags = -1L;
        // Twelve slots: the root, the inner LinearLayout and the ten ids; each cast below must
        // agree with the view type the layout declares at that slot.
        Object[] bindings = mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds);
        this.content = (TextView) bindings[7];
        this.content2 = (TextView) bindings[10];
        this.scrollView = (NestedScrollView) bindings[0];
        // The root and the inner LinearLayout, at slots 0 and 1, have their tags cleared after
        // mapping.
        this.scrollView.setTag(null);
        this.contentLayout = (LinearLayout) bindings[1];
        this.contentLayout.setTag(null);
        this.multiplestatusview = (MultipleStatusView) bindings[5];
        this.newdata = (TextView) bindings[8];
        this.newdata2 = (TextView) bindings[11];
        this.sTop = (RelativeLayout) bindings[2];
        this.selectLove = (LinearLayout) bindings[6];
        this.selectOffer = (LinearLayout) bindings[9];
        this.titlename = (TextView) bindings[4];
        this.topBack = (LinearLayout) bindings[3];
        this.setRootTag(root);
        // Schedules the first pass, whose only effect is to clear the dirty flag.
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0 alone is used; it remains set until executeBindings runs.
            this.mDirtyFlags = 1L;
        }

        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Reports pending work from construction until the first executeBindings, and again
            // after every invalidateAll.
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;

        return variableSet;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {

        // Returns false for every id, so no field change ever marks this binding dirty.
        switch (localFieldId) {
            default: {
                return false;
            }
        }
    }

    protected void executeBindings() {
        // Clearing the flag under the lock is all the pass does; no view changes here.
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

    }

    @NonNull
    public static NewMeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static NewMeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates R.layout.new_me, attaching it to root if requested, and returns
        // this binding.
        return DataBindingUtil.<NewMeBinding>inflate(inflater, R.layout.new_me, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static NewMeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static NewMeBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates detached from any parent, then hands the root view to bind for the tag check.
        return bind(inflater.inflate(R.layout.new_me, null, false), bindingComponent);
    }

    @NonNull
    public static NewMeBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static NewMeBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A root view must carry the tag layout/new_me_0; any other tag, or none, throws a
        // RuntimeException that shows the tag found.
        if (!"layout/new_me_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }

        return new NewMeBinding(bindingComponent, view);
    }
}
