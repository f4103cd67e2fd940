/*
 * Holds the views of the realname layout and forwards one StateModel to its included empty-state
 * layout. The constructor calls mapBindings to fill a 19-slot array and copies each slot into a
 * typed field. It then calls invalidateAll to schedule the first bind. setStateModel or a
 * whole-object change on the model sets a dirty bit. executeBindings reads and clears the dirty
 * bits, then pushes the model into the included binding and runs that binding in the same pass.
 * The static inflate and bind methods build instances, and bind rejects any view whose tag does
 * not match this layout.
 */
package com.zallerix.freeride.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public class RealnameBinding extends ViewDataBinding {
    /**
     * Declares the one include: the view in slot 1 (rootView) hosts widget_layout_empty, and that
     * layout's binding is stored in slot 2 of the array.
     */
    @Nullable
    private static final IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots 3 to 18 of the array mapBindings fills; the constructor reads each
     * id-mapped field back from its slot.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final ClearableEditText identity;
    @NonNull
    public final ImageView identityIamge;
    @NonNull
    public final ImageView identityIamge2;
    @NonNull
    public final ImageView identityIamgeBig;
    @NonNull
    public final ImageView identityIamgeBig2;
    @NonNull
    public final CardView identitySelect;
    @NonNull
    public final CardView identitySelect2;
    @NonNull
    public final TextView identityText;
    @NonNull
    public final TextView identityText2;
    @NonNull
    public final ClearableEditText name;
    @NonNull
    public final LinearLayout rootView;
    @NonNull
    public final RelativeLayout sTop;
    @NonNull
    public final LinearLayout selectReserve;
    @NonNull
    public final ScrollView svMain;
    @NonNull
    public final TextView titlename;
    @NonNull
    public final LinearLayout topBack;
    @NonNull
    public final CustomButton welfare;
    @NonNull
    private final LinearLayout mboundView0;
    /**
     * Binding of the included empty-state layout; it receives this binding's StateModel and is
     * invalidated and executed together with it.
     */
    @Nullable
    private final WidgetLayoutEmptyBinding mboundView11;
    @Nullable
    private StateModel mStateModel;
    /**
     * Bit value 1 marks a changed StateModel and bit value 2 marks a full invalidation; every
     * access is synchronized on this.
     */
    private long mDirtyFlags;

    static {
        sIncludes = new IncludedLayouts(19);
        sIncludes.setIncludes(1, new String[]{"widget_layout_empty"}, new int[]{2}, new int[]{R.layout.widget_layout_empty});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.s_top, 3);
        sViewsWithIds.put(R.id.top_back, 4);
        sViewsWithIds.put(R.id.titlename, 5);
        sViewsWithIds.put(R.id.sv_main, 6);
        sViewsWithIds.put(R.id.name, 7);
        sViewsWithIds.put(R.id.identity, 8);
        sViewsWithIds.put(R.id.select_reserve, 9);
        sViewsWithIds.put(R.id.identity_select, 10);
        sViewsWithIds.put(R.id.identity_iamge_big, 11);
        sViewsWithIds.put(R.id.identity_iamge, 12);
        sViewsWithIds.put(R.id.identity_text, 13);
        sViewsWithIds.put(R.id.identity_select2, 14);
        sViewsWithIds.put(R.id.identity_iamge_big2, 15);
        sViewsWithIds.put(R.id.identity_iamge2, 16);
        sViewsWithIds.put(R.id.identity_text2, 17);
        sViewsWithIds.put(R.id.welfare, 18);
    }

    public RealnameBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 reserves a single observed-field slot, local field id 0, which setStateModel
        // registers and onFieldChange dispatches on.
        super(bindingComponent, root, 1);
        Object[] bindings = mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds);
        // -1 marks every bit dirty for the time being; invalidateAll, called last, narrows it to
        // 2.
        this.mDirtyFlags = -1;
        this.identity = (ClearableEditText) bindings[8];
        this.identityIamge = (ImageView) bindings[12];
        this.identityIamge2 = (ImageView) bindings[16];
        this.identityIamgeBig = (ImageView) bindings[11];
        this.identityIamgeBig2 = (ImageView) bindings[15];
        this.identitySelect = (CardView) bindings[10];
        this.identitySelect2 = (CardView) bindings[14];
        this.identityText = (TextView) bindings[13];
        this.identityText2 = (TextView) bindings[17];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the layout tag that bind matched, now that mapBindings has used it; rootView
        // below is cleared the same way.
        this.mboundView0.setTag(null);
        this.mboundView11 = (WidgetLayoutEmptyBinding) bindings[2];
        // Registers the include as a child binding so it is tied to this binding's lifecycle and
        // rebinds.
        setContainedBinding(this.mboundView11);
        this.name = (ClearableEditText) bindings[7];
        this.rootView = (LinearLayout) bindings[1];
        this.rootView.setTag(null);
        this.sTop = (RelativeLayout) bindings[3];
        this.selectReserve = (LinearLayout) bindings[9];
        this.svMain = (ScrollView) bindings[6];
        this.titlename = (TextView) bindings[5];
        this.topBack = (LinearLayout) bindings[4];
        this.welfare = (CustomButton) bindings[18];
        setRootTag(root);
        // Schedules the first bind; with flags 2, executeBindings passes the current StateModel,
        // null until set, to the include.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2;
        }
        // The include keeps its own dirty flags, so it must be invalidated separately or its views
        // would stay stale.
        this.mboundView11.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included layout counts as pending here too.
        if (this.mboundView11.hasPendingBindings()) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only the stateModel id is accepted; any other id returns false so the caller can tell
        // nothing was set.
        if (BR.stateModel != variableId) {
            return false;
        }
        setStateModel((StateModel) variable);
        return true;
    }

    public void setStateModel(@Nullable StateModel StateModel) {
        // Moves the change listener from the previous model to the new one under local field id 0,
        // before the field is replaced.
        updateRegistration(0, StateModel);
        this.mStateModel = StateModel;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(BR.stateModel);
        super.requestRebind();
    }

    @Nullable
    public StateModel getStateModel() {
        return this.mStateModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeStateModel((StateModel) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeStateModel(StateModel StateModel, int fieldId) {
        // Only a whole-object change (BR._all) marks the model dirty; a change to a single
        // property returns false and triggers no rebind here.
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 1;
            }
            return true;
        } else {
            return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Snapshot and reset under the lock, so a change that arrives mid-bind sets fresh bits for
        // the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        StateModel stateModel = this.mStateModel;
        // Mask 3 covers both bits: flags 1 after setStateModel or 2 after invalidateAll each give
        // a non-zero result and push the model to the include.
        if ((dirtyFlags & 3) != 0) {
            this.mboundView11.setStateModel(stateModel);
        }
        // Runs the include's pending bindings now, in the same pass as this one.
        executeBindingsOn(this.mboundView11);
    }

    @NonNull
    public static RealnameBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static RealnameBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Inflates against the given parent so layout params come from root; the view is attached
        // only when attachToRoot is true.
        return DataBindingUtil.<RealnameBinding>inflate(inflater, R.layout.realname, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static RealnameBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static RealnameBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and binds directly, so the caller must add the returned root to
        // a hierarchy.
        return bind(inflater.inflate(R.layout.realname, null, false), bindingComponent);
    }

    @NonNull
    public static RealnameBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static RealnameBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view whose tag is anything else, including null, fails this check and causes an
        // exception that reports the tag it found.
        if ("layout/realname_0".equals(view.getTag())) {
            return new RealnameBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
