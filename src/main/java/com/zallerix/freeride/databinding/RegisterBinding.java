/*
 * Holds the views of the register layout, from the username, pass and mode input fields to the
 * check box and register button. These views are located by id, and the root NestedScrollView is
 * exposed as scroll. This binding has no variables and observes nothing, so executeBindings only
 * resets the dirty flag and leaves every view unchanged. Callers read input and set listeners
 * through the public fields. The static inflate overloads route through DataBindingUtil or through
 * bind. Before constructing, bind checks that the view carries this layout's tag.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zallerix.freeride.R;
import com.zallerix.freeride.common.view.ClearableEditText;
import com.zallerix.freeride.common.view.CustomButton;
import com.library.CustomTextView;

public class RegisterBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final CheckBox check;
    @NonNull
    public final ClearableEditText mode;
    @NonNull
    public final ClearableEditText pass;
    @NonNull
    public final CustomButton register;
    @NonNull
    public final RelativeLayout sTop;
    /**
     * Root of the layout, slot 0; unlike the other bindings it is public, so callers can scroll it
     * directly.
     */
    @NonNull
    public final NestedScrollView scroll;
    @NonNull
    public final TextView selectXy;
    @NonNull
    public final CustomTextView sendverify;
    @NonNull
    public final TextView titlename;
    @NonNull
    public final LinearLayout topBack;
    @NonNull
    public final ClearableEditText username;
    /**
     * Holds only the invalidation bit, value 1; nothing else ever sets it.
     */
    private long mDirtyFlags;

    static {
        // No includes; views 1 to 10 are found through the id map alone.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.s_top, 1);
        sViewsWithIds.put(R.id.top_back, 2);
        sViewsWithIds.put(R.id.titlename, 3);
        sViewsWithIds.put(R.id.username, 4);
        sViewsWithIds.put(R.id.pass, 5);
        sViewsWithIds.put(R.id.mode, 6);
        sViewsWithIds.put(R.id.sendverify, 7);
        sViewsWithIds.put(R.id.check, 8);
        sViewsWithIds.put(R.id.select_xy, 9);
        sViewsWithIds.put(R.id.register, 10);
    }

    public RegisterBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero observed fields, so no listener is registered and onFieldChange always returns
        // false.
        super(bindingComponent, root, 0);
        // Eleven slots: the root at index 0 plus ten id-mapped views.
        Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.mDirtyFlags = -1;
        this.check = (CheckBox) bindings[8];
        this.mode = (ClearableEditText) bindings[6];
        this.pass = (ClearableEditText) bindings[5];
        this.register = (CustomButton) bindings[10];
        this.sTop = (RelativeLayout) bindings[1];
        this.scroll = (NestedScrollView) bindings[0];
        // Clears the layout tag on the root now that mapBindings has used it; bind checks that tag
        // before construction.
        this.scroll.setTag(null);
        this.selectXy = (TextView) bindings[9];
        this.sendverify = (CustomTextView) bindings[7];
        this.titlename = (TextView) bindings[3];
        this.topBack = (LinearLayout) bindings[2];
        this.username = (ClearableEditText) bindings[4];
        setRootTag(root);
        // The last step in the constructor; it replaces the -1 set above with 1 and schedules a
        // rebind that just clears it.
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
            // True only between invalidateAll and the next executeBindings, because there is no
            // variable to make the binding dirty.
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
        // Reports success for any id but keeps nothing, so setting a variable on this binding has
        // no effect.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Reading and zeroing under the lock keeps hasPendingBindings consistent with the flag
        // reset; no view is updated.
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    @NonNull
    public static RegisterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Falls back to the default component from DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static RegisterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Inflates against root for layout params; the view is attached only when attachToRoot is
        // true.
        return DataBindingUtil.<RegisterBinding>inflate(inflater, R.layout.register, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static RegisterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static RegisterBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates detached and binds at once, so the caller must add the view to a hierarchy.
        return bind(inflater.inflate(R.layout.register, null, false), bindingComponent);
    }

    @NonNull
    public static RegisterBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static RegisterBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only this layout's root passes; any other view throws with the tag it carried, which may
        // be null.
        if ("layout/register_0".equals(view.getTag())) {
            return new RegisterBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
