/*
 * Wraps the bind layout: sixteen views become public fields, one per slot of the mapBindings
 * array, with the root NestedScrollView in slot 0. The layout has no variables, no observed
 * objects and no includes. Because of that, the dirty-flag logic only records whether a pass is
 * pending, and executeBindings just clears it. Instances are created through inflate, or through
 * bind after its tag check.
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

public class BindBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final TextView association;
    @NonNull
    public final CheckBox check;
    @NonNull
    public final ClearableEditText code;
    @NonNull
    public final View fenge;
    @NonNull
    public final LinearLayout loginLiner;
    @NonNull
    public final CustomButton loginOk;
    @NonNull
    public final ClearableEditText mode;
    @NonNull
    public final RelativeLayout sTop;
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
    @NonNull
    public final RelativeLayout wxlayout;
    @NonNull
    public final LinearLayout wxlogin;
    /**
     * Only zero versus nonzero is ever tested; the constructor's invalidateAll replaces the
     * starting -1 with 1.
     */
    private long mDirtyFlags = -1;

    public BindBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero observed-object slots, so nothing can reach onFieldChange.
        super(bindingComponent, root, 0);
        // The array has 16 slots: the root plus the fifteen id-mapped views.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds);
        this.association = (TextView) bindings[14];
        this.check = (CheckBox) bindings[8];
        this.code = (ClearableEditText) bindings[7];
        this.fenge = (View) bindings[13];
        this.loginLiner = (LinearLayout) bindings[11];
        this.loginOk = (CustomButton) bindings[10];
        this.mode = (ClearableEditText) bindings[5];
        this.sTop = (RelativeLayout) bindings[1];
        this.scroll = (NestedScrollView) bindings[0];
        // Clears the tag mapBindings used to locate the root view, which has no id entry.
        this.scroll.setTag(null);
        this.selectXy = (TextView) bindings[9];
        this.sendverify = (CustomTextView) bindings[6];
        this.titlename = (TextView) bindings[3];
        this.topBack = (LinearLayout) bindings[2];
        this.username = (ClearableEditText) bindings[4];
        this.wxlayout = (RelativeLayout) bindings[12];
        this.wxlogin = (LinearLayout) bindings[15];
        // Attaches this binding to the root view so it can be retrieved from that view later.
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The single bit is the whole state; no per-variable bits exist here.
            this.mDirtyFlags = 1;
        }
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // With no include, this binding's own flag is the only thing to check.
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(final int variableId, @Nullable final Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // No object is registered for observation, so there is no change to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        // The pass has no expressions to evaluate; zeroing the flags is its only effect, and
        // afterwards hasPendingBindings returns false.
        synchronized (this) {
            final long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
    }

    @NonNull
    public static BindBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static BindBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot, @Nullable final DataBindingComponent bindingComponent) {
        // Inflates via DataBindingUtil, which attaches to root only when attachToRoot is true.
        return DataBindingUtil.<BindBinding>inflate(inflater, R.layout.bind, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static BindBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static BindBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final DataBindingComponent bindingComponent) {
        // Inflates without a parent and hands the detached root to bind.
        return bind(inflater.inflate(R.layout.bind, null, false), bindingComponent);
    }

    @NonNull
    public static BindBinding bind(@NonNull final View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static BindBinding bind(@NonNull final View view, @Nullable final DataBindingComponent bindingComponent) {
        // The root view must carry exactly this tag; otherwise a RuntimeException naming the
        // actual tag is thrown.
        if (!"layout/bind_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new BindBinding(bindingComponent, view);
    }

    static {
        sIncludes = null;
        (sViewsWithIds = new SparseIntArray()).put(R.id.s_top, 1);
        BindBinding.sViewsWithIds.put(R.id.top_back, 2);
        BindBinding.sViewsWithIds.put(R.id.titlename, 3);
        BindBinding.sViewsWithIds.put(R.id.username, 4);
        BindBinding.sViewsWithIds.put(R.id.mode, 5);
        BindBinding.sViewsWithIds.put(R.id.sendverify, 6);
        BindBinding.sViewsWithIds.put(R.id.code, 7);
        BindBinding.sViewsWithIds.put(R.id.check, 8);
        BindBinding.sViewsWithIds.put(R.id.select_xy, 9);
        BindBinding.sViewsWithIds.put(R.id.login_ok, 10);
        BindBinding.sViewsWithIds.put(R.id.login_liner, 11);
        BindBinding.sViewsWithIds.put(R.id.wxlayout, 12);
        BindBinding.sViewsWithIds.put(R.id.fenge, 13);
        BindBinding.sViewsWithIds.put(R.id.association, 14);
        BindBinding.sViewsWithIds.put(R.id.wxlogin, 15);
    }
}
