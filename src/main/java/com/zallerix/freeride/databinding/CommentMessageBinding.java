/*
 * Binds the comment_message layout, which shows one comment with its replies, to a StateModel, and
 * passes the model to an included empty-state view. setStateModel registers the model, marks bit
 * 0x1 and schedules a rebind. A full invalidation sets 0x2. executeBindings reads and clears both
 * bits, passes the model to WidgetLayoutEmptyBinding, and then runs that child's bindings at once.
 * The nine-image grid, reply list and back bar are only fields for the screen to fill.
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
import android.widget.LinearLayout;

import com.zallerix.freeride.BR;
import com.zallerix.freeride.R;
import com.zallerix.freeride.common.state.StateModel;
import com.lzy.ninegrid.NineGridView;

/**
 * Binding for R.layout.comment_message (one comment with its replies). Dirty bits: 0x1 stateModel,
 * 0x2 full rebind.
 */
public class CommentMessageBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @Nullable
    private final WidgetLayoutEmptyBinding emptyBinding;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final FrameLayout mboundView1;
    @NonNull
    public final NineGridView nineGrid;
    @NonNull
    public final RecyclerView rv;
    @NonNull
    public final LinearLayout topBack;
    @Nullable
    private StateModel mStateModel;
    private long mDirtyFlags = -1L;

    static {
        // Slots are 0 root, 1 the FrameLayout holding the include, 2 the empty binding, and 3 to 5
        // the id views.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        // The empty layout sits inside the view at slot 1; its binding goes to slot 2.
        sIncludes.setIncludes(1, new String[]{"widget_layout_empty"}, new int[]{2}, new int[]{R.layout.widget_layout_empty});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.top_back, 3);
        sViewsWithIds.put(R.id.nineGrid, 4);
        sViewsWithIds.put(R.id.rv, 5);
    }

    public CommentMessageBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // One observable slot, id 0, holds the StateModel.
        super(bindingComponent, root, 1);
        // Each cast below relies on the view at that slot having the matching type; a layout
        // change that moves or retypes a view throws ClassCastException here.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (FrameLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.emptyBinding = (WidgetLayoutEmptyBinding) bindings[2];
        // Makes the empty-state binding part of this one.
        setContainedBinding(this.emptyBinding);
        this.nineGrid = (NineGridView) bindings[4];
        this.rv = (RecyclerView) bindings[5];
        this.topBack = (LinearLayout) bindings[3];
        setRootTag(root);
        // The first pass therefore pushes the model, null or not, to the empty layout.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces any pending bits with 0x2; executeBindings treats 0x2 the same as 0x1, so
            // nothing is lost.
            mDirtyFlags = 0x2L;
        }
        // Also invalidates the child so it rebinds its own views on the next pass.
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
        // Returns true while the included empty layout still has work, even if this binding has
        // none.
        return emptyBinding.hasPendingBindings();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only BR.stateModel is handled; for any other id this returns false.
        if (BR.stateModel == variableId) {
            setStateModel((StateModel) variable);
            return true;
        }
        return false;
    }

    public void setStateModel(@Nullable StateModel stateModel) {
        // updateRegistration ties the model to slot 0 so its notifications reach onFieldChange.
        updateRegistration(0, stateModel);
        this.mStateModel = stateModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells observers of this binding that stateModel changed.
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
            case 0:
                // Case 0 is the slot the model was registered under in setStateModel.
                return onChangeStateModel((StateModel) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeStateModel(StateModel stateModel, int fieldId) {
        // A notification for the whole object marks 0x1 and returns true; a notification for one
        // property returns false and leaves the flags alone.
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
        long dirtyFlags;
        synchronized (this) {
            // Reading and zeroing together under the lock keeps a bit set by another thread from
            // being lost between the two steps.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        StateModel stateModel = mStateModel;
        // 0x1 new model, 0x2 full rebind: either one hands the model to the empty layout.
        if ((dirtyFlags & 0x3L) != 0) {
            // The model is passed as is, so a null model reaches the empty layout too.
            emptyBinding.setStateModel(stateModel);
        }
        // Runs the child's pending bindings in the same pass.
        executeBindingsOn(emptyBinding);
    }

    @NonNull
    public static CommentMessageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static CommentMessageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<CommentMessageBinding>inflate(inflater, R.layout.comment_message, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static CommentMessageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static CommentMessageBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // No parent is given, so the root is detached and has no parent layout params.
        return bind(inflater.inflate(R.layout.comment_message, null, false), bindingComponent);
    }

    @NonNull
    public static CommentMessageBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static CommentMessageBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only the root of R.layout.comment_message carries this tag; any other view throws.
        if (!"layout/comment_message_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new CommentMessageBinding(bindingComponent, view);
    }
}
