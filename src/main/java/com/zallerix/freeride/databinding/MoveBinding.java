/*
 * Binds the views of the move layout to typed fields and passes a StateModel on to the nested
 * widget_layout_empty binding. Callers get an instance from inflate or bind, which check the root
 * tag and then construct it. The constructor maps every view into a slot array and schedules a
 * first rebind. setStateModel, or setVariable with BR.stateModel, stores and observes the model
 * and sets a dirty bit. executeBindings later takes those bits under this object's lock and hands
 * the model to the nested binding.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zallerix.freeride.BR;
import com.zallerix.freeride.R;
import com.zallerix.freeride.common.state.StateModel;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;

public class MoveBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final ImageView btnBack;
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    private final FrameLayout frameLayout;
    @Nullable
    private final WidgetLayoutEmptyBinding emptyBinding;
    @NonNull
    public final PullToRefreshLayout pull;
    @NonNull
    public final RelativeLayout rl;
    @NonNull
    public final RecyclerView rv;
    @NonNull
    public final NestedScrollView scroll;
    @Nullable
    private StateModel mStateModel;
    private long mDirtyFlags;

    static {
        // Eight binding slots in total: 0 is the root, 1 is the FrameLayout, 2 is the included
        // empty-state binding that sits inside slot 1, and 3 to 7 are the views found by id below.
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(1, new String[]{"widget_layout_empty"}, new int[]{2}, new int[]{R.layout.widget_layout_empty});
        // Each id maps to the slot the constructor reads back; for example, R.id.rv lands in
        // bindings[7].
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rl, 3);
        sViewsWithIds.put(R.id.btn_back, 4);
        sViewsWithIds.put(R.id.pull, 5);
        sViewsWithIds.put(R.id.scroll, 6);
        sViewsWithIds.put(R.id.rv, 7);
    }

    public MoveBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 reserves one observable registration slot, which setStateModel fills as local
        // field id 0.
        super(bindingComponent, root, 1);
        // All bits are set here until invalidateAll at the end of the constructor replaces them
        // with 2.
        this.mDirtyFlags = -1L;
        // Returns an array indexed by the slot numbers in sIncludes and sViewsWithIds; each cast
        // below must match the view type the layout actually declares.
        Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.btnBack = (ImageView) bindings[4];
        this.rootView = (LinearLayout) bindings[0];
        // The root and the FrameLayout have no entry in sViewsWithIds; their tags are cleared once
        // they are mapped.
        this.rootView.setTag(null);
        this.frameLayout = (FrameLayout) bindings[1];
        this.frameLayout.setTag(null);
        this.emptyBinding = (WidgetLayoutEmptyBinding) bindings[2];
        // Registers the included binding as a child of this one.
        this.setContainedBinding(this.emptyBinding);
        this.pull = (PullToRefreshLayout) bindings[5];
        this.rl = (RelativeLayout) bindings[3];
        this.rv = (RecyclerView) bindings[7];
        this.scroll = (NestedScrollView) bindings[6];
        this.setRootTag(root);
        // Marks everything dirty, so the first executeBindings pushes the model, still null at
        // this point, into the included layout.
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 1 means a full rebind; assigning it drops bit 0, which is harmless because mask
            // 3 in executeBindings covers both bits.
            this.mDirtyFlags = 2L;
        }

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
        // Pending work in the included layout counts too, because it is flushed from this
        // binding's executeBindings.
        if (this.emptyBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;

        // Only BR.stateModel is recognised; any other id changes nothing and returns false.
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
        // Moves observation from the previous model to the new one under local field id 0, so that
        // the model's change events arrive in onFieldChange.
        this.updateRegistration(0, stateModel);
        this.mStateModel = stateModel;
        synchronized (this) {
            // Bit 0 records that the model was replaced.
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

        // Local field id 0 is the only registration, made by setStateModel.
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

        // Only a whole-object change (BR._all) dirties the binding; a change to a single named
        // property returns false and schedules nothing.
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
            // Flags are read and cleared together under the lock, so bits a setter sets during
            // this pass survive for the next pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        StateModel stateModel = this.mStateModel;

        // Mask 3 covers bit 0 (model replaced) and bit 1 (invalidateAll); flags 1, 2 or 3 push the
        // model, and 0 skips the push.
        if ((dirtyFlags & 3L) != 0L) {
            this.emptyBinding.setStateModel(stateModel);
        }

        // Runs even when nothing changed here, so the included layout still flushes its own
        // pending work.
        executeBindingsOn(this.emptyBinding);
    }

    @NonNull
    public static MoveBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static MoveBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates R.layout.move, optionally into root, and builds this binding
        // from the result.
        return DataBindingUtil.<MoveBinding>inflate(inflater, R.layout.move, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static MoveBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static MoveBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, then binds the resulting root view.
        return bind(inflater.inflate(R.layout.move, null, false), bindingComponent);
    }

    @NonNull
    public static MoveBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static MoveBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root tagged layout/move_0 is accepted; a view with any other tag, or with none,
        // throws.
        if (!"layout/move_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }

        return new MoveBinding(bindingComponent, view);
    }
}
