/*
 * Wraps an inflated love_cart_details view tree: its views are resolved once into fields, and a
 * single StateModel variable is passed on to an embedded widget_layout_empty binding.
 * setStateModel, or a whole-object change event routed through onFieldChange, sets a bit in
 * mDirtyFlags and requests a rebind. executeBindings later takes and clears those bits and hands
 * the model to the embedded binding. The other views get no bound values here and are only exposed
 * as fields.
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
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zallerix.freeride.BR;
import com.zallerix.freeride.R;
import com.zallerix.freeride.common.state.StateModel;
import com.zallerix.freeride.common.view.TextViewBorder;

public class LoveCartDetailsBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final ImageView arrows;
    @NonNull
    public final ImageView beijing;
    @NonNull
    public final TextViewBorder driver;
    @NonNull
    public final SimpleDraweeView logo;
    @NonNull
    public final TextView love;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final FrameLayout mboundView1;
    @android.support.annotation.Nullable
    private final WidgetLayoutEmptyBinding mboundView11;
    @NonNull
    private final LinearLayout mboundView2;
    private long mDirtyFlags = -1L;
    @android.support.annotation.Nullable
    private StateModel mStateModel;
    @NonNull
    public final TextView name;
    @NonNull
    public final TextViewBorder realname;
    @NonNull
    public final RelativeLayout sTop;
    @NonNull
    public final LinearLayout selectCart;
    @NonNull
    public final LinearLayout selectLove;
    @NonNull
    public final LinearLayout selectName;
    @NonNull
    public final ImageView sex;
    @NonNull
    public final TextView sign;
    @NonNull
    public final TextView titlename;
    @NonNull
    public final LinearLayout topBack;

    static {
        // The binding array has 19 slots: 0 to 2 for the three tagged views, 3 for the embedded
        // layout's binding, and 4 to 18 for the views found by id.
        sIncludes = new ViewDataBinding.IncludedLayouts(19);
        // The embedded widget_layout_empty sits inside slot 1, the FrameLayout, and its binding
        // fills slot 3; the name, slot and layout arrays are read in parallel, so they must keep
        // the same length and order.
        sIncludes.setIncludes(1, new String[]{"widget_layout_empty"}, new int[]{3}, new int[]{R.layout.widget_layout_empty});
        // Each id maps to the slot the constructor reads back, so R.id.logo lands in bindings[8]
        // and is cast to SimpleDraweeView there; changing a number here without the matching index
        // below yields the wrong view or a ClassCastException.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.s_top, 4);
        sViewsWithIds.put(R.id.top_back, 5);
        sViewsWithIds.put(R.id.titlename, 6);
        sViewsWithIds.put(R.id.beijing, 7);
        sViewsWithIds.put(R.id.logo, 8);
        sViewsWithIds.put(R.id.name, 9);
        sViewsWithIds.put(R.id.sex, 10);
        sViewsWithIds.put(R.id.sign, 11);
        sViewsWithIds.put(R.id.select_cart, 12);
        sViewsWithIds.put(R.id.driver, 13);
        sViewsWithIds.put(R.id.select_name, 14);
        sViewsWithIds.put(R.id.realname, 15);
        sViewsWithIds.put(R.id.select_love, 16);
        sViewsWithIds.put(R.id.love, 17);
        sViewsWithIds.put(R.id.arrows, 18);
    }


    public LoveCartDetailsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 is the count of observable local fields: the StateModel, registered at local id 0.
        super(bindingComponent, root, 1);
        Object[] bindings = mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds);
        this.arrows = (ImageView) bindings[18];
        this.beijing = (ImageView) bindings[7];
        this.driver = (TextViewBorder) bindings[13];
        this.logo = (SimpleDraweeView) bindings[8];
        this.love = (TextView) bindings[17];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Tags on the three tagged views are cleared once mapped, so getTag on them returns null
        // after construction.
        this.mboundView0.setTag(null);
        this.mboundView1 = (FrameLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView11 = (WidgetLayoutEmptyBinding) bindings[3];
        setContainedBinding(this.mboundView11);
        this.mboundView2 = (LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.name = (TextView) bindings[9];
        this.realname = (TextViewBorder) bindings[15];
        this.sTop = (RelativeLayout) bindings[4];
        this.selectCart = (LinearLayout) bindings[12];
        this.selectLove = (LinearLayout) bindings[16];
        this.selectName = (LinearLayout) bindings[14];
        this.sex = (ImageView) bindings[10];
        this.sign = (TextView) bindings[11];
        this.titlename = (TextView) bindings[6];
        this.topBack = (LinearLayout) bindings[5];
        setRootTag(root);
        // Queues the first pass, which hands the embedded binding the current model; that model
        // stays null until setStateModel runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 1 (value 2) stands for a full rebind, so plain assignment may overwrite a
            // pending bit 0 without loss, because executeBindings tests both bits with mask 3.
            this.mDirtyFlags = 2L;
        }
        this.mboundView11.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Work pending in either binding counts: flags of 0 here, with the embedded binding
            // still dirty, still returns true.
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
        // Only the stateModel id is accepted; any other id returns false and changes nothing.
        if (BR.stateModel == variableId) {
            setStateModel((StateModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setStateModel(@android.support.annotation.Nullable StateModel StateModel) {
        // Makes the new model the observable at local id 0, so its change events arrive through
        // onFieldChange.
        updateRegistration(0, StateModel);
        this.mStateModel = StateModel;
        synchronized (this) {
            // OR keeps a pending full rebind: flags of 2 become 3, and 3 & 3 is nonzero in
            // executeBindings.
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
        // Only a whole-object notification marks the model dirty; an event for a single property
        // returns false and queues no rebind, since the model is passed on only as a whole.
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
            // The flags are copied and cleared under the lock, so a setter that runs during this
            // pass sets a fresh bit for the next pass instead of losing it.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        stateModel = this.mStateModel;
        // Mask 3 accepts bit 0 (new or changed model) or bit 1 (full invalidate); with flags of 0,
        // the model is not passed on again.
        if ((dirtyFlags & 3) != 0) {
            this.mboundView11.setStateModel(stateModel);
        }
        executeBindingsOn(this.mboundView11);
    }

    @NonNull
    public static LoveCartDetailsBinding inflate(@NonNull LayoutInflater inflater, @android.support.annotation.Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LoveCartDetailsBinding inflate(@NonNull LayoutInflater inflater, @android.support.annotation.Nullable ViewGroup root, boolean attachToRoot, @android.support.annotation.Nullable DataBindingComponent bindingComponent) {
        // With a parent given, DataBindingUtil inflates and binds, and it attaches to root only
        // when attachToRoot is true.
        return DataBindingUtil.<LoveCartDetailsBinding>inflate(inflater, R.layout.love_cart_details, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static LoveCartDetailsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LoveCartDetailsBinding inflate(@NonNull LayoutInflater inflater, @android.support.annotation.Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.love_cart_details, null, false), bindingComponent);
    }

    @NonNull
    public static LoveCartDetailsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LoveCartDetailsBinding bind(@NonNull View view, @android.support.annotation.Nullable DataBindingComponent bindingComponent) {
        // The view must carry this layout's tag; a view from another layout, or one with no tag,
        // throws, and the message includes the tag it found.
        if ("layout/love_cart_details_0".equals(view.getTag())) {
            return new LoveCartDetailsBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
