/*
 * Exposes the views of the password layout as typed public fields: a back row, three
 * ClearableEditText inputs (phone, mode, pass), a CustomTextView sendverify and a CustomButton
 * comitOk. The static block maps six view ids to slots 1 to 6, and the root occupies slot 0. The
 * constructor casts each slot to its field. The binding carries no variables, so its dirty flag
 * only marks that a pass is pending. Callers get an instance through the inflate overloads or
 * bind, and bind refuses a root whose tag is not this layout's marker.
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
import com.zallerix.freeride.common.view.ClearableEditText;
import com.zallerix.freeride.common.view.CustomButton;
import com.library.CustomTextView;

/**
 * Binding for R.layout.password: reset the password with an SMS code.
 */
public class PasswordBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final LinearLayout back;
    @NonNull
    public final CustomButton comitOk;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final ClearableEditText mode;
    @NonNull
    public final ClearableEditText pass;
    @NonNull
    public final ClearableEditText phone;
    @NonNull
    public final CustomTextView sendverify;
    private long mDirtyFlags = -1L;

    static {
        // The number given to each id decides which array index the constructor reads. For
        // example, R.id.comit_ok at 6 comes back as bindings[6] into comitOk.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.back, 1);
        sViewsWithIds.put(R.id.phone, 2);
        sViewsWithIds.put(R.id.mode, 3);
        sViewsWithIds.put(R.id.sendverify, 4);
        sViewsWithIds.put(R.id.pass, 5);
        sViewsWithIds.put(R.id.comit_ok, 6);
    }

    public PasswordBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 7 covers the root at slot 0 plus the six mapped ids.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        // The marker tag is removed from the root so that setRootTag can record this binding on
        // it.
        this.mboundView0.setTag(null);
        this.back = (LinearLayout) bindings[1];
        this.comitOk = (CustomButton) bindings[6];
        this.mode = (ClearableEditText) bindings[3];
        this.pass = (ClearableEditText) bindings[5];
        this.phone = (ClearableEditText) bindings[2];
        this.sendverify = (CustomTextView) bindings[4];
        setRootTag(root);
        // Leaves one pending pass, which the first executeBindings clears.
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
        // Read under the same lock that executeBindings holds while clearing, so the check sees a
        // whole value.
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
        // No view is set from data here. The pass only resets the flag.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static PasswordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PasswordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<PasswordBinding>inflate(inflater, R.layout.password, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static PasswordBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PasswordBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflated detached, without a parent, and then validated by bind.
        return bind(inflater.inflate(R.layout.password, null, false), bindingComponent);
    }

    @NonNull
    public static PasswordBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PasswordBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A root with no tag, or with another layout's tag, throws a RuntimeException here.
        if (!"layout/password_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new PasswordBinding(bindingComponent, view);
    }
}
