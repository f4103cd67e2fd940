/*
 * Gives typed access to the views of the reservation layout: a Fresco SimpleDraweeView logo, ten
 * TextViews and three LinearLayout rows. The static block maps thirteen ids to slots 1 to 13, the
 * root is slot 0, and the constructor casts each slot into a public field. No variables are
 * declared, so executeBindings sets nothing on these views. Callers fill them directly through the
 * fields. The single dirty flag only tells whether a pass is pending. The inflate overloads and
 * bind produce instances, and bind first checks the root's layout tag.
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
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Binding for R.layout.reservation: a trip with its driver, tags and the booking button.
 */
public class ReservationBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final TextView address;
    @NonNull
    public final LinearLayout label;
    @NonNull
    public final SimpleDraweeView logo;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final TextView name;
    @NonNull
    public final TextView number;
    @NonNull
    public final TextView plate;
    @NonNull
    public final TextView site;
    @NonNull
    public final LinearLayout tel;
    @NonNull
    public final TextView time;
    @NonNull
    public final LinearLayout topBack;
    @NonNull
    public final TextView total;
    @NonNull
    public final LinearLayout triporder;
    @NonNull
    public final TextView way;
    private long mDirtyFlags = -1L;

    static {
        // Each id's number is the array index the constructor reads it from. For example,
        // R.id.address at 11 comes back as bindings[11] into address.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.top_back, 1);
        sViewsWithIds.put(R.id.logo, 2);
        sViewsWithIds.put(R.id.name, 3);
        sViewsWithIds.put(R.id.plate, 4);
        sViewsWithIds.put(R.id.number, 5);
        sViewsWithIds.put(R.id.tel, 6);
        sViewsWithIds.put(R.id.time, 7);
        sViewsWithIds.put(R.id.total, 8);
        sViewsWithIds.put(R.id.site, 9);
        sViewsWithIds.put(R.id.way, 10);
        sViewsWithIds.put(R.id.address, 11);
        sViewsWithIds.put(R.id.label, 12);
        sViewsWithIds.put(R.id.triporder, 13);
    }

    public ReservationBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 14 slots: the root at 0 and the thirteen ids above.
        final Object[] bindings = mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Fields are assigned in name order, not slot order. The index in each cast is what ties a
        // field to its id.
        this.address = (TextView) bindings[11];
        this.label = (LinearLayout) bindings[12];
        // The cast requires R.id.logo to be a SimpleDraweeView in the layout, or construction
        // fails with a ClassCastException.
        this.logo = (SimpleDraweeView) bindings[2];
        this.name = (TextView) bindings[3];
        this.number = (TextView) bindings[5];
        this.plate = (TextView) bindings[4];
        this.site = (TextView) bindings[9];
        this.tel = (LinearLayout) bindings[6];
        this.time = (TextView) bindings[7];
        // topBack is slot 1, the first id put in the static table.
        this.topBack = (LinearLayout) bindings[1];
        this.total = (TextView) bindings[8];
        this.triporder = (LinearLayout) bindings[13];
        this.way = (TextView) bindings[10];
        setRootTag(root);
        // Leaves a pending pass until the first executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Guarded by this binding's lock, like every read and write of the flag.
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
        // Only resets the flag, because no view here is driven by data.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ReservationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ReservationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ReservationBinding>inflate(inflater, R.layout.reservation, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ReservationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ReservationBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates detached, with no parent, and hands the root to bind.
        return bind(inflater.inflate(R.layout.reservation, null, false), bindingComponent);
    }

    @NonNull
    public static ReservationBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ReservationBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects a root whose tag is null or another layout's marker, naming that tag in the
        // RuntimeException.
        if (!"layout/reservation_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ReservationBinding(bindingComponent, view);
    }
}
