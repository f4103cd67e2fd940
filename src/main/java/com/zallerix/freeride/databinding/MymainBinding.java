/*
 * Gives typed access to the views of the mymain layout, with no data variables and no included
 * layouts. inflate and bind produce an instance after checking the root tag. The constructor maps
 * six slots by id and then requests a first rebind. Binding work reduces to one dirty bit:
 * invalidateAll sets it, hasPendingBindings reports it, and executeBindings clears it without
 * touching any view.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zallerix.freeride.R;
import com.zallerix.freeride.common.view.MyBottomLayout;
import com.zallerix.freeride.common.view.NoScrollViewPager;
import com.library.CustomTextView;

public class MymainBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final CustomTextView back;
    @NonNull
    public final MyBottomLayout bnve;
    @NonNull
    public final RelativeLayout homeView;
    @NonNull
    public final ImageView iamge;
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final NoScrollViewPager vp;
    private long mDirtyFlags;

    static {
        // No included layouts, so mapBindings gets null for them.
        sIncludes = null;
        // Slots 1 to 5 are looked up by id; slot 0 is the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.home_view, 1);
        sViewsWithIds.put(R.id.iamge, 2);
        sViewsWithIds.put(R.id.back, 3);
        sViewsWithIds.put(R.id.vp, 4);
        sViewsWithIds.put(R.id.bnve, 5);
    }

    public MymainBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero observable registration slots, since nothing in this layout is observed.
        super(bindingComponent, root, 0);
        // Every bit is set here until invalidateAll narrows it to bit 0.
        this.mDirtyFlags = -1L;
        // Six slots: the root plus the five ids above; each cast below must match the layout's
        // view type at that slot.
        Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.back = (CustomTextView) bindings[3];
        this.bnve = (MyBottomLayout) bindings[5];
        this.homeView = (RelativeLayout) bindings[1];
        this.iamge = (ImageView) bindings[2];
        this.rootView = (LinearLayout) bindings[0];
        // The root has no id entry in sViewsWithIds; its tag is cleared after mapping.
        this.rootView.setTag(null);
        this.vp = (NoScrollViewPager) bindings[4];
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0 is the only flag used; it stays set until executeBindings runs.
            this.mDirtyFlags = 1L;
        }

        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                // True from construction until the first executeBindings, and again after each
                // invalidateAll.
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
        // The whole pass is clearing the flag under the lock; no view is updated from data.
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

    }

    @NonNull
    public static MymainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static MymainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates R.layout.mymain, optionally into root, and returns this
        // binding.
        return DataBindingUtil.<MymainBinding>inflate(inflater, R.layout.mymain, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static MymainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static MymainBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, then validates and binds the root through bind.
        return bind(inflater.inflate(R.layout.mymain, null, false), bindingComponent);
    }

    @NonNull
    public static MymainBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static MymainBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Any root whose tag is not layout/mymain_0, including a null tag, makes bind throw.
        if (!"layout/mymain_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }

        return new MymainBinding(bindingComponent, view);
    }
}
