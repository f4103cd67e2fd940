/*
 * Connects the views of the integralmall layout to fields and passes one StateModel variable into
 * an included empty-state layout binding. The constructor maps the inflated hierarchy into a
 * 14-slot array, using the static include and id tables, and then marks everything dirty. Setting
 * the model, or a whole-object change reported by it, sets a dirty bit and requests a rebind.
 * executeBindings later clears the bits and, if a relevant bit was set, hands the model to the
 * included binding before running that binding's own work.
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
import com.zallerix.freeride.common.view.CustomButton;
import com.zallerix.freeride.common.view.RefreshLayout;
import com.jude.rollviewpager.RollPagerView;

public class IntegralmallBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final LinearLayout duihuan;
    @NonNull
    public final CustomButton loveMoney;
    @NonNull
    public final TextView lovePirce;
    @Nullable
    private StateModel mStateModel;
    /**
     * Bit value 1 means the state model changed and bit value 2 means a full invalidation.
     * Starting at -1 sets every bit until the constructor's invalidateAll narrows the flags to 2.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final LinearLayout container;
    @NonNull
    private final LinearLayout linearContainer;
    @NonNull
    private final FrameLayout frameContainer;
    /**
     * Child binding for the widget_layout_empty include placed inside frameContainer; it receives
     * the state model in executeBindings.
     */
    @Nullable
    private final WidgetLayoutEmptyBinding emptyLayoutBinding;
    @NonNull
    public final RollPagerView pager;
    @NonNull
    public final RefreshLayout refreshLayout;
    @NonNull
    public final RecyclerView rv;
    @NonNull
    public final RelativeLayout sTop;
    @NonNull
    public final TextView titlename;
    @NonNull
    public final LinearLayout topBack;
    @NonNull
    public final ImageView userinstall;

    public IntegralmallBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The final 1 reserves one observed local field, slot 0, under which setStateModel
        // registers the model.
        super(bindingComponent, root, 1);
        // Fills slots 0 to 13: the root and the two containers come from tagged views, slot 3 from
        // the include table, and slots 4 to 13 from the id table in the static block.
        Object[] bindings = mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds);
        this.duihuan = (LinearLayout) bindings[10];
        this.loveMoney = (CustomButton) bindings[11];
        this.lovePirce = (TextView) bindings[9];
        this.container = (LinearLayout) bindings[0];
        this.container.setTag(null);
        this.linearContainer = (LinearLayout) bindings[1];
        this.linearContainer.setTag(null);
        this.frameContainer = (FrameLayout) bindings[2];
        this.frameContainer.setTag(null);
        this.emptyLayoutBinding = (WidgetLayoutEmptyBinding) bindings[3];
        // Makes this binding the container of the included one, so rebind requests from the child
        // are routed through this binding.
        this.setContainedBinding(this.emptyLayoutBinding);
        this.pager = (RollPagerView) bindings[12];
        this.refreshLayout = (RefreshLayout) bindings[4];
        this.rv = (RecyclerView) bindings[13];
        this.sTop = (RelativeLayout) bindings[5];
        this.titlename = (TextView) bindings[8];
        this.topBack = (LinearLayout) bindings[6];
        this.userinstall = (ImageView) bindings[7];
        this.setRootTag(root);
        // Sets the flags to 2, so the first executeBindings pushes the state model into the
        // included layout even though it is still null.
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Replaces the flags rather than OR-ing into them, so a pending model bit is folded
            // into the full-invalidation bit, which executeBindings treats the same way through
            // its mask of 3.
            this.mDirtyFlags = 2L;
        }

        // The included binding is invalidated too, so it redraws even when the model reference has
        // not changed.
        this.emptyLayoutBinding.invalidateAll();
        this.requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            // Reports pending work if this binding's own flags are nonzero or, failing that, if
            // the included binding still has pending work.
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }

        if (this.emptyLayoutBinding.hasPendingBindings()) {
            return true;
        } else {
            return false;
        }
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only the stateModel variable id is accepted; any other id leaves the state unchanged and
        // returns false, so callers can tell the value was not applied.
        if (BR.stateModel == variableId) {
            this.setStateModel((StateModel)variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    public void setStateModel(@Nullable StateModel StateModel) {
        // Moves the observer on local field 0 to the new model, so later change notifications from
        // it arrive at onFieldChange with id 0.
        this.updateRegistration(0, StateModel);
        this.mStateModel = StateModel;
        synchronized (this) {
            // Bit 1 marks the model as changed. Combined with a pending full invalidation the
            // flags become 3, and either bit triggers the forward in executeBindings.
            this.mDirtyFlags |= 1L;
        }

        // Tells observers of this binding that its stateModel property changed, then schedules the
        // rebind.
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
                // Slot 0 is the only observed field: the state model registered in setStateModel.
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
        // Only a whole-object change (BR._all) marks the model dirty; a notification for a single
        // property returns false and schedules no rebind here.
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
            // Flags are read and cleared together under the lock, so a change that arrives while
            // bindings run sets fresh bits for another pass instead of being lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        StateModel stateModel = this.mStateModel;
        // Mask 3 covers both the model bit and the invalidate bit. For example, flags of 2 after
        // invalidateAll give 2 & 3 = 2, so the model is forwarded.
        if ((dirtyFlags & 3L) != 0L) {
            this.emptyLayoutBinding.setStateModel(stateModel);
        }

        // Runs the included binding's pending work at once, even when none of this binding's flags
        // were set, so the child's own changes are applied in the same pass.
        executeBindingsOn(this.emptyLayoutBinding);
    }

    @NonNull
    public static IntegralmallBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static IntegralmallBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates R.layout.integralmall under the given parent and returns the
        // binding for the new root.
        return DataBindingUtil.<IntegralmallBinding>inflate(inflater, R.layout.integralmall, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static IntegralmallBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static IntegralmallBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent and binds the detached root, which must carry the layout tag
        // checked in bind.
        return bind(inflater.inflate(R.layout.integralmall, null, false), bindingComponent);
    }

    @NonNull
    public static IntegralmallBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static IntegralmallBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root tag names the layout the view was inflated from; any other tag, including null,
        // is rejected with a RuntimeException.
        if (!"layout/integralmall_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        } else {
            return new IntegralmallBinding(bindingComponent, view);
        }
    }

    static {
        // Fourteen slots match the binding array. View 2 (frameContainer) holds the
        // widget_layout_empty include as binding slot 3.
        sIncludes = new ViewDataBinding.IncludedLayouts(14);
        sIncludes.setIncludes(2, new String[]{"widget_layout_empty"}, new int[]{3}, new int[]{R.layout.widget_layout_empty});
        sViewsWithIds = new SparseIntArray();
        // Views found by resource id take slots 4 to 13; they carry no expressions and are only
        // exposed as fields.
        sViewsWithIds.put(R.id.refreshLayout, 4);
        sViewsWithIds.put(R.id.s_top, 5);
        sViewsWithIds.put(R.id.top_back, 6);
        sViewsWithIds.put(R.id.userinstall, 7);
        sViewsWithIds.put(R.id.titlename, 8);
        sViewsWithIds.put(R.id.lovePirce, 9);
        sViewsWithIds.put(R.id.duihuan, 10);
        sViewsWithIds.put(R.id.love_money, 11);
        sViewsWithIds.put(R.id.pager, 12);
        sViewsWithIds.put(R.id.rv, 13);
    }
}
