/*
 * Holds typed references to the city_item layout's views, among them a RecyclerView, and passes a
 * StateModel down to an included widget_layout_empty binding. A model change sets dirty bit 0x1
 * and a full invalidate sets 0x2. executeBindings forwards the stored model to the included
 * binding whenever either bit is set, then runs that binding's own pass. The included binding is
 * invalidated and checked for pending work together with this one.
 */
package com.zallerix.freeride.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zallerix.freeride.BR;
import com.zallerix.freeride.R;
import com.zallerix.freeride.common.state.StateModel;

public class CityItemBinding extends ViewDataBinding  {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    // views
    @NonNull
    public final ImageView city;
    @NonNull
    public final TextView contactDialog;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final FrameLayout mboundView1;
    /**
     * Included layout's binding, stored in slot 2 inside the FrameLayout at slot 1.
     */
    @Nullable
    private final WidgetLayoutEmptyBinding mboundView11;
    @NonNull
    public final RecyclerView recyCity;
    @NonNull
    public final RelativeLayout sTop;
    @NonNull
    public final TextView titlename;
    @NonNull
    public final LinearLayout topBack;
    @NonNull
    public final ImageView userinstall;
    // variables
    @Nullable
    private StateModel mStateModel;

    public CityItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // One observable local field, slot 0, which holds the StateModel registration.
        super(bindingComponent, root, 1);
        // Ten slots: 0 is the root, 1 the FrameLayout with the include, 2 the included binding,
        // and 3 to 9 come from sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.city = (ImageView) bindings[7];
        this.contactDialog = (TextView) bindings[9];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (FrameLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView11 = (WidgetLayoutEmptyBinding) bindings[2];
        // Makes this binding the container of the included binding, so the two rebind together.
        setContainedBinding(this.mboundView11);
        this.recyCity = (RecyclerView) bindings[8];
        this.sTop = (RelativeLayout) bindings[3];
        this.titlename = (TextView) bindings[6];
        this.topBack = (LinearLayout) bindings[4];
        this.userinstall = (ImageView) bindings[5];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A full rebind replaces any pending model bit 0x1 with 0x2; both pass the same
                // mask in executeBindings.
                mDirtyFlags = 0x2L;
        }
        mboundView11.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The included binding's flags are separate, so its pending work is checked as well.
        if (mboundView11.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.stateModel == variableId) {
            setStateModel((StateModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setStateModel(@Nullable StateModel StateModel) {
        // The parameter named StateModel is the value being registered. Slot 0's listener moves to
        // it, so its changes reach onFieldChange with localFieldId 0.
        updateRegistration(0, StateModel);
        this.mStateModel = StateModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.stateModel);
        super.requestRebind();
    }
    @Nullable
    public StateModel getStateModel() {
        return mStateModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeStateModel((StateModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeStateModel(StateModel StateModel, int fieldId) {
        // Only BR._all marks the binding dirty and returns true; a change reported for any other
        // field id is ignored.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        StateModel stateModel = mStateModel;
        // Example: the first pass after construction sees 0x2, and 0x2 & 0x3 is nonzero, so the
        // model is forwarded even if it is still null.
        if ((dirtyFlags & 0x3L) != 0) {





            this.mboundView11.setStateModel(stateModel);
        }
        // The included binding's pass always runs, even when no bit in the mask was set.
        executeBindingsOn(mboundView11);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    @NonNull
    public static CityItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static CityItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<CityItemBinding>inflate(inflater, R.layout.city_item, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static CityItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static CityItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, then bind checks the root tag.
        return bind(inflater.inflate(R.layout.city_item, null, false), bindingComponent);
    }
    @NonNull
    public static CityItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static CityItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root tagged layout/city_item_0 is accepted; any other tag, including null, throws
        // before the constructor runs.
        if (!"layout/city_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new CityItemBinding(bindingComponent, view);
    }
    static {
        // Sized to the ten binding slots; the include sits in slot 1 and its binding in slot 2.
        sIncludes = new IncludedLayouts(10);
        sIncludes.setIncludes(1,
                new String[] {"widget_layout_empty"},
                new int[] {2},
                new int[] {R.layout.widget_layout_empty});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.s_top, 3);
        sViewsWithIds.put(R.id.top_back, 4);
        sViewsWithIds.put(R.id.userinstall, 5);
        sViewsWithIds.put(R.id.titlename, 6);
        sViewsWithIds.put(R.id.city, 7);
        sViewsWithIds.put(R.id.recy_city, 8);
        sViewsWithIds.put(R.id.contact_dialog, 9);
    }
}
