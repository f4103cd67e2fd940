/*
 * Binds the push layout to typed view fields. The static table gives each view id a slot, the
 * constructor has the library map the inflated tree into a 20-slot array, and each slot is cast
 * into its public field. The binding holds no variables, so its dirty flags only record whether a
 * binding pass is still due. The constructor ends with invalidateAll, which schedules
 * executeBindings; that pass clears the flags, and hasPendingBindings then reports false.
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
import android.widget.ScrollView;
import android.widget.TextView;

import com.zallerix.freeride.R;
import com.zallerix.freeride.common.view.ClearableEditText;
import com.zallerix.freeride.common.view.CustomButton;

public class PushBinding extends ViewDataBinding {

    /**
     * This layout has no includes, so mapBindings resolves views only through sViewsWithIds.
     */
    private static final
    @Nullable
    ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final
    @Nullable
    SparseIntArray sViewsWithIds;

    static {
        // Slots start at 1 because slot 0 is the root view. The constructor reads each field back
        // from the same index, so renumbering an entry here means changing the matching cast
        // below.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.top_back, 1);
        sViewsWithIds.put(R.id.titlename, 2);
        sViewsWithIds.put(R.id.fromto_container, 3);
        sViewsWithIds.put(R.id.select_site, 4);
        sViewsWithIds.put(R.id.address, 5);
        sViewsWithIds.put(R.id.destination, 6);
        sViewsWithIds.put(R.id.address_text, 7);
        sViewsWithIds.put(R.id.way_text, 8);
        sViewsWithIds.put(R.id.total, 9);
        sViewsWithIds.put(R.id.total_name, 10);
        sViewsWithIds.put(R.id.select_time, 11);
        sViewsWithIds.put(R.id.year, 12);
        sViewsWithIds.put(R.id.label, 13);
        sViewsWithIds.put(R.id.labelbz, 14);
        sViewsWithIds.put(R.id.label_name, 15);
        sViewsWithIds.put(R.id.svMain, 16);
        sViewsWithIds.put(R.id.select_phone, 17);
        sViewsWithIds.put(R.id.phone, 18);
        sViewsWithIds.put(R.id.push, 19);
    }

    // views
    public final
    @NonNull
    ClearableEditText address;
    public final
    @NonNull
    ClearableEditText addressText;
    public final
    @NonNull
    LinearLayout destination;
    public final
    @NonNull
    LinearLayout fromtoContainer;
    public final
    @NonNull
    LinearLayout label;
    public final
    @NonNull
    LinearLayout labelName;
    public final
    @NonNull
    TextView labelbz;
    public final
    @NonNull
    ClearableEditText phone;
    public final
    @NonNull
    CustomButton push;
    public final
    @NonNull
    LinearLayout rootView;
    public final
    @NonNull
    LinearLayout selectPhone;
    public final
    @NonNull
    LinearLayout selectSite;
    public final
    @NonNull
    LinearLayout selectTime;
    public final
    @NonNull
    ScrollView svMain;
    public final
    @NonNull
    TextView titlename;
    public final
    @NonNull
    LinearLayout topBack;
    public final
    @NonNull
    LinearLayout total;
    public final
    @NonNull
    TextView totalName;
    public final
    @NonNull
    ClearableEditText wayText;
    public final
    @NonNull
    TextView year;
    /**
     * Starts at -1L, with every bit set, so the binding counts as pending until its first pass.
     * invalidateAll narrows this to 0x1 and executeBindings resets it to 0. Reads and writes
     * happen under this binding's monitor.
     */
    private long mDirtyFlags = -1L;

    public PushBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 0 is the count of observed fields, so onFieldChange never has a registration to
        // dispatch.
        super(bindingComponent, root, 0);
        // The result holds slot 0 for the root and slots 1 to 19 from sViewsWithIds. If the view
        // at an id has a different type from its field, the cast below throws ClassCastException.
        final Object[] bindings = mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds);
        this.address = (ClearableEditText) bindings[5];
        this.addressText = (ClearableEditText) bindings[7];
        this.destination = (LinearLayout) bindings[6];
        this.fromtoContainer = (LinearLayout) bindings[3];
        this.label = (LinearLayout) bindings[13];
        this.labelName = (LinearLayout) bindings[15];
        this.labelbz = (TextView) bindings[14];
        this.phone = (ClearableEditText) bindings[18];
        this.push = (CustomButton) bindings[19];
        this.rootView = (LinearLayout) bindings[0];
        this.rootView.setTag(null);
        this.selectPhone = (LinearLayout) bindings[17];
        this.selectSite = (LinearLayout) bindings[4];
        this.selectTime = (LinearLayout) bindings[11];
        this.svMain = (ScrollView) bindings[16];
        this.titlename = (TextView) bindings[2];
        this.topBack = (LinearLayout) bindings[1];
        this.total = (LinearLayout) bindings[9];
        this.totalName = (TextView) bindings[10];
        this.wayText = (ClearableEditText) bindings[8];
        this.year = (TextView) bindings[12];
        // Attaches this binding to the root view, so the library can find the binding from the
        // view later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Plain assignment replaces any earlier bits. The lock covers only the flag, and
            // requestRebind is called after the lock is released.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero bit means a pass is due. This holds right after the field initializer,
            // because of the -1L start.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Takes and clears the flags in one locked step, so a change that arrives during the pass
        // sets fresh bits for the next pass.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
    }

    @NonNull
    public static PushBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component. The four-argument form inflates through DataBindingUtil and
        // attaches the view to root when attachToRoot is true.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PushBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<PushBinding>inflate(inflater, R.layout.push, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static PushBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PushBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, so no container resolves the root's layout params. The result
        // then goes through bind for the tag check.
        return bind(inflater.inflate(R.layout.push, null, false), bindingComponent);
    }

    @NonNull
    public static PushBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PushBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The tag confirms that the view came from the push layout. Any other view, including one
        // with no tag, throws RuntimeException before any field is mapped.
        if (!"layout/push_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new PushBinding(bindingComponent, view);
    }
}
