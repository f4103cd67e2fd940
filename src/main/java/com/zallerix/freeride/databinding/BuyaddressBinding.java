/*
 * Holds typed references to the views of the buyaddress layout, which include several
 * ClearableEditText inputs, a Switch and a CustomButton. The static block maps each view id to a
 * slot in the array that mapBindings fills, and the constructor casts those slots into the fields
 * once. The binding has no variables and observes no objects, so its dirty-flag cycle only sets
 * one bit in invalidateAll and clears it in executeBindings. Instances come from the inflate
 * overloads or from bind on a view already inflated from this layout.
 */
package com.zallerix.freeride.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

public class BuyaddressBinding extends android.databinding.ViewDataBinding  {

    /**
     * Null because this layout includes no other binding layout, so mapBindings has no included
     * slots to fill.
     */
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to their index in the bindings array; the root and the LinearLayout at index 1
     * have no entry here and are located by their binding tags instead.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    // views
    @NonNull
    public final com.zallerix.freeride.common.view.CustomButton add;
    @NonNull
    public final android.widget.RelativeLayout addressHome;
    @NonNull
    public final android.widget.TextView city;
    @NonNull
    public final com.zallerix.freeride.common.view.ClearableEditText code;
    @NonNull
    public final com.zallerix.freeride.common.view.ClearableEditText district;
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    @NonNull
    public final com.zallerix.freeride.common.view.ClearableEditText phone;
    @NonNull
    public final android.widget.RelativeLayout sTop;
    @NonNull
    public final android.widget.ScrollView scroll;
    @NonNull
    public final android.widget.LinearLayout selectCity;
    @NonNull
    public final android.widget.Switch switchCompat;
    @NonNull
    public final android.widget.LinearLayout switchLiner;
    @NonNull
    public final android.widget.TextView titlename;
    @NonNull
    public final android.widget.LinearLayout topBack;
    @NonNull
    public final com.zallerix.freeride.common.view.ClearableEditText username;

    public BuyaddressBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The zero means no observable local fields, which is why onFieldChange can never be
        // reached with a real change.
        super(bindingComponent, root, 0);
        // Walks the view tree once and fills 15 slots: index 0 is the root, index 1 the tagged
        // LinearLayout, and indices 2 to 14 come from sViewsWithIds. Each cast below must match
        // the view type in the layout or it throws ClassCastException.
        final Object[] bindings = mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds);
        this.add = (com.zallerix.freeride.common.view.CustomButton) bindings[14];
        this.addressHome = (android.widget.RelativeLayout) bindings[0];
        // The binding tag is only needed to find the view, so it is cleared once the view is
        // mapped.
        this.addressHome.setTag(null);
        this.city = (android.widget.TextView) bindings[9];
        this.code = (com.zallerix.freeride.common.view.ClearableEditText) bindings[11];
        this.district = (com.zallerix.freeride.common.view.ClearableEditText) bindings[10];
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.phone = (com.zallerix.freeride.common.view.ClearableEditText) bindings[7];
        this.sTop = (android.widget.RelativeLayout) bindings[3];
        this.scroll = (android.widget.ScrollView) bindings[2];
        this.selectCity = (android.widget.LinearLayout) bindings[8];
        this.switchCompat = (android.widget.Switch) bindings[13];
        this.switchLiner = (android.widget.LinearLayout) bindings[12];
        this.titlename = (android.widget.TextView) bindings[5];
        this.topBack = (android.widget.LinearLayout) bindings[4];
        this.username = (com.zallerix.freeride.common.view.ClearableEditText) bindings[6];
        // Attaches this binding to the root view so it can be looked up from that view later.
        setRootTag(root);
        // The field initializer has already run by this point, so this replaces the all-ones
        // starting value with the single bit 0x1 and schedules the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true from invalidateAll until executeBindings resets the flags to zero.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No objects are registered for observation, so no field change can call for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Only reads and clears the flags; no view property is set here, so a binding pass leaves
        // the views as inflated.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    @NonNull
    public static BuyaddressBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Passes the default DataBindingComponent on to the four-argument overload, which does the
        // inflation.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static BuyaddressBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout under root, attaches it only when attachToRoot is
        // true, and returns the binding for the inflated view.
        return android.databinding.DataBindingUtil.<BuyaddressBinding>inflate(inflater, com.zallerix.freeride.R.layout.buyaddress, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static BuyaddressBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static BuyaddressBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the returned view is detached, and bind then checks its tag.
        return bind(inflater.inflate(com.zallerix.freeride.R.layout.buyaddress, null, false), bindingComponent);
    }
    @NonNull
    public static BuyaddressBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static BuyaddressBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The root of this layout carries the tag layout/buyaddress_0. Any other tag, including
        // null, means the view did not come from this layout, and the exception is thrown before
        // any cast in the constructor could fail.
        if (!"layout/buyaddress_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new BuyaddressBinding(bindingComponent, view);
    }
    static {
        sIncludes = null;
        // Numbering starts at 2 because slots 0 and 1 belong to the two tagged views that have no
        // ids.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.zallerix.freeride.R.id.scroll, 2);
        sViewsWithIds.put(com.zallerix.freeride.R.id.s_top, 3);
        sViewsWithIds.put(com.zallerix.freeride.R.id.top_back, 4);
        sViewsWithIds.put(com.zallerix.freeride.R.id.titlename, 5);
        sViewsWithIds.put(com.zallerix.freeride.R.id.username, 6);
        sViewsWithIds.put(com.zallerix.freeride.R.id.phone, 7);
        sViewsWithIds.put(com.zallerix.freeride.R.id.select_city, 8);
        sViewsWithIds.put(com.zallerix.freeride.R.id.city, 9);
        sViewsWithIds.put(com.zallerix.freeride.R.id.district, 10);
        sViewsWithIds.put(com.zallerix.freeride.R.id.code, 11);
        sViewsWithIds.put(com.zallerix.freeride.R.id.switch_liner, 12);
        sViewsWithIds.put(com.zallerix.freeride.R.id.switch_compat, 13);
        sViewsWithIds.put(com.zallerix.freeride.R.id.add, 14);
    }
}
