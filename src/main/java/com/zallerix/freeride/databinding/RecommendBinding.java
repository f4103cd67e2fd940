/*
 * Holds direct references to the eight named views of the recommend layout plus its root
 * NestedScrollView. These views are found by id alone, since the layout has no includes. This
 * binding has no variables or observed fields, so a bind pass only clears the dirty flag and
 * changes no view. Callers use the public fields to set content and listeners themselves.
 * Instances come from the static inflate and bind methods, and bind checks the root's layout tag
 * first.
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

import com.zallerix.freeride.R;
import com.zallerix.freeride.common.view.CustomButton;
import com.library.CustomTextView;

public class RecommendBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final TextView association;
    @NonNull
    public final CustomTextView code;
    @NonNull
    public final View fenge;
    @NonNull
    public final TextView reward;
    @NonNull
    public final RelativeLayout sTop;
    @NonNull
    public final CustomButton share;
    @NonNull
    public final TextView titlename;
    @NonNull
    public final LinearLayout topBack;
    /**
     * Root view of the layout, held in slot 0; it is kept private, and only the id-mapped views
     * are exposed.
     */
    @NonNull
    private final NestedScrollView mboundView0;
    private long mDirtyFlags;

    static {
        // No includes, so every view comes from the id map into slots 1 to 8.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.s_top, 1);
        sViewsWithIds.put(R.id.top_back, 2);
        sViewsWithIds.put(R.id.titlename, 3);
        sViewsWithIds.put(R.id.reward, 4);
        sViewsWithIds.put(R.id.fenge, 5);
        sViewsWithIds.put(R.id.association, 6);
        sViewsWithIds.put(R.id.code, 7);
        sViewsWithIds.put(R.id.share, 8);
    }

    public RecommendBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero observed fields: nothing is watched for changes, which is why onFieldChange always
        // returns false.
        super(bindingComponent, root, 0);
        // Nine slots: the root at 0 plus the eight id-mapped views.
        Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.mDirtyFlags = -1;
        this.association = (TextView) bindings[6];
        this.code = (CustomTextView) bindings[7];
        this.fenge = (View) bindings[5];
        this.mboundView0 = (NestedScrollView) bindings[0];
        // Clears the layout tag that bind matched, as mapBindings has finished using it.
        this.mboundView0.setTag(null);
        this.reward = (TextView) bindings[4];
        this.sTop = (RelativeLayout) bindings[1];
        this.share = (CustomButton) bindings[8];
        this.titlename = (TextView) bindings[3];
        this.topBack = (LinearLayout) bindings[2];
        setRootTag(root);
        // Sets the flag to 1 and requests a rebind, whose only effect is to reset the flag to 0.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        boolean pending;
        synchronized (this) {
            // Pending only between invalidateAll and the next executeBindings, since no variable
            // can mark this binding dirty.
            if (this.mDirtyFlags != 0) {
                pending = true;
            } else {
                pending = false;
            }
        }
        return pending;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for any id and stores nothing, so the value passed in is discarded.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clears the dirty flag under the lock; there are no expressions to evaluate, so no view
        // is touched.
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    @NonNull
    public static RecommendBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component from DataBindingUtil when the caller supplies none.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static RecommendBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<RecommendBinding>inflate(inflater, R.layout.recommend, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static RecommendBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static RecommendBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and binds directly, so the caller must attach the returned view.
        return bind(inflater.inflate(R.layout.recommend, null, false), bindingComponent);
    }

    @NonNull
    public static RecommendBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static RecommendBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Any other tag, null included, means the view is not this layout's root, and the
        // exception reports the tag found.
        if ("layout/recommend_0".equals(view.getTag())) {
            return new RecommendBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
