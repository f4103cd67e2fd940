/*
 * Binds a pull-to-refresh layout whose only bound data is a StateModel, which it passes on to an
 * included empty-state layout binding. The factory methods inflate a view or take an existing one,
 * check its layout tag and run the constructor, which maps the views into six slots and marks
 * everything dirty. Setting the model, or an observable whole-object change in it, sets a bit in
 * mDirtyFlags and asks for a rebind. executeBindings later clears the flags and pushes the model
 * into the included binding, with every flag access made under this object's lock.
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

import com.zallerix.freeride.BR;
import com.zallerix.freeride.R;
import com.zallerix.freeride.common.state.StateModel;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;

public class WelfareBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final PullToRefreshLayout pull;
    @NonNull
    public final RecyclerView rv;
    @NonNull
    public final NestedScrollView scrollViewRoot;
    @NonNull
    private final FrameLayout mboundView0;
    @Nullable
    private final WidgetLayoutEmptyBinding mboundView01;
    @NonNull
    private final LinearLayout mboundView1;
    /**
     * Bit 0 (value 1) marks a new or changed StateModel and bit 1 (value 2) marks a full rebind;
     * zero means nothing is pending.
     */
    private long mDirtyFlags;
    @Nullable
    private StateModel mStateModel;

    static {
        // Slot 0, the root, holds one include, whose binding lands in slot 2 of the mapped array.
        sIncludes = new IncludedLayouts(6);
        sIncludes.setIncludes(0, new String[]{"widget_layout_empty"}, new int[]{2}, new int[]{R.layout.widget_layout_empty});
        // Views found by id go in slots 3 to 5, after the root, the inner layout and the include
        // in slots 0 to 2.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.pull, 3);
        sViewsWithIds.put(R.id.scroll_view_root, 4);
        sViewsWithIds.put(R.id.rv, 5);
    }

    public WelfareBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 reserves one observable slot, index 0, which updateRegistration uses for the
        // StateModel.
        super(bindingComponent, root, 1);
        this.mDirtyFlags = -1;
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView01 = (WidgetLayoutEmptyBinding) bindings[2];
        // Registers the include as a child of this binding, so its pending work is run by
        // executeBindingsOn in executeBindings.
        setContainedBinding(this.mboundView01);
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.pull = (PullToRefreshLayout) bindings[3];
        this.rv = (RecyclerView) bindings[5];
        this.scrollViewRoot = (NestedScrollView) bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    @Nullable
    public StateModel getStateModel() {
        return this.mStateModel;
    }

    public void setStateModel(@Nullable StateModel StateModel) {
        // Moves the listener in slot 0 to the new model, so later changes in it reach
        // onFieldChange; passing null removes the old listener.
        updateRegistration(0, StateModel);
        this.mStateModel = StateModel;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(BR.stateModel);
        super.requestRebind();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Assigning instead of OR-ing still covers the model, because mask 3 in
            // executeBindings includes this bit.
            this.mDirtyFlags = 2;
        }
        this.mboundView01.invalidateAll();
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        return this.mboundView01.hasPendingBindings();
    }

    @NonNull
    public static WelfareBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static WelfareBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<WelfareBinding>inflate(inflater, R.layout.welfare, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static WelfareBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static WelfareBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.welfare, null, false), bindingComponent);
    }

    @NonNull
    public static WelfareBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static WelfareBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root view carrying this layout's tag is accepted; a view from any other layout
        // makes this throw.
        if ("layout/welfare_0".equals(view.getTag())) {
            return new WelfareBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    protected void executeBindings() {
        long dirtyFlags;
        // Copying and zeroing the flags under the lock means a change arriving while binding runs
        // sets fresh bits for the next pass.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        StateModel stateModel = this.mStateModel;
        // Mask 3 covers both bits, e.g. flags 2 after invalidateAll or 1 after setStateModel each
        // push the model into the include.
        if ((dirtyFlags & 3) != 0) {
            this.mboundView01.setStateModel(stateModel);
        }
        executeBindingsOn(this.mboundView01);
    }

    private boolean onChangeStateModel(StateModel StateModel, int fieldId) {
        // Only a whole-object change (BR._all) marks the model dirty; a report for a single
        // property returns false.
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeStateModel((StateModel) object, fieldId);
            default:
                return false;
        }
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns false for any id other than stateModel; a value of the wrong type fails the cast
        // below.
        if (BR.stateModel != variableId) {
            return false;
        }
        setStateModel((StateModel) variable);
        return true;
    }
}
