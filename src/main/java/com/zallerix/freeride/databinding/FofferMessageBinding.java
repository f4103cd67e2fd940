/*
 * Wraps the foffer_message layout: a frame that includes the empty-state widget alongside a
 * pull-to-refresh container, a scroll view and a list. The only bound value is a StateModel.
 * Setting it, or a whole-object change notification from it, sets a dirty bit and requests a
 * rebind. executeBindings then forwards the model to the included empty-state binding. The dirty
 * flags are shared between the UI thread pass and setters, so each access holds the lock on this
 * object.
 */
package com.zallerix.freeride.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import com.zallerix.freeride.BR;
import com.zallerix.freeride.R;
import com.zallerix.freeride.common.state.StateModel;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;

public class FofferMessageBinding extends ViewDataBinding {
    /**
     * Declares the include on the root, slot 0. Its binding is stored in slot 1.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Gives the slots of the three views found by id: 2, 3 and 4.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Binding of the included empty-state widget. It is fed the model and driven from
     * executeBindings.
     */
    @Nullable
    private final WidgetLayoutEmptyBinding emptyBinding;
    @NonNull
    private final FrameLayout rootFrame;
    @NonNull
    public final PullToRefreshLayout pull;
    @NonNull
    public final RecyclerView rv;
    @NonNull
    public final ScrollView scrollViewRoot;

    /**
     * The bits are 0x1 for a model change and 0x2 for a full rebind. The initial -1 is overwritten
     * by invalidateAll during construction.
     */
    private long mDirtyFlags = -1L;
    @Nullable
    private StateModel mStateModel;

    static {
        // Five slots: root, included binding and the three id'd views.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0, new String[]{"widget_layout_empty"}, new int[]{1}, new int[]{R.layout.widget_layout_empty});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.pull, 2);
        sViewsWithIds.put(R.id.scroll_view_root, 3);
        sViewsWithIds.put(R.id.rv, 4);
    }

    public FofferMessageBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Reserves one observable slot, id 0, for the state model.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.emptyBinding = (WidgetLayoutEmptyBinding) bindings[1];
        setContainedBinding(this.emptyBinding);
        this.rootFrame = (FrameLayout) bindings[0];
        // The root is the include's host, and it is found by its tag, which is then removed.
        this.rootFrame.setTag(null);
        this.pull = (PullToRefreshLayout) bindings[2];
        this.rv = (RecyclerView) bindings[4];
        this.scrollViewRoot = (ScrollView) bindings[3];
        setRootTag(root);
        // Marks everything dirty and requests the first pass, so the child binding is bound even
        // before any model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                mDirtyFlags = 0x2L;
        }
        // Propagates the invalidation, so the child also redoes all of its bindings on its next
        // pass.
        emptyBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Both this binding and the child count, since the child's changes are applied by this
        // binding's pass.
        if (emptyBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Returns false for any id other than stateModel.
        if (BR.stateModel == variableId) {
            setStateModel((StateModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setStateModel(@Nullable StateModel StateModel) {
        // Registers the new model for change callbacks in slot 0 before storing it, so a later
        // whole-object change reaches onFieldChange.
        updateRegistration(0, StateModel);
        this.mStateModel = StateModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners observing this binding's own stateModel property.
        notifyPropertyChanged(BR.stateModel);
        super.requestRebind();
    }
    @Nullable
    public StateModel getStateModel() {
        return mStateModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only registered observable, so any other id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeStateModel((StateModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeStateModel(StateModel StateModel, int fieldId) {
        // Only BR._all marks the model dirty. A change to a specific property triggers no rebind.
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
            // Snapshot and reset in one locked step. A setter racing with this pass sets the flags
            // again for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        StateModel stateModel = mStateModel;

        // A model change (0x1) or a full invalidate (0x2) makes the result of mask 0x3 non-zero,
        // so the child receives the current model, null included.
        if ((dirtyFlags & 0x3L) != 0) {
            emptyBinding.setStateModel(stateModel);
        }
        // Runs the child's pending bindings every pass, whether or not the model was forwarded.
        executeBindingsOn(emptyBinding);
    }
    @NonNull
    public static FofferMessageBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FofferMessageBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<FofferMessageBinding>inflate(inflater, com.zallerix.freeride.R.layout.foffer_message, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FofferMessageBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FofferMessageBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // A parentless inflate, so the root's layout params are not taken from any container.
        return bind(inflater.inflate(com.zallerix.freeride.R.layout.foffer_message, null, false), bindingComponent);
    }
    @NonNull
    public static FofferMessageBinding bind(@NonNull android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FofferMessageBinding bind(@NonNull android.view.View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects views not inflated from this layout, because the slot indices would not line up.
        if (!"layout/foffer_message_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FofferMessageBinding(bindingComponent, view);
    }

}
