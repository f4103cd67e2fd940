/*
 * Binds the push details layout and passes one StateModel variable down to an included empty-state
 * layout. setStateModel, also reached through setVariable, registers the model in observed slot 0,
 * sets dirty bit 0x1 and schedules a rebind. A whole-object change notification from the model
 * sets the same bit through onFieldChange. executeBindings hands the model to the included binding
 * when bit 0x1 or the full-invalidation bit 0x2 is set, then runs the child's own pass.
 * invalidateAll and hasPendingBindings cover both this binding and the child.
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
import android.widget.TextView;

import com.zallerix.freeride.BR;
import com.zallerix.freeride.R;
import com.zallerix.freeride.common.state.StateModel;

public class PushDetailsBinding extends ViewDataBinding {

    private static final
    @Nullable
    ViewDataBinding.IncludedLayouts sIncludes;
    private static final
    @Nullable
    SparseIntArray sViewsWithIds;

    static {
        // There are 18 slots. Slot 1, the FrameLayout, holds a single include of
        // widget_layout_empty, whose binding lands in slot 2, so the id-mapped views start at slot
        // 3.
        sIncludes = new ViewDataBinding.IncludedLayouts(18);
        sIncludes.setIncludes(1, new String[]{"widget_layout_empty"}, new int[]{2}, new int[]{R.layout.widget_layout_empty});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.top_back, 3);
        sViewsWithIds.put(R.id.titlename, 4);
        sViewsWithIds.put(R.id.pushliner, 5);
        sViewsWithIds.put(R.id.fromto_container, 6);
        sViewsWithIds.put(R.id.time, 7);
        sViewsWithIds.put(R.id.total, 8);
        sViewsWithIds.put(R.id.site, 9);
        sViewsWithIds.put(R.id.status, 10);
        sViewsWithIds.put(R.id.way, 11);
        sViewsWithIds.put(R.id.address, 12);
        sViewsWithIds.put(R.id.button_liner, 13);
        sViewsWithIds.put(R.id.textView, 14);
        sViewsWithIds.put(R.id.label, 15);
        sViewsWithIds.put(R.id.up, 16);
        sViewsWithIds.put(R.id.arrows, 17);
    }

    // views
    public final
    @NonNull
    TextView address;
    public final
    @NonNull
    LinearLayout arrows;
    public final
    @NonNull
    LinearLayout buttonLiner;
    public final
    @NonNull
    LinearLayout fromtoContainer;
    public final
    @NonNull
    LinearLayout label;
    private final
    @NonNull
    LinearLayout mboundView0;
    private final
    @NonNull
    FrameLayout mboundView1;
    /**
     * This is the included empty-state binding from slot 2. The constructor fills it, and every
     * invalidate, pending check and pass below reaches it directly.
     */
    private final
    @Nullable
    WidgetLayoutEmptyBinding mboundView11;
    public final
    @NonNull
    LinearLayout pushliner;
    public final
    @NonNull
    TextView site;
    public final
    @NonNull
    TextView status;
    public final
    @NonNull
    TextView textView;
    public final
    @NonNull
    TextView time;
    public final
    @NonNull
    TextView titlename;
    public final
    @NonNull
    LinearLayout topBack;
    public final
    @NonNull
    TextView total;
    public final
    @NonNull
    LinearLayout up;
    public final
    @NonNull
    TextView way;
    // variables
    @Nullable
    private StateModel mStateModel;
    /**
     * Bit 0x1 marks a stateModel change and bit 0x2 marks a full invalidation. The -1L start sets
     * every bit until the first pass.
     */
    private long mDirtyFlags = -1L;

    public PushDetailsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 is the number of observed fields. Slot 0 is the one setStateModel registers.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds);
        this.address = (TextView) bindings[12];
        this.arrows = (LinearLayout) bindings[17];
        this.buttonLiner = (LinearLayout) bindings[13];
        this.fromtoContainer = (LinearLayout) bindings[6];
        this.label = (LinearLayout) bindings[15];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (FrameLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView11 = (WidgetLayoutEmptyBinding) bindings[2];
        // Links the child to this binding, so the child is bound through executeBindingsOn here
        // rather than on its own schedule.
        setContainedBinding(this.mboundView11);
        this.pushliner = (LinearLayout) bindings[5];
        this.site = (TextView) bindings[9];
        this.status = (TextView) bindings[10];
        this.textView = (TextView) bindings[14];
        this.time = (TextView) bindings[7];
        this.titlename = (TextView) bindings[4];
        this.topBack = (LinearLayout) bindings[3];
        this.total = (TextView) bindings[8];
        this.up = (LinearLayout) bindings[16];
        this.way = (TextView) bindings[11];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces any pending bits with 0x2. It then invalidates the child too, so the
            // child's own views refresh on the next pass.
            mDirtyFlags = 0x2L;
        }
        mboundView11.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Even when this binding has no bits set, a pending change inside the included binding
        // still counts.
        if (mboundView11.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only the stateModel id is accepted. Any other id returns false and leaves the binding
        // unchanged.
        if (BR.stateModel == variableId) {
            setStateModel((StateModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setStateModel(@Nullable StateModel StateModel) {
        // Moves the observation in slot 0 to the new model, so notifications from a previously set
        // model no longer reach onFieldChange.
        updateRegistration(0, StateModel);
        this.mStateModel = StateModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners observing this binding's stateModel property before the rebind is
        // scheduled.
        notifyPropertyChanged(BR.stateModel);
        super.requestRebind();
    }

    @Nullable
    public StateModel getStateModel() {
        return mStateModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only registration, so any other slot returns false.
        switch (localFieldId) {
            case 0:
                return onChangeStateModel((StateModel) object, fieldId);
        }
        return false;
    }

    private boolean onChangeStateModel(StateModel StateModel, int fieldId) {
        boolean result = true;
        switch (fieldId) {
            // Only a whole-object notification marks the binding dirty. A notification for a
            // single property id returns false and schedules nothing, because the pass only ever
            // forwards the whole model.
            case BR._all: {
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
            default: {
                result = false;
            }
        }
        return result;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        StateModel stateModel;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        stateModel = mStateModel;

        // The 0x3 mask tests both bits. After setStateModel the flags are 0x1, and 0x1 & 0x3 = 1.
        // After invalidateAll they are 0x2, and 0x2 & 0x3 = 2. Either way the current model, null
        // included, goes to the child.
        if ((dirtyFlags & 0x3L) != 0) {
            mboundView11.setStateModel(stateModel);
        }
        // Runs the child's pending bindings on every pass, whether or not the model was just
        // passed down.
        executeBindingsOn(mboundView11);
    }

    @NonNull
    public static PushDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PushDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Inflates through DataBindingUtil, which builds this binding when the view's tag matches
        // the push details layout.
        return DataBindingUtil.<PushDetailsBinding>inflate(inflater, R.layout.push_details, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static PushDetailsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PushDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.push_details, null, false), bindingComponent);
    }

    @NonNull
    public static PushDetailsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PushDetailsBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view not tagged as the push details layout is rejected with RuntimeException before
        // construction.
        if (!"layout/push_details_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new PushDetailsBinding(bindingComponent, view);
    }
}
