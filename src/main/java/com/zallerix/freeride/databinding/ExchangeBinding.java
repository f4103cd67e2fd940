/*
 * Binds the exchange screen's layout to a single StateModel and passes that model on to the
 * included empty-state layout. The constructor finds every tagged or id'd view in one tree walk
 * and stores it in a field. setStateModel, or a whole-object change reported by the model, sets a
 * bit in mDirtyFlags and requests a rebind. executeBindings later reads and clears those bits
 * under the same lock and hands the model to the child binding. Apart from the include, the views
 * get no bound values here; they are exposed for code to use directly.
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
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zallerix.freeride.BR;
import com.zallerix.freeride.R;
import com.zallerix.freeride.common.state.StateModel;

public class ExchangeBinding extends ViewDataBinding {
    /**
     * Tells mapBindings that the view in slot 1 holds one include of widget_layout_empty, and that
     * its binding goes in slot 2.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps resource ids to slots in the bindings array, so views that have an id but no binding
     * tag are still collected.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final FrameLayout container;
    @NonNull
    public final ImageView iv;
    @NonNull
    public final RelativeLayout llGoodDetail;
    /**
     * Child binding of the included empty-state layout. It gets the state model from
     * executeBindings, and its own pending work is run from there.
     */
    @Nullable
    private final WidgetLayoutEmptyBinding emptyBinding;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final TextView name;
    @NonNull
    public final RecyclerView rv;
    @NonNull
    public final NestedScrollView scrollview;
    @NonNull
    public final TextView text;
    @NonNull
    public final LinearLayout topBack;
    @NonNull
    public final RelativeLayout vEmpty;

    /**
     * Bit 0x1 means the state model was replaced or changed as a whole, and bit 0x2 means a full
     * rebind. The starting -1 is replaced by 0x2 when the constructor calls invalidateAll. Every
     * read and write holds the lock on this object.
     */
    private long mDirtyFlags = -1L;
    @Nullable
    private StateModel mStateModel;

    static {
        // The size 11 covers slot 0 for the root, slot 1 for the container, slot 2 for the
        // included binding and slots 3 to 10 for the id'd views.
        sIncludes = new ViewDataBinding.IncludedLayouts(11);
        sIncludes.setIncludes(1, new String[]{"widget_layout_empty"}, new int[]{2}, new int[]{R.layout.widget_layout_empty});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ll_good_detail, 3);
        sViewsWithIds.put(R.id.top_back, 4);
        sViewsWithIds.put(R.id.scrollview, 5);
        sViewsWithIds.put(R.id.v_empty, 6);
        sViewsWithIds.put(R.id.iv, 7);
        sViewsWithIds.put(R.id.text, 8);
        sViewsWithIds.put(R.id.name, 9);
        sViewsWithIds.put(R.id.rv, 10);
    }

    public ExchangeBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 reserves one observable slot, local field id 0, which setStateModel and
        // onFieldChange use for the model.
        super(bindingComponent, root, 1);
        // Each view ends up at the index given by its tag or by sViewsWithIds, so the casts below
        // depend on those indices staying in step with the layout.
        final Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.container = (FrameLayout) bindings[1];
        // Clears the binding tag this view carried once it has been found.
        this.container.setTag(null);
        this.iv = (ImageView) bindings[7];
        this.llGoodDetail = (RelativeLayout) bindings[3];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.emptyBinding = (WidgetLayoutEmptyBinding) bindings[2];
        // Links the child to this binding, so the child's rebind requests go through its parent.
        setContainedBinding(this.emptyBinding);
        this.name = (TextView) bindings[9];
        this.rv = (RecyclerView) bindings[10];
        this.scrollview = (NestedScrollView) bindings[5];
        this.text = (TextView) bindings[8];
        this.topBack = (LinearLayout) bindings[4];
        this.vEmpty = (RelativeLayout) bindings[6];
        setRootTag(root);
        // Schedules the first binding pass, so the include receives the current model, which is
        // still null at this point.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // This assigns rather than ORs, so a pending 0x1 is dropped. executeBindings tests
                // both bits, so the model is still forwarded.
                mDirtyFlags = 0x2L;
        }
        emptyBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Work is pending if either this binding's flags or the included binding still has
            // something to apply.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (emptyBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only the stateModel id is accepted. Any other id returns false and leaves nothing
        // changed. A value of the wrong type throws ClassCastException when it is cast.
        if (BR.stateModel == variableId) {
            setStateModel((StateModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setStateModel(@Nullable StateModel StateModel) {
        // Moves the change listener in slot 0 from the old model to the new one, or removes it
        // when the new model is null.
        updateRegistration(0, StateModel);
        this.mStateModel = StateModel;
        synchronized (this) {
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
        // Only a whole-object notification marks the model dirty. A change to one named property
        // returns false and schedules nothing.
        if (fieldId == BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Taking and clearing the flags in one locked step means a change that arrives during
            // binding sets them again for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        StateModel stateModel = mStateModel;

        // For example, flags of 0x1 after setStateModel or 0x2 after invalidateAll both give a
        // non-zero result under mask 0x3, so the model is forwarded.
        if ((dirtyFlags & 0x3L) != 0) {
            emptyBinding.setStateModel(stateModel);
        }
        // Runs on every pass, even when nothing here changed, so the child can apply its own
        // pending changes.
        executeBindingsOn(emptyBinding);
    }
    @NonNull
    public static ExchangeBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ExchangeBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ExchangeBinding>inflate(inflater, com.zallerix.freeride.R.layout.exchange, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ExchangeBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ExchangeBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent or attaching, then goes through the same tag check as a plain
        // bind.
        return bind(inflater.inflate(com.zallerix.freeride.R.layout.exchange, null, false), bindingComponent);
    }
    @NonNull
    public static ExchangeBinding bind(@NonNull android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ExchangeBinding bind(@NonNull android.view.View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry the exact tag of this layout. Otherwise the bindings array would not
        // match the layout, so the method throws instead.
        if (!"layout/exchange_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ExchangeBinding(bindingComponent, view);
    }

}
