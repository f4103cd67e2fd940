/*
 * Gives callers direct references to the ten views of the install layout, so each settings row,
 * the version text and the log-out text can be reached without lookups. The static id table feeds
 * mapBindings in the constructor, which fills a ten-slot array that the constructor unpacks into
 * fields. Every static inflate and bind method ends in that constructor. With no variables or
 * observables, the dirty flag only records whether a first pass is still pending, and
 * executeBindings merely clears it.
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
import com.zallerix.freeride.common.view.UserLinearLayout;

/**
 * Binding for R.layout.install: the settings rows, version and log-out.
 */
public class InstallBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final UserLinearLayout address;
    @NonNull
    public final UserLinearLayout chan;
    @NonNull
    public final UserLinearLayout guide;
    @NonNull
    public final UserLinearLayout linkname;
    @NonNull
    public final TextView loginOut;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final TextView myversion;
    @NonNull
    public final UserLinearLayout on;
    @NonNull
    public final UserLinearLayout rideuser;
    @NonNull
    public final LinearLayout topBack;
    /**
     * Starts with every bit set, so the binding counts as pending from construction; invalidateAll
     * in the constructor then narrows it to 0x1.
     */
    private long mDirtyFlags = -1L;

    static {
        // Maps each view id to its slot in the bindings array. Slot 0 is the root and is found
        // without an id, so the table starts at 1 and the size passed to mapBindings is 10.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.top_back, 1);
        sViewsWithIds.put(R.id.linkname, 2);
        sViewsWithIds.put(R.id.address, 3);
        sViewsWithIds.put(R.id.rideuser, 4);
        sViewsWithIds.put(R.id.guide, 5);
        sViewsWithIds.put(R.id.on, 6);
        sViewsWithIds.put(R.id.chan, 7);
        sViewsWithIds.put(R.id.myversion, 8);
        sViewsWithIds.put(R.id.login_out, 9);
    }

    public InstallBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 0 tells the base class there are no observable slots to register.
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clearing the root's tag means a later bind call on this same view fails the tag check in
        // bind and throws.
        this.mboundView0.setTag(null);
        this.address = (UserLinearLayout) bindings[3];
        this.chan = (UserLinearLayout) bindings[7];
        this.guide = (UserLinearLayout) bindings[5];
        this.linkname = (UserLinearLayout) bindings[2];
        this.loginOut = (TextView) bindings[9];
        this.myversion = (TextView) bindings[8];
        this.on = (UserLinearLayout) bindings[6];
        this.rideuser = (UserLinearLayout) bindings[4];
        this.topBack = (LinearLayout) bindings[1];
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
        // With no bound expressions, running bindings only resets the flag, so hasPendingBindings
        // turns false.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static InstallBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static InstallBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<InstallBinding>inflate(inflater, R.layout.install, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static InstallBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static InstallBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, so the root gets no layout params from a
        // parent, then goes through the tag check in bind.
        return bind(inflater.inflate(R.layout.install, null, false), bindingComponent);
    }

    @NonNull
    public static InstallBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static InstallBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root inflated from this layout carries this tag. Any other view, or one already
        // bound here, is rejected.
        if (!"layout/install_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new InstallBinding(bindingComponent, view);
    }
}
