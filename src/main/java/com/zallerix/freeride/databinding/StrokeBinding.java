/*
 * Binds the stroke layout, a root holding two selectable containers, and keeps no variables or
 * observers. The constructor maps the root and the two ids into a three-slot array and stores them
 * in fields. After that, each rebind that invalidateAll requests only clears the single dirty bit.
 * The static factories are the only route to an instance: one inflates with a parent, the other
 * inflates without a parent and checks the marker tag in bind().
 */
package com.zallerix.freeride.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.zallerix.freeride.R;

/**
 * Binding for R.layout.stroke: the trips tab with its two entries.
 */
public class StrokeBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Gives select_release slot 1 and select_reserve slot 2 in the array mapBindings returns.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final LinearLayout selectRelease;
    @NonNull
    public final LinearLayout selectReserve;
    /**
     * Set to all ones, then to 0x1 by the constructor's invalidateAll, and to 0 by each
     * executeBindings.
     */
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.select_release, 1);
        sViewsWithIds.put(R.id.select_reserve, 2);
    }

    public StrokeBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero observed fields, so no listener is ever registered and onFieldChange never has
        // work.
        super(bindingComponent, root, 0);
        // Three slots: root, select_release and select_reserve.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the marker tag from the root once mapping is done. A later bind() on the same
        // view would then fail the tag check.
        this.mboundView0.setTag(null);
        this.selectRelease = (LinearLayout) bindings[1];
        this.selectReserve = (LinearLayout) bindings[2];
        // Attaches this binding to the root view, where the library can find it again.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Even without variables, a rebind is still scheduled, so hasPendingBindings stays
            // true until executeBindings runs.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variables in this layout.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // No expressions to evaluate, so the pass only marks the binding clean.
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static StrokeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static StrokeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<StrokeBinding>inflate(inflater, R.layout.stroke, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static StrokeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static StrokeBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates detached and validates through bind(), so a wrong layout resource surfaces here
        // as a RuntimeException.
        return bind(inflater.inflate(R.layout.stroke, null, false), bindingComponent);
    }

    @NonNull
    public static StrokeBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static StrokeBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Accepts only a root whose tag is this layout's marker. Anything else, null included,
        // throws with the tag it saw.
        if (!"layout/stroke_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new StrokeBinding(bindingComponent, view);
    }
}
