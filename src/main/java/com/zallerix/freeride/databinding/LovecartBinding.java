/*
 * Binds the lovecart layout, exposing its title bar, pull-to-refresh container, scroll view and
 * RecyclerView as fields, and forwards one StateModel variable to a widget_layout_empty binding
 * nested in a FrameLayout. Model changes set dirty bits and request a rebind; executeBindings
 * consumes the bits and passes the model to the nested binding. No other view gets a value from
 * this class.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zallerix.freeride.BR;
import com.zallerix.freeride.R;
import com.zallerix.freeride.common.state.StateModel;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;

public class LovecartBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final FrameLayout mboundView1;
    @android.support.annotation.Nullable
    private final WidgetLayoutEmptyBinding mboundView11;
    private long mDirtyFlags = -1L;
    @android.support.annotation.Nullable
    private StateModel mStateModel;
    @NonNull
    public final PullToRefreshLayout pull;
    @NonNull
    public final RelativeLayout rl;
    @NonNull
    public final RecyclerView rv;
    @NonNull
    public final RelativeLayout sTop;
    @NonNull
    public final NestedScrollView scrollViewRoot;
    @NonNull
    public final TextView titlename;
    @NonNull
    public final LinearLayout topBack;

    static {
        // Ten slots: 0 and 1 are the tagged LinearLayout and FrameLayout, 2 is the nested binding,
        // and 3 to 9 are the views looked up by id.
        sIncludes = new ViewDataBinding.IncludedLayouts(10);
        // widget_layout_empty is nested in slot 1, the FrameLayout, and its binding is stored at
        // slot 2.
        sIncludes.setIncludes(1, new String[]{"widget_layout_empty"}, new int[]{2}, new int[]{R.layout.widget_layout_empty});
        // For example, R.id.pull maps to 6, and the constructor casts bindings[6] to
        // PullToRefreshLayout; a slot changed here must change there too.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.s_top, 3);
        sViewsWithIds.put(R.id.top_back, 4);
        sViewsWithIds.put(R.id.titlename, 5);
        sViewsWithIds.put(R.id.pull, 6);
        sViewsWithIds.put(R.id.scroll_view_root, 7);
        sViewsWithIds.put(R.id.rl, 8);
        sViewsWithIds.put(R.id.rv, 9);
    }


    public LovecartBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 sizes the table of observable local fields; the StateModel takes local id 0.
        super(bindingComponent, root, 1);
        Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (FrameLayout) bindings[1];
        // Clearing the mapping tags on the two tagged views leaves getTag returning null on them.
        this.mboundView1.setTag(null);
        this.mboundView11 = (WidgetLayoutEmptyBinding) bindings[2];
        setContainedBinding(this.mboundView11);
        this.pull = (PullToRefreshLayout) bindings[6];
        this.rl = (RelativeLayout) bindings[8];
        this.rv = (RecyclerView) bindings[9];
        this.sTop = (RelativeLayout) bindings[3];
        this.scrollViewRoot = (NestedScrollView) bindings[7];
        this.titlename = (TextView) bindings[5];
        this.topBack = (LinearLayout) bindings[4];
        setRootTag(root);
        // Starts with a full rebind pending, so the nested binding gets the model, null at first,
        // on the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning 2 marks a full rebind; any pending bit 0 is covered because
            // executeBindings checks mask 3.
            this.mDirtyFlags = 2L;
        }
        // Invalidating the nested binding makes its own views refresh in the next pass too.
        this.mboundView11.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Own flags are checked first under the lock, then the nested binding's.
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        if (this.mboundView11.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Any id other than stateModel returns false, leaving the model as it was.
        if (BR.stateModel == variableId) {
            setStateModel((StateModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setStateModel(@android.support.annotation.Nullable StateModel StateModel) {
        // Moves the change listener at local id 0 to the new model, so later whole-object events
        // on it reach onFieldChange.
        updateRegistration(0, StateModel);
        this.mStateModel = StateModel;
        synchronized (this) {
            // With a full rebind pending (2), OR gives 3; either way the next pass passes the
            // model on.
            this.mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(BR.stateModel);
        super.requestRebind();
    }

    @android.support.annotation.Nullable
    public StateModel getStateModel() {
        return this.mStateModel;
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
        // Returning true for BR._all asks for a rebind; any single-property event is ignored.
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        StateModel stateModel;
        synchronized (this) {
            // Reading and clearing together under the lock means a change made meanwhile is kept
            // for a later pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        stateModel = this.mStateModel;
        // Flags of 1 (new model) or 2 (full invalidate) pass the model on, and so does 3; flags of
        // 0 skip it.
        if ((dirtyFlags & 3) != 0) {
            this.mboundView11.setStateModel(stateModel);
        }
        // Lets the nested binding apply what it just received within this pass.
        executeBindingsOn(this.mboundView11);
    }

    @NonNull
    public static LovecartBinding inflate(@NonNull LayoutInflater inflater, @android.support.annotation.Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LovecartBinding inflate(@NonNull LayoutInflater inflater, @android.support.annotation.Nullable ViewGroup root, boolean attachToRoot, @android.support.annotation.Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<LovecartBinding>inflate(inflater, R.layout.lovecart, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static LovecartBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LovecartBinding inflate(@NonNull LayoutInflater inflater, @android.support.annotation.Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the view is never attached, and the view must then pass
        // bind's tag check.
        return bind(inflater.inflate(R.layout.lovecart, null, false), bindingComponent);
    }

    @NonNull
    public static LovecartBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LovecartBinding bind(@NonNull View view, @android.support.annotation.Nullable DataBindingComponent bindingComponent) {
        // Accepts only a view tagged for lovecart; anything else throws with the tag found.
        if ("layout/lovecart_0".equals(view.getTag())) {
            return new LovecartBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
