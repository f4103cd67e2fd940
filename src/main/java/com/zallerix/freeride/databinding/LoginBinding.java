/*
 * Exposes the views of the login layout as fields without binding any variable or expression. The
 * constructor maps 17 views into slots, taking the root scroll view at slot 0 and the rest by
 * resource id through the static table, and then marks the binding dirty. With no observed fields
 * and no included layouts, executeBindings only clears the dirty flag, so a rebind does no view
 * work.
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
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zallerix.freeride.R;
import com.zallerix.freeride.common.view.ClearableEditText;
import com.zallerix.freeride.common.view.CustomButton;

public class LoginBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final TextView association;
    @NonNull
    public final CheckBox check;
    @NonNull
    public final View fenge;
    @NonNull
    public final ImageView image;
    @NonNull
    public final LinearLayout loginLiner;
    @NonNull
    public final CustomButton loginOk;
    @NonNull
    public final ClearableEditText pass;
    @NonNull
    public final TextView password;
    @NonNull
    public final TextView register;
    @NonNull
    public final RelativeLayout sTop;
    @NonNull
    public final NestedScrollView scroll;
    @NonNull
    public final TextView selectXy;
    @NonNull
    public final TextView titlename;
    @NonNull
    public final LinearLayout topBack;
    @NonNull
    public final ClearableEditText username;
    @NonNull
    public final RelativeLayout wxlayout;
    @NonNull
    public final LinearLayout wxlogin;
    /**
     * A single bit, value 1, records invalidation. It starts with all bits set, and the
     * constructor resets it to 1.
     */
    private long mDirtyFlags = -1L;

    public LoginBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero observed local fields: this binding listens to no variable for changes.
        super(bindingComponent, root, 0);
        // sIncludes is null here, so every slot except the root is filled from the id table in the
        // static block.
        Object[] bindings = mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds);
        this.association = (TextView) bindings[15];
        this.check = (CheckBox) bindings[7];
        this.fenge = (View) bindings[14];
        this.image = (ImageView) bindings[11];
        this.loginLiner = (LinearLayout) bindings[12];
        this.loginOk = (CustomButton) bindings[9];
        this.pass = (ClearableEditText) bindings[6];
        this.password = (TextView) bindings[10];
        this.register = (TextView) bindings[4];
        this.sTop = (RelativeLayout) bindings[1];
        this.scroll = (NestedScrollView) bindings[0];
        this.scroll.setTag(null);
        this.selectXy = (TextView) bindings[8];
        this.titlename = (TextView) bindings[3];
        this.topBack = (LinearLayout) bindings[2];
        this.username = (ClearableEditText) bindings[5];
        this.wxlayout = (RelativeLayout) bindings[13];
        this.wxlogin = (LinearLayout) bindings[16];
        this.setRootTag(root);
        // Leaves flag 1 set, so hasPendingBindings reports true until the first executeBindings
        // clears it.
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }

        this.requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }

        // With no included layouts, pending work depends only on this binding's own flag.
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        boolean changed;
        // No local field is ever registered, so every id falls to the default branch and reports
        // no change.
        switch (localFieldId) {
            default:
                changed = false;
        }

        return changed;
    }

    protected void executeBindings() {
        synchronized (this) {
            // The flag is read and reset so that hasPendingBindings returns false afterwards; no
            // view is updated.
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
    }

    @NonNull
    public static LoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates R.layout.login under the given parent and returns the binding
        // for the new root.
        return DataBindingUtil.<LoginBinding>inflate(inflater, R.layout.login, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static LoginBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent and binds the detached root, which must carry the tag checked
        // in bind.
        return bind(inflater.inflate(R.layout.login, null, false), bindingComponent);
    }

    @NonNull
    public static LoginBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LoginBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Any root tag other than layout/login_0, null included, is rejected with a
        // RuntimeException before a binding is built.
        if (!"layout/login_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        } else {
            return new LoginBinding(bindingComponent, view);
        }
    }

    static {
        // No included layouts, so mapBindings relies on the id table and the tagged root alone.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 1 to 16 map resource ids to the fields set in the constructor; for example,
        // R.id.login_ok goes to slot 9, which becomes loginOk.
        sViewsWithIds.put(R.id.s_top, 1);
        sViewsWithIds.put(R.id.top_back, 2);
        sViewsWithIds.put(R.id.titlename, 3);
        sViewsWithIds.put(R.id.register, 4);
        sViewsWithIds.put(R.id.username, 5);
        sViewsWithIds.put(R.id.pass, 6);
        sViewsWithIds.put(R.id.check, 7);
        sViewsWithIds.put(R.id.select_xy, 8);
        sViewsWithIds.put(R.id.login_ok, 9);
        sViewsWithIds.put(R.id.password, 10);
        sViewsWithIds.put(R.id.image, 11);
        sViewsWithIds.put(R.id.login_liner, 12);
        sViewsWithIds.put(R.id.wxlayout, 13);
        sViewsWithIds.put(R.id.fenge, 14);
        sViewsWithIds.put(R.id.association, 15);
        sViewsWithIds.put(R.id.wxlogin, 16);
    }
}
