/*
 * Maps the reserve layout's root, back row, title, TabLayout and ViewPager into typed fields, and
 * leaves it to the caller to fill and link them. The constructor reads slots 0 to 4 from
 * mapBindings, using the id table built in the static block. With no variables, the dirty flag
 * only tracks a pending pass: invalidateAll sets it to 1 and executeBindings clears it. bind
 * checks the root's layout tag before constructing, and the inflate overloads all end there or in
 * DataBindingUtil.
 */
package com.zallerix.freeride.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zallerix.freeride.R;

/**
 * Binds the reserve layout (我的预约 and 我的保险: a tab strip over a ViewPager). It has no
 * variables and only exposes its views by id.
 */
public class ReserveBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final TabLayout tab;
    @NonNull
    public final TextView titlename;
    @NonNull
    public final LinearLayout topBack;
    @NonNull
    public final ViewPager vp;
    @NonNull
    private final LinearLayout mboundView0;
    /**
     * Has no initializer. The constructor sets it to -1 after mapBindings, and invalidateAll then
     * replaces that with 1.
     */
    private long mDirtyFlags;

    static {
        sIncludes = null;
        // Slot 0 is the LinearLayout root. Slots 1 to 4 come from these ids.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.top_back, 1);
        sViewsWithIds.put(R.id.titlename, 2);
        sViewsWithIds.put(R.id.tab, 3);
        sViewsWithIds.put(R.id.vp, 4);
    }

    public ReserveBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 5 slots: the root plus the four mapped ids.
        Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        // Every bit set. Two lines later, invalidateAll overwrites it with 1.
        this.mDirtyFlags = -1;
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // tab and vp come from slots 3 and 4. Nothing here connects the TabLayout to the
        // ViewPager.
        this.tab = (TabLayout) bindings[3];
        this.titlename = (TextView) bindings[2];
        this.topBack = (LinearLayout) bindings[1];
        this.vp = (ViewPager) bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Written under the lock, then requestRebind schedules the pass that clears it.
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero value, -1 or 1, counts as pending.
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variables are declared.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // No view takes data here, so the pass is only the reset.
            this.mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ReserveBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ReserveBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ReserveBinding>inflate(inflater, R.layout.reserve, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ReserveBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ReserveBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflated with no parent and checked by bind.
        return bind(inflater.inflate(R.layout.reserve, null, false), bindingComponent);
    }

    @NonNull
    public static ReserveBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ReserveBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root tagged with this layout's marker is wrapped. Any other tag, including null,
        // falls through to the throw.
        if ("layout/reserve_0".equals(view.getTag())) {
            return new ReserveBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
