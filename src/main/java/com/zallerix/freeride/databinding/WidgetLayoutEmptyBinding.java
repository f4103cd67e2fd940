/*
 * Drives a status view from a single StateModel. The constructor picks six views out of the
 * inflated tree, setStateModel registers the model for change events, and executeBindings later
 * pushes the model's flags, label and icon into those views. Changes are kept as bits in
 * mDirtyFlags under the binding's lock: 0x1 is the whole model, 0x2 its emptyIconRes, 0x4 its
 * currentStateLabel and 0x8 a full invalidate. executeBindings takes and clears that set before
 * choosing which views to touch. A click on the CustomButton comes back through
 * _internalCallbackOnClick, which asks the current model to reload.
 */
package com.zallerix.freeride.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zallerix.freeride.BR;
import com.zallerix.freeride.R;

/**
 * Implements the generated click Listener so that mCallback1 can route clicks back to this object
 * along with a source id.
 */
public class WidgetLayoutEmptyBinding extends ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {

    /**
     * Both tables are null: there are no included layouts, and every bound view is found through
     * its layout tag rather than through a view id.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    public final android.widget.LinearLayout liner;
    /**
     * mboundView3 to mboundView5 are views without ids that still carry bindings, so they are
     * reached only from executeBindings.
     */
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;
    @NonNull
    private final com.zallerix.freeride.common.view.CustomButton mboundView5;
    @NonNull
    public final android.widget.ImageView noneData;
    @NonNull
    public final android.widget.RelativeLayout rvEmptyView;
    // variables
    @Nullable
    private com.zallerix.freeride.common.state.StateModel mStateModel;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    public WidgetLayoutEmptyBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 reserves one observable slot, local field id 0, which setStateModel fills through
        // updateRegistration.
        super(bindingComponent, root, 1);
        // mapBindings fills six slots by the index encoded in each tag. Index 0 is the root
        // RelativeLayout, so setting rvEmptyView's visibility shows or hides the whole widget.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.liner = (android.widget.LinearLayout) bindings[1];
        // Each layout tag has done its job for mapBindings, so it is cleared once its view is
        // stored.
        this.liner.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (com.zallerix.freeride.common.view.CustomButton) bindings[5];
        this.mboundView5.setTag(null);
        this.noneData = (android.widget.ImageView) bindings[2];
        this.noneData.setTag(null);
        this.rvEmptyView = (android.widget.RelativeLayout) bindings[0];
        this.rvEmptyView.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new android.databinding.generated.callback.OnClickListener(this, 1);
        // Replaces the all-ones starting mask with 0x8, so the first pass sets every view and
        // attaches the click listener even before any model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because 0x8 alone is inside every mask executeBindings
                // tests (0x9, 0xb, 0xd and 0x8), so earlier bits add nothing.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit counts, including 0x2 or 0x4 left by a single field change.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only BR.stateModel is accepted. Any other id leaves the binding untouched and returns
        // false.
        boolean variableSet = true;
            // variable id of StateModel in the generated BR class
            if (BR.stateModel == variableId) {
                setStateModel((com.zallerix.freeride.common.state.StateModel) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    public void setStateModel(@Nullable com.zallerix.freeride.common.state.StateModel StateModel) {
        // Registers the new model under local id 0, replacing whatever was registered in that
        // slot.
        updateRegistration(0, StateModel);
        this.mStateModel = StateModel;
        synchronized(this) {
            // Bit 0x1 makes executeBindings reread every model property, not just one field.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.stateModel);
        super.requestRebind();
    }
    @Nullable
    public com.zallerix.freeride.common.state.StateModel getStateModel() {
        return mStateModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local id 0 is the only registration slot, so any other id is ignored.
                return onChangeStateModel((com.zallerix.freeride.common.state.StateModel) object, fieldId);
        }
        return false;
    }
    // field ids come from the generated BR class
    private boolean onChangeStateModel(com.zallerix.freeride.common.state.StateModel StateModel, int fieldId) {
        // BR._all is treated like a new model (0x1). The two named properties set narrower bits so
        // only their own view is refreshed, and any other property returns false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.emptyIconRes) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == BR.currentStateLabel) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are taken and cleared under the lock, so a change arriving during the rest
            // of this method sets fresh bits for a later pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults stand for a null model: all three flags are false, and the label and icon
        // are null.
        java.lang.String stateModelCurrentStateLabel = null;
        com.zallerix.freeride.common.state.StateModel stateModel = mStateModel;
        android.graphics.drawable.Drawable stateModelEmptyIconRes = null;
        boolean stateModelProgress = false;
        boolean stateModelNetError = false;
        int stateModelProgressViewINVISIBLEViewVISIBLE = 0;
        int stateModelNetErrorViewVISIBLEViewGONE = 0;
        boolean stateModelEmpty = false;
        int stateModelEmptyViewVISIBLEViewGONE = 0;

        if ((dirtyFlags & 0xfL) != 0) {


            // 0x9 means 0x1 or 0x8. The three boolean flags are read only when the model itself
            // changed or on a full invalidate, not on single-field changes.
            if ((dirtyFlags & 0x9L) != 0) {
                    if (stateModel != null) {
                        // read stateModel.netError
                        stateModelNetError = stateModel.isNetError();
                        // read stateModel.empty
                        stateModelEmpty = stateModel.isEmpty();
                        // read stateModel.progress
                        stateModelProgress = stateModel.isProgress();
                    }
                // These bits go into the local copy only; mDirtyFlags is not touched here.
                if((dirtyFlags & 0x9L) != 0) {
                    if(stateModelNetError) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }
                if((dirtyFlags & 0x9L) != 0) {
                    if(stateModelEmpty) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }
                if((dirtyFlags & 0x9L) != 0) {
                    if(stateModelProgress) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }


                    // read stateModel.netError ? View.VISIBLE : View.GONE
                    stateModelNetErrorViewVISIBLEViewGONE = ((stateModelNetError) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    // read stateModel.empty ? View.VISIBLE : View.GONE
                    stateModelEmptyViewVISIBLEViewGONE = ((stateModelEmpty) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    // read stateModel.progress ? View.INVISIBLE : View.VISIBLE
                    stateModelProgressViewINVISIBLEViewVISIBLE = ((stateModelProgress) ? (android.view.View.INVISIBLE) : (android.view.View.VISIBLE));
            }
            // 0xd means 0x1, 0x4 or 0x8, so a change to emptyIconRes alone (0x2) skips reading the
            // label.
            if ((dirtyFlags & 0xdL) != 0) {

                    if (stateModel != null) {
                        // read stateModel.currentStateLabel
                        stateModelCurrentStateLabel = stateModel.getCurrentStateLabel();
                    }
            }
            // 0xb means 0x1, 0x2 or 0x8, so a change to the label alone (0x4) skips reading the
            // icon.
            if ((dirtyFlags & 0xbL) != 0) {

                    if (stateModel != null) {
                        // read stateModel.emptyIconRes
                        stateModelEmptyIconRes = stateModel.getEmptyIconRes();
                    }
            }
        }
        if ((dirtyFlags & 0x9L) != 0) {

            // Example: netError true, empty false and progress true leave liner INVISIBLE, so it
            // keeps its space. mboundView3 and mboundView5 become VISIBLE, and the root becomes
            // GONE. With a null model, liner is VISIBLE and the other three are GONE.
            this.liner.setVisibility(stateModelProgressViewINVISIBLEViewVISIBLE);
            this.mboundView3.setVisibility(stateModelNetErrorViewVISIBLEViewGONE);
            // The error text and the button share one visibility value.
            this.mboundView5.setVisibility(stateModelNetErrorViewVISIBLEViewGONE);
            this.rvEmptyView.setVisibility(stateModelEmptyViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // With no model this sets null text.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, stateModelCurrentStateLabel);
        }
        if ((dirtyFlags & 0x8L) != 0) {

            // Attached only on a full invalidate. The callback reads mStateModel at click time, so
            // swapping models does not require attaching it again.
            this.mboundView5.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0xbL) != 0) {

            // A null drawable, as with no model, clears the image.
            android.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.noneData, stateModelEmptyIconRes);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg) {
        // localize variables for thread safety
        // stateModel
        com.zallerix.freeride.common.state.StateModel stateModel = mStateModel;
        // stateModel != null
        boolean stateModelJavaLangObjectNull = false;



        // With no model set, the click does nothing. sourceId is not checked because mCallback1 is
        // the only callback.
        stateModelJavaLangObjectNull = (stateModel) != (null);
        if (stateModelJavaLangObjectNull) {


            stateModel.reload();
        }
    }

    @NonNull
    public static WidgetLayoutEmptyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static WidgetLayoutEmptyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates widget_layout_empty into root, attaching it only when
        // attachToRoot is true, and returns its binding.
        return DataBindingUtil.<WidgetLayoutEmptyBinding>inflate(inflater, R.layout.widget_layout_empty, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static WidgetLayoutEmptyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static WidgetLayoutEmptyBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then passes the view through the tag
        // check in bind.
        return bind(inflater.inflate(R.layout.widget_layout_empty, null, false), bindingComponent);
    }
    @NonNull
    public static WidgetLayoutEmptyBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static WidgetLayoutEmptyBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects any view whose tag is not this layout's root marker, including a view with a
        // null tag, so a view from another layout is never wrapped.
        if (!"layout/widget_layout_empty_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new WidgetLayoutEmptyBinding(bindingComponent, view);
    }
}
