/*
 * Holds typed references to the views of the nickname layout, so a screen can wire them without
 * looking them up by id. A static table maps five view ids to slots 1 to 5, and the root takes
 * slot 0. The constructor copies each slot into a public field. The layout declares no variables,
 * so the dirty flag only records that a pass is pending, and executeBindings just clears it. Every
 * static inflate overload ends either in DataBindingUtil or in bind, and bind checks the root's
 * tag before constructing the binding.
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
 * Binding for R.layout.nickname: edits one profile text (nickname, industry, company or job).
 */
public class NicknameBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final ClearableEditText etText;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final TextView nametetel;
    @NonNull
    public final CustomButton ok;
    @NonNull
    public final TextView titlename;
    @NonNull
    public final LinearLayout topBack;
    private long mDirtyFlags = -1L;

    static {
        // The slot given to each id must match the cast in the constructor. The id put at slot 4
        // is the one read back as bindings[4] into the ClearableEditText etText.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.top_back, 1);
        sViewsWithIds.put(R.id.titlename, 2);
        sViewsWithIds.put(R.id.nametetel, 3);
        sViewsWithIds.put(R.id.et_text, 4);
        sViewsWithIds.put(R.id.ok, 5);
    }

    public NicknameBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 6 is the slot count: the root at 0 plus the five ids above. A smaller value would leave
        // the higher slots out of the array.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        // The root's tag held the layout marker that bind checked. Clearing it frees the tag
        // before setRootTag stores this binding on the root.
        this.mboundView0.setTag(null);
        this.etText = (ClearableEditText) bindings[4];
        this.nametetel = (TextView) bindings[3];
        this.ok = (CustomButton) bindings[5];
        this.titlename = (TextView) bindings[2];
        this.topBack = (LinearLayout) bindings[1];
        setRootTag(root);
        // Starts with a pending pass, so hasPendingBindings reports true until the first
        // executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The flag is written under this binding's lock, so it cannot interleave with the clear in
        // executeBindings.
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
        // Nothing in the layout is set from data, so a pass only clears the flag, after which
        // hasPendingBindings returns false.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static NicknameBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static NicknameBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<NicknameBinding>inflate(inflater, R.layout.nickname, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static NicknameBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static NicknameBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the root comes back detached. bind then checks its tag.
        return bind(inflater.inflate(R.layout.nickname, null, false), bindingComponent);
    }

    @NonNull
    public static NicknameBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static NicknameBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A root whose tag is null or belongs to another layout fails the equals check. It throws
        // a RuntimeException naming the tag that was found.
        if (!"layout/nickname_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new NicknameBinding(bindingComponent, view);
    }
}
