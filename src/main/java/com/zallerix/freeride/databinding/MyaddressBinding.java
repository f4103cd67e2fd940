/*
 * Binds the views of the myaddress layout to typed fields and forwards a StateModel into the
 * nested widget_layout_empty binding. An instance comes from inflate or bind; bind checks the root
 * tag before the constructor maps ten view slots and schedules an initial rebind. Assigning the
 * model through setStateModel or setVariable registers it for observation and sets dirty bit 0.
 * invalidateAll sets bit 1. executeBindings reads and clears both bits under this object's lock,
 * then pushes the model to the nested binding when either bit was set.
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
import android.widget.ScrollView;
import android.widget.TextView;

import com.zallerix.freeride.BR;
import com.zallerix.freeride.R;
import com.zallerix.freeride.common.state.StateModel;

public class MyaddressBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final LinearLayout add;
    @NonNull
    public final FrameLayout container;
    @NonNull
    private final LinearLayout rootView;
    @Nullable
    private final WidgetLayoutEmptyBinding emptyBinding;
    @NonNull
    private final LinearLayout contentLayout;
    @NonNull
    public final ListView rvList;
    @NonNull
    public final ScrollView scrollview;
    @NonNull
    public final TextView site;
    @NonNull
    public final TextView titlename;
    @NonNull
    public final LinearLayout topBack;
    @Nullable
    private StateModel mStateModel;
    private long mDirtyFlags;

    static {
        // Ten slots: 0 is the root, 1 is the FrameLayout container, 2 is the inner LinearLayout, 3
        // is the included empty-state binding placed inside slot 1, and 4 to 9 are the views
        // located by id.
        sIncludes = new ViewDataBinding.IncludedLayouts(10);
        sIncludes.setIncludes(1, new String[]{"widget_layout_empty"}, new int[]{3}, new int[]{R.layout.widget_layout_empty});
        // Each id resolves to the slot the constructor reads; for example, R.id.rv_list ends up in
        // bindings[9].
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.top_back, 4);
        sViewsWithIds.put(R.id.titlename, 5);
        sViewsWithIds.put(R.id.add, 6);
        sViewsWithIds.put(R.id.site, 7);
        sViewsWithIds.put(R.id.scrollview, 8);
        sViewsWithIds.put(R.id.rv_list, 9);
    }

    public MyaddressBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // One observable slot is reserved; setStateModel uses it as local field id 0.
        super(bindingComponent, root, 1);
        // Every bit is set until the invalidateAll call at the end replaces them with 2.
        this.mDirtyFlags = -1L;
        // The returned array follows the slot numbering above; each cast has to agree with the
        // view type the layout declares at that slot.
        Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.add = (LinearLayout) bindings[6];
        this.container = (FrameLayout) bindings[1];
        // Slots 0, 1 and 2 have no id entry in sViewsWithIds; each has its tag cleared after
        // mapping.
        this.container.setTag(null);
        this.rootView = (LinearLayout) bindings[0];
        this.rootView.setTag(null);
        this.emptyBinding = (WidgetLayoutEmptyBinding) bindings[3];
        // Makes the included binding a child of this one.
        this.setContainedBinding(this.emptyBinding);
        this.contentLayout = (LinearLayout) bindings[2];
        this.contentLayout.setTag(null);
        this.rvList = (ListView) bindings[9];
        this.scrollview = (ScrollView) bindings[8];
        this.site = (TextView) bindings[7];
        this.titlename = (TextView) bindings[5];
        this.topBack = (LinearLayout) bindings[4];
        this.setRootTag(root);
        // Schedules the first pass, which hands the still-null model to the included layout.
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning bit 1 clears bit 0 as well, which loses nothing because executeBindings
            // tests both bits through mask 3.
            this.mDirtyFlags = 2L;
        }

        // The full invalidation is passed on to the included layout as well.
        emptyBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        // The child's pending work also counts, because it is executed from this binding's
        // executeBindings.
        if (this.emptyBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;

        // BR.stateModel is the only accepted id; any other id is ignored and false is returned.
        switch (variableId) {
            case BR.stateModel: {
                this.setStateModel((StateModel) variable);
                break;
            }
            default: {
                variableSet = false;
                break;
            }
        }

        return variableSet;
    }

    public void setStateModel(@Nullable StateModel stateModel) {
        // Switches observation from the old model to the new one at local field id 0, so later
        // change events from the model reach onFieldChange.
        this.updateRegistration(0, stateModel);
        this.mStateModel = stateModel;
        synchronized (this) {
            // Bit 0 means the model reference changed.
            this.mDirtyFlags |= 1L;
        }

        this.notifyPropertyChanged(BR.stateModel);
        super.requestRebind();
    }

    @Nullable
    public StateModel getStateModel() {
        return this.mStateModel;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {

        // Id 0 is the sole registration, created in setStateModel.
        switch (localFieldId) {
            case 0: {
                return this.onChangeStateModel((StateModel) object, fieldId);
            }
            default: {
                return false;
            }
        }
    }

    private boolean onChangeStateModel(StateModel stateModel, int fieldId) {

        // A BR._all notification, meaning the whole object changed, sets bit 0 and returns true;
        // any single-property notification returns false and leaves the flags alone.
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 1L;
            }

            return true;
        }

        return false;
    }

    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Taking and zeroing the flags inside one synchronized block keeps bits that a
            // concurrent setter adds for the following pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        StateModel stateModel = this.mStateModel;

        // Mask 3 joins bit 0 (new model) and bit 1 (full invalidate): with flags 2 the model is
        // pushed, and with 0 it is not.
        if ((dirtyFlags & 3L) != 0L) {
            this.emptyBinding.setStateModel(stateModel);
        }

        // Always executed, so the included layout's own dirty state gets flushed even when this
        // binding had nothing to push.
        executeBindingsOn(this.emptyBinding);
    }

    @NonNull
    public static MyaddressBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static MyaddressBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates R.layout.myaddress, possibly attaching it to root, and returns
        // this binding for it.
        return DataBindingUtil.<MyaddressBinding>inflate(inflater, R.layout.myaddress, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static MyaddressBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static MyaddressBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent and then runs the tag check in bind.
        return bind(inflater.inflate(R.layout.myaddress, null, false), bindingComponent);
    }

    @NonNull
    public static MyaddressBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static MyaddressBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A root view whose tag is anything but layout/myaddress_0, including a missing tag, makes
        // bind throw.
        if (!"layout/myaddress_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }

        return new MyaddressBinding(bindingComponent, view);
    }
}
