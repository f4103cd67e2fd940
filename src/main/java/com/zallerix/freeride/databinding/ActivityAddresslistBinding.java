/*
 * Wraps the activity_addresslist layout: it collects each view that has an id into a public field
 * and passes a StateModel down to the included empty-state layout's binding. The static tables
 * tell mapBindings which slot of its array each view or include fills, and the constructor casts
 * those slots into the fields. A new model, or a whole-object change notice from the current one,
 * sets bit 0 of mDirtyFlags, and invalidateAll sets bit 1. executeBindings consumes both bits to
 * push the model into emptyLayout. Instances come from the inflate overloads or from bind, which
 * checks the root's tag first.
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
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zallerix.freeride.BR;
import com.zallerix.freeride.R;
import com.zallerix.freeride.common.state.StateModel;
import com.zallerix.freeride.common.view.MikyouLetterListView;

public class ActivityAddresslistBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final FrameLayout container;
    @NonNull
    public final MikyouLetterListView idLetterview;
    @NonNull
    public final ListView idListview;
    @Nullable
    private StateModel mStateModel;
    /**
     * Bit 0 (0x1) marks a changed StateModel and bit 1 (0x2) marks a full invalidation; the
     * starting -1 is replaced by 2 when the constructor calls invalidateAll.
     */
    private long mDirtyFlags = -1;
    @NonNull
    private final LinearLayout rootLayout;
    @Nullable
    private final WidgetLayoutEmptyBinding emptyLayout;
    @NonNull
    public final TextView titlename;
    @NonNull
    public final LinearLayout topBack;

    public ActivityAddresslistBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The last argument reserves one observed-object slot, which setStateModel uses as local
        // field id 0.
        super(bindingComponent, root, 1);
        // Builds a 7-slot array, the same size given to the include table, filled from the ids in
        // sViewsWithIds and the include in sIncludes.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.container = (FrameLayout) bindings[1];
        // Clears the tag mapBindings read to find this view, which has no id entry.
        this.container.setTag(null);
        this.idLetterview = (MikyouLetterListView) bindings[6];
        this.idListview = (ListView) bindings[5];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.emptyLayout = (WidgetLayoutEmptyBinding) bindings[2];
        // Makes the include a child of this binding, so its rebind requests are routed through
        // this one.
        this.setContainedBinding(this.emptyLayout);
        this.titlename = (TextView) bindings[4];
        this.topBack = (LinearLayout) bindings[3];
        // Stores this binding on the root view so it can later be looked up from that view.
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so a pending bit 0 is dropped; bit 1 alone still passes the
            // 0x3 mask in executeBindings.
            this.mDirtyFlags = 2;
        }
        this.emptyLayout.invalidateAll();
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // The included binding's pending work counts as this binding's pending work.
        if (this.emptyLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(final int variableId, @Nullable final Object variable) {
        boolean variableSet = true;
        // stateModel is the only variable known here; any other id returns false and stores
        // nothing.
        if (BR.stateModel == variableId) {
            this.setStateModel((StateModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setStateModel(@Nullable final StateModel StateModel) {
        // Moves the observer at slot 0 from the previous model to this one, so its notices reach
        // onFieldChange with localFieldId 0.
        this.updateRegistration(0, StateModel);
        this.mStateModel = StateModel;
        synchronized (this) {
            this.mDirtyFlags |= 0x1L;
        }
        this.notifyPropertyChanged(BR.stateModel);
        super.requestRebind();
    }

    @Nullable
    public StateModel getStateModel() {
        return this.mStateModel;
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        boolean onChangeStateModel = false;
        switch (localFieldId) {
            case 0: {
                onChangeStateModel = this.onChangeStateModel((StateModel) object, fieldId);
                break;
            }
        }
        return onChangeStateModel;
    }

    private boolean onChangeStateModel(final StateModel StateModel, final int fieldId) {
        // Only a whole-object notice (BR._all) marks the model dirty; a change to a single
        // property returns false and schedules no rebind.
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0L;
        synchronized (this) {
            // Reads and clears the flags under the lock, so a change arriving during this pass
            // sets fresh bits for the next pass instead of being lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        final StateModel stateModel = this.mStateModel;
        // Right after construction the flags are 2, and 2 & 0x3 = 2. After only setStateModel they
        // are 1, and 1 & 0x3 = 1. In both cases the model is passed on.
        if ((dirtyFlags & 0x3L) != 0x0L) {
            this.emptyLayout.setStateModel(stateModel);
        }
        // Runs the include's pending bindings now, in this same pass.
        executeBindingsOn(this.emptyLayout);
    }

    @NonNull
    public static ActivityAddresslistBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityAddresslistBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot, @Nullable final DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ActivityAddresslistBinding>inflate(inflater, R.layout.activity_addresslist, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityAddresslistBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityAddresslistBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_addresslist, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityAddresslistBinding bind(@NonNull final View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityAddresslistBinding bind(@NonNull final View view, @Nullable final DataBindingComponent bindingComponent) {
        // The root must carry exactly this tag; any other view throws instead of being bound.
        if (!"layout/activity_addresslist_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityAddresslistBinding(bindingComponent, view);
    }

    static {
        (sIncludes = new IncludedLayouts(7)).setIncludes(1, new String[] { "widget_layout_empty" }, new int[] { 2 }, new int[] { R.layout.widget_layout_empty });
        (sViewsWithIds = new SparseIntArray()).put(R.id.top_back, 3);
        ActivityAddresslistBinding.sViewsWithIds.put(R.id.titlename, 4);
        ActivityAddresslistBinding.sViewsWithIds.put(R.id.id_listview, 5);
        ActivityAddresslistBinding.sViewsWithIds.put(R.id.id_letterview, 6);
    }
}
