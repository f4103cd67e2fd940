/*
 * Gives typed access to the views of the ride_userlist layout and binds no variables, so each
 * rebind only clears a flag. Every inflate and bind factory ends in the constructor. There,
 * mapBindings sorts the inflated views into an eight-slot array, and each slot is copied into a
 * final field. The fields are set once and never change, so callers can keep references to them
 * for as long as they hold the binding.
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
import android.widget.TextView;

import com.zallerix.freeride.R;
import com.zallerix.freeride.common.view.ClearableEditText;
import com.zallerix.freeride.common.view.CustomButton;

/**
 * Binding for R.layout.ride_userlist: add or edit one rider.
 */
public class RideUserlistBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the array mapBindings fills. Slot 0 is always the root, so
     * these ids take slots 1 to 7, and the constructor reads them back at the same indexes.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final CustomButton add;
    @NonNull
    public final ClearableEditText document;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final ClearableEditText phone;
    @NonNull
    public final LinearLayout selectTypesof;
    @NonNull
    public final LinearLayout topBack;
    @NonNull
    public final TextView typesof;
    @NonNull
    public final ClearableEditText username;
    /**
     * Starts with every bit set. The constructor's call to invalidateAll narrows it to 0x1, and
     * executeBindings resets it to 0; hasPendingBindings reports only whether it is nonzero.
     */
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.top_back, 1);
        sViewsWithIds.put(R.id.username, 2);
        sViewsWithIds.put(R.id.phone, 3);
        sViewsWithIds.put(R.id.select_typesof, 4);
        sViewsWithIds.put(R.id.typesof, 5);
        sViewsWithIds.put(R.id.document, 6);
        sViewsWithIds.put(R.id.add, 7);
    }

    public RideUserlistBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The last argument is the count of observed local fields. It is zero because nothing
        // observable is ever registered, which is why onFieldChange always answers false.
        super(bindingComponent, root, 0);
        // Eight slots: the root plus the seven ids in sViewsWithIds. The length must grow together
        // with that table, or the casts below would read past the array.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        // bind() requires the root's plain tag to hold the layout marker before this constructor
        // runs. Clearing it here means a second bind() on the same root finds a null tag and
        // throws.
        this.mboundView0.setTag(null);
        this.add = (CustomButton) bindings[7];
        this.document = (ClearableEditText) bindings[6];
        this.phone = (ClearableEditText) bindings[3];
        this.selectTypesof = (LinearLayout) bindings[4];
        this.topBack = (LinearLayout) bindings[1];
        this.typesof = (TextView) bindings[5];
        this.username = (ClearableEditText) bindings[2];
        // Stores this binding on the root view, so the data-binding library can later look it up
        // from the view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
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
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static RideUserlistBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the process-wide default component, which may be null, as the nullable parameter of
        // the overload allows.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static RideUserlistBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<RideUserlistBinding>inflate(inflater, R.layout.ride_userlist, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static RideUserlistBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static RideUserlistBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then goes through bind(), so the tag
        // check below guards this path too.
        return bind(inflater.inflate(R.layout.ride_userlist, null, false), bindingComponent);
    }

    @NonNull
    public static RideUserlistBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static RideUserlistBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only the root of this layout carries this marker. A view from another layout, or a root
        // already bound once and whose tag is now null, fails the check and raises a
        // RuntimeException that names the tag it found.
        if (!"layout/ride_userlist_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new RideUserlistBinding(bindingComponent, view);
    }
}
