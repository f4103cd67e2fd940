/*
 * Data binding for R.layout.code with no variables, so the binding only maps views. The static
 * table pairs four view ids with slots in the array that mapBindings fills, and the constructor
 * casts each slot to its field, with slot 0 as the root. mDirtyFlags starts with all bits set;
 * invalidateAll sets it to 1 and asks for a rebind, and executeBindings clears it to 0, which is
 * the only thing hasPendingBindings reads. The inflate and bind overloads all end in bind or
 * DataBindingUtil, using the default component unless one is given.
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
import android.widget.TextView;

import com.zallerix.freeride.R;

/**
 * Binding for R.layout.code: the pickup code as text and QR image, and the delivery address.
 */
public class CodeBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final TextView codeText;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final ImageView qrcodeImg;
    @NonNull
    public final TextView site;
    @NonNull
    public final LinearLayout topBack;
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        // Each value is a slot index in the bindings array; the root takes slot 0 and is not
        // listed, which is why 5 slots are requested below.
        sViewsWithIds.put(R.id.top_back, 1);
        sViewsWithIds.put(R.id.code_text, 2);
        sViewsWithIds.put(R.id.qrcode_img, 3);
        sViewsWithIds.put(R.id.site, 4);
    }

    public CodeBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 0 is the number of observable fields this binding tracks, so onFieldChange never has
        // a field to handle.
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        // Removes the layout tag that bind checked; setRootTag then links this binding to the root
        // view.
        this.mboundView0.setTag(null);
        this.codeText = (TextView) bindings[2];
        this.qrcodeImg = (ImageView) bindings[3];
        this.site = (TextView) bindings[4];
        this.topBack = (LinearLayout) bindings[1];
        setRootTag(root);
        // Marks the binding dirty so that a first, empty executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only bit 0 is used; any nonzero value means a rebind is pending.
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

    /**
     * Accepts every id and value without storing anything, so callers always see success.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variables in this layout.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no tracked fields there is nothing to react to, so no change triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // There is nothing to bind; the pass only clears the dirty flag, under the same lock
            // that hasPendingBindings uses.
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static CodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static CodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil chooses the binding class from the layout id, and this overload lets a
        // parent and an attach flag be passed.
        return DataBindingUtil.<CodeBinding>inflate(inflater, R.layout.code, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static CodeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static CodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent and goes through bind, so the tag check below applies.
        return bind(inflater.inflate(R.layout.code, null, false), bindingComponent);
    }

    @NonNull
    public static CodeBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static CodeBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The tag "layout/code_0" marks a root inflated from this layout; any other view,
        // including one with no tag, throws.
        if (!"layout/code_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new CodeBinding(bindingComponent, view);
    }
}
