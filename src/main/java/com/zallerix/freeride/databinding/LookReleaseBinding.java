/*
 * Connects the views of the look_release layout to fields and passes one StateModel variable into
 * an included empty-state layout binding. The constructor maps an 8-slot array, with the include
 * placed in frameContainer at slot 2, and then marks everything dirty. setStateModel, or a
 * whole-object change from the observed model, sets bit 1 and requests a rebind. executeBindings
 * clears the flags under the lock, forwards the model to the included binding when bit 1 or 2 was
 * set, and then runs the child's bindings.
 */
package com.zallerix.freeride.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zallerix.freeride.BR;
import com.zallerix.freeride.R;
import com.zallerix.freeride.common.state.StateModel;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;

public class LookReleaseBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @Nullable
    private StateModel mStateModel;
    /**
     * Bit value 1 means the model changed and bit value 2 means a full invalidation; the -1 start
     * is replaced by 2 in the constructor.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final LinearLayout container;
    @NonNull
    private final FrameLayout frameContainer;
    @Nullable
    private final WidgetLayoutEmptyBinding emptyLayoutBinding;
    @NonNull
    public final PullToRefreshLayout pull;
    @NonNull
    public final RecyclerView rv;
    @NonNull
    public final NestedScrollView scrollview;
    @NonNull
    public final TextView titlename;
    @NonNull
    public final LinearLayout topBack;

    public LookReleaseBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // One observed local field, slot 0, which holds the state model registration.
        super(bindingComponent, root, 1);
        // Slots 0 and 1 come from the tagged root and frame, slot 2 from the include table, and
        // slots 3 to 7 from the id table.
        Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.container = (LinearLayout) bindings[0];
        this.container.setTag(null);
        this.frameContainer = (FrameLayout) bindings[1];
        this.frameContainer.setTag(null);
        this.emptyLayoutBinding = (WidgetLayoutEmptyBinding) bindings[2];
        // Makes this binding the container of the included one, so the child's rebind requests go
        // through this binding.
        this.setContainedBinding(this.emptyLayoutBinding);
        this.pull = (PullToRefreshLayout) bindings[5];
        this.rv = (RecyclerView) bindings[7];
        this.scrollview = (NestedScrollView) bindings[6];
        this.titlename = (TextView) bindings[4];
        this.topBack = (LinearLayout) bindings[3];
        this.setRootTag(root);
        // Leaves flags at 2, so the first pass hands the still-null model to the included layout.
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Overwrites any pending model bit, which is harmless because the mask in
            // executeBindings accepts either bit.
            this.mDirtyFlags = 2L;
        }

        this.emptyLayoutBinding.invalidateAll();
        this.requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }

        // Pending work is reported when this binding's flags are nonzero or the included binding
        // still has its own work pending.
        if (this.emptyLayoutBinding.hasPendingBindings()) {
            return true;
        } else {
            return false;
        }
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Any id other than stateModel is ignored and returns false.
        if (BR.stateModel == variableId) {
            this.setStateModel((StateModel)variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    public void setStateModel(@Nullable StateModel StateModel) {
        // Re-registers local field 0 on the new model, so its notifications reach onFieldChange
        // under id 0.
        this.updateRegistration(0, StateModel);
        this.mStateModel = StateModel;
        synchronized (this) {
            // After invalidateAll the flags were 2; this makes them 3, and either bit leads to the
            // forward.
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
        boolean onChangeStateModel;
        switch(localFieldId) {
            case 0:
                onChangeStateModel = this.onChangeStateModel((StateModel)object, fieldId);
                break;
            default:
                onChangeStateModel = false;
                break;
        }

        return onChangeStateModel;
    }

    private boolean onChangeStateModel(StateModel object, int fieldId) {
        boolean changed;
        // Only BR._all counts as a change here; notifications for single properties return false
        // and schedule no rebind.
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 1L;
                changed = true;
            }
        } else {
            changed = false;
        }

        return changed;
    }

    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Snapshot and reset happen under one lock, so updates during the pass set new bits
            // rather than being dropped.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        StateModel stateModel = this.mStateModel;
        // For example, flags of 1 after setStateModel give 1 & 3 = 1, so the new model is
        // forwarded; flags of 0 skip the call.
        if ((dirtyFlags & 3L) != 0L) {
            this.emptyLayoutBinding.setStateModel(stateModel);
        }

        // Runs the included binding every pass, so its own pending changes are applied even when
        // this binding had none.
        executeBindingsOn(this.emptyLayoutBinding);
    }

    @NonNull
    public static LookReleaseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LookReleaseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<LookReleaseBinding>inflate(inflater, R.layout.look_release, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static LookReleaseBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LookReleaseBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates detached from any parent, then checks the root tag through bind.
        return bind(inflater.inflate(R.layout.look_release, null, false), bindingComponent);
    }

    @NonNull
    public static LookReleaseBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LookReleaseBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A root tagged with anything but layout/look_release_0, or untagged, raises a
        // RuntimeException.
        if (!"layout/look_release_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        } else {
            return new LookReleaseBinding(bindingComponent, view);
        }
    }

    static {
        // Eight slots match the binding array; view 1 (frameContainer) holds widget_layout_empty
        // as binding slot 2.
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(1, new String[]{"widget_layout_empty"}, new int[]{2}, new int[]{R.layout.widget_layout_empty});
        sViewsWithIds = new SparseIntArray();
        // Resource ids map to slots 3 to 7, which become topBack, titlename, pull, scrollview and
        // rv.
        sViewsWithIds.put(R.id.top_back, 3);
        sViewsWithIds.put(R.id.titlename, 4);
        sViewsWithIds.put(R.id.pull, 5);
        sViewsWithIds.put(R.id.scrollview, 6);
        sViewsWithIds.put(R.id.rv, 7);
    }
}
