/*
 * Holds typed references to the views of the cation layout and passes a StateModel down to an
 * included widget_layout_empty binding. setStateModel registers the model for change callbacks,
 * stores it and sets dirty bit 0x1. invalidateAll sets bit 0x2 and also invalidates the included
 * binding. On the next pass, executeBindings hands the current model to the included binding when
 * either bit is set, then runs that binding's own pass, so the included views refresh together
 * with this one. hasPendingBindings reports work pending in either binding.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zallerix.freeride.BR;
import com.zallerix.freeride.R;
import com.zallerix.freeride.common.state.StateModel;
import com.zallerix.freeride.common.view.ClearableEditText;
import com.zallerix.freeride.common.view.CustomButton;

public class CationBinding extends ViewDataBinding  {

    /**
     * Records that the view in slot 1 contains the widget_layout_empty include, whose binding goes
     * into slot 2.
     */
    @Nullable
    private static final IncludedLayouts sIncludes;
    /**
     * Maps the ids of views 3 to 25 to their slots; slots 0 and 1 are found by binding tags and
     * slot 2 holds the included binding.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    // views
    @NonNull
    public final ImageView arrows;
    @NonNull
    public final LinearLayout cart;
    @NonNull
    public final TextView cartName;
    @NonNull
    public final ImageView driveIamge;
    @NonNull
    public final ImageView driveIamgeBig;
    @NonNull
    public final ClearableEditText driveName;
    @NonNull
    public final TextView driveText;
    @NonNull
    public final ImageView drivingIamge;
    @NonNull
    public final ImageView drivingIamgeBig;
    @NonNull
    public final TextView drivingText;
    @NonNull
    public final ClearableEditText frienddetailsConnet;
    @NonNull
    public final ClearableEditText hold;
    @NonNull
    public final LinearLayout identitySelect;
    @NonNull
    public final LinearLayout identitySelect2;
    @NonNull
    public final ClearableEditText linkname;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final FrameLayout mboundView1;
    /**
     * Binding of the included layout, taken from slot 2. It is invalidated, checked and executed
     * only through this class's own flag methods.
     */
    @Nullable
    private final WidgetLayoutEmptyBinding mboundView11;
    @NonNull
    public final LinearLayout rootView;
    @NonNull
    public final RelativeLayout sTop;
    @NonNull
    public final LinearLayout selectTime;
    @NonNull
    public final ScrollView svMain;
    @NonNull
    public final TextView titlename;
    @NonNull
    public final LinearLayout topBack;
    @NonNull
    public final CustomButton welfare;
    @NonNull
    public final TextView yearName;
    // variables
    @Nullable
    private StateModel mStateModel;

    public CationBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // One observable local field: slot 0, which setStateModel fills through
        // updateRegistration.
        super(bindingComponent, root, 1);
        // 26 slots. Slot 0 is the root LinearLayout, slot 1 the FrameLayout holding the include,
        // slot 2 the included binding, and slots 3 to 25 come from sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds);
        this.arrows = (ImageView) bindings[15];
        this.cart = (LinearLayout) bindings[8];
        this.cartName = (TextView) bindings[9];
        this.driveIamge = (ImageView) bindings[18];
        this.driveIamgeBig = (ImageView) bindings[17];
        this.driveName = (ClearableEditText) bindings[12];
        this.driveText = (TextView) bindings[19];
        this.drivingIamge = (ImageView) bindings[23];
        this.drivingIamgeBig = (ImageView) bindings[22];
        this.drivingText = (TextView) bindings[24];
        this.frienddetailsConnet = (ClearableEditText) bindings[10];
        this.hold = (ClearableEditText) bindings[20];
        this.identitySelect = (LinearLayout) bindings[16];
        this.identitySelect2 = (LinearLayout) bindings[21];
        this.linkname = (ClearableEditText) bindings[11];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (FrameLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView11 = (WidgetLayoutEmptyBinding) bindings[2];
        // Makes this binding the container of the included one, so the two are tied together for
        // rebinding.
        setContainedBinding(this.mboundView11);
        this.rootView = (LinearLayout) bindings[6];
        this.sTop = (RelativeLayout) bindings[3];
        this.selectTime = (LinearLayout) bindings[13];
        this.svMain = (ScrollView) bindings[7];
        this.titlename = (TextView) bindings[5];
        this.topBack = (LinearLayout) bindings[4];
        this.welfare = (CustomButton) bindings[25];
        this.yearName = (TextView) bindings[14];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 marks a full rebind and bit 0x1 a StateModel change. Assigning rather
                // than OR-ing drops a pending 0x1, which is harmless because executeBindings
                // treats both bits the same way.
                mDirtyFlags = 0x2L;
        }
        // The included binding keeps its own flags, so it must be invalidated separately to rebind
        // fully.
        mboundView11.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Work pending in the included binding also counts, because executeBindings runs that
        // binding's pass.
        if (mboundView11.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any id other than stateModel returns false, so the caller can tell the value was not
        // taken.
        if (BR.stateModel == variableId) {
            setStateModel((StateModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setStateModel(@Nullable StateModel stateModel) {
        // Moves the listener in slot 0 from the previous model to this one, so later changes reach
        // onFieldChange with localFieldId 0.
        updateRegistration(0, stateModel);
        this.mStateModel = stateModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of this binding that its stateModel property changed, then schedules
        // the rebind.
        notifyPropertyChanged(BR.stateModel);
        super.requestRebind();
    }
    @Nullable
    public StateModel getStateModel() {
        return mStateModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only registered slot, so any other localFieldId falls through to false.
        switch (localFieldId) {
            case 0 :
                return onChangeStateModel((StateModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeStateModel(StateModel stateModel, int fieldId) {
        // Only a whole-object change (BR._all) marks the binding dirty. For example, a call with
        // BR._all sets 0x1 and returns true, while a call with any single property id returns
        // false and leaves the flags unchanged.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        StateModel stateModel = mStateModel;
        // The mask 0x3 covers both the model bit and the full-rebind bit. After setStateModel
        // alone the flags are 0x1, and 0x1 & 0x3 = 0x1, so the model is forwarded. With flags of 0
        // nothing is forwarded, but the included binding still runs below.
        if ((dirtyFlags & 0x3L) != 0) {





            this.mboundView11.setStateModel(stateModel);
        }
        // Runs the included binding's pending work inside this pass, after the model has been
        // handed to it.
        executeBindingsOn(mboundView11);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    @NonNull
    public static CationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static CationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<CationBinding>inflate(inflater, R.layout.cation, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static CationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static CationBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the view is returned detached, and bind then checks its tag.
        return bind(inflater.inflate(R.layout.cation, null, false), bindingComponent);
    }
    @NonNull
    public static CationBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static CationBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view whose tag is anything other than layout/cation_0, including null, was not
        // inflated from this layout, and it is rejected before the constructor casts its children.
        if (!"layout/cation_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new CationBinding(bindingComponent, view);
    }
    static {
        // Sized to the 26 binding slots; only slot 1 declares an include.
        sIncludes = new IncludedLayouts(26);
        sIncludes.setIncludes(1,
                new String[] {"widget_layout_empty"},
                new int[] {2},
                new int[] {R.layout.widget_layout_empty});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.s_top, 3);
        sViewsWithIds.put(R.id.top_back, 4);
        sViewsWithIds.put(R.id.titlename, 5);
        sViewsWithIds.put(R.id.root_view, 6);
        sViewsWithIds.put(R.id.sv_main, 7);
        sViewsWithIds.put(R.id.cart, 8);
        sViewsWithIds.put(R.id.cart_name, 9);
        sViewsWithIds.put(R.id.frienddetails_connet, 10);
        sViewsWithIds.put(R.id.linkname, 11);
        sViewsWithIds.put(R.id.drive_name, 12);
        sViewsWithIds.put(R.id.select_time, 13);
        sViewsWithIds.put(R.id.year_name, 14);
        sViewsWithIds.put(R.id.arrows, 15);
        sViewsWithIds.put(R.id.identitySelect, 16);
        sViewsWithIds.put(R.id.drive_iamge_big, 17);
        sViewsWithIds.put(R.id.drive_iamge, 18);
        sViewsWithIds.put(R.id.drive_text, 19);
        sViewsWithIds.put(R.id.hold, 20);
        sViewsWithIds.put(R.id.identitySelect2, 21);
        sViewsWithIds.put(R.id.driving_iamge_big, 22);
        sViewsWithIds.put(R.id.driving_iamge, 23);
        sViewsWithIds.put(R.id.driving_text, 24);
        sViewsWithIds.put(R.id.welfare, 25);
    }
}
