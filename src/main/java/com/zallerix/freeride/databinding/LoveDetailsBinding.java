/*
 * Binds the love_details layout: its views are looked up once into public fields, and one
 * StateModel variable is relayed to a widget_layout_empty binding embedded inside the container
 * FrameLayout. A new model, or a whole-object change event on it, raises a dirty bit and requests
 * a rebind; executeBindings then clears the bits and passes the model on. Views such as rv, price
 * and welfare receive no values here and are only exposed.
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
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zallerix.freeride.BR;
import com.zallerix.freeride.R;
import com.zallerix.freeride.common.state.StateModel;
import com.library.CustomTextView;

public class LoveDetailsBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final TextView association;
    @NonNull
    public final FrameLayout container;
    @NonNull
    public final LinearLayout exchange;
    @NonNull
    public final View fenge;
    @NonNull
    public final RelativeLayout llGoodDetail;
    @NonNull
    private final LinearLayout mboundView0;
    @android.support.annotation.Nullable
    private final WidgetLayoutEmptyBinding mboundView11;
    private long mDirtyFlags = -1L;
    @android.support.annotation.Nullable
    private StateModel mStateModel;
    @NonNull
    public final LinearLayout newMs;
    @NonNull
    public final TextView price;
    @NonNull
    public final RecyclerView rv;
    @NonNull
    public final ScrollView scrollview;
    @NonNull
    public final LinearLayout selectCity;
    @NonNull
    public final TextView site;
    @NonNull
    public final LinearLayout topBack;
    @NonNull
    public final LinearLayout triporder;
    @NonNull
    public final CustomTextView welfare;

    static {
        // Sixteen slots: 0 and 1 hold the tagged LinearLayout and the container, 2 holds the
        // embedded binding, and 3 to 15 hold the views found by id.
        sIncludes = new ViewDataBinding.IncludedLayouts(16);
        // The include is placed inside slot 1, so container is the parent of the
        // widget_layout_empty views, and their binding goes to slot 2; the three arrays are read
        // in parallel.
        sIncludes.setIncludes(1, new String[]{"widget_layout_empty"}, new int[]{2}, new int[]{R.layout.widget_layout_empty});
        // Ids map to the slots read back in the constructor: R.id.rv goes to 15 and is cast to
        // RecyclerView, and R.id.welfare goes to 10 and is cast to CustomTextView, so both sides
        // must change together.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ll_good_detail, 3);
        sViewsWithIds.put(R.id.top_back, 4);
        sViewsWithIds.put(R.id.select_city, 5);
        sViewsWithIds.put(R.id.site, 6);
        sViewsWithIds.put(R.id.new_ms, 7);
        sViewsWithIds.put(R.id.price, 8);
        sViewsWithIds.put(R.id.triporder, 9);
        sViewsWithIds.put(R.id.welfare, 10);
        sViewsWithIds.put(R.id.exchange, 11);
        sViewsWithIds.put(R.id.fenge, 12);
        sViewsWithIds.put(R.id.association, 13);
        sViewsWithIds.put(R.id.scrollview, 14);
        sViewsWithIds.put(R.id.rv, 15);
    }


    public LoveDetailsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // One observable local field is tracked: the StateModel at local id 0.
        super(bindingComponent, root, 1);
        Object[] bindings = mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds);
        this.association = (TextView) bindings[13];
        this.container = (FrameLayout) bindings[1];
        // The mapping tag is cleared here and on mboundView0, so after construction getTag on them
        // returns null.
        this.container.setTag(null);
        this.exchange = (LinearLayout) bindings[11];
        this.fenge = (View) bindings[12];
        this.llGoodDetail = (RelativeLayout) bindings[3];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView11 = (WidgetLayoutEmptyBinding) bindings[2];
        // Records this binding as the parent of the embedded one, which executeBindings then
        // feeds.
        setContainedBinding(this.mboundView11);
        this.newMs = (LinearLayout) bindings[7];
        this.price = (TextView) bindings[8];
        this.rv = (RecyclerView) bindings[15];
        this.scrollview = (ScrollView) bindings[14];
        this.selectCity = (LinearLayout) bindings[5];
        this.site = (TextView) bindings[6];
        this.topBack = (LinearLayout) bindings[4];
        this.triporder = (LinearLayout) bindings[9];
        this.welfare = (CustomTextView) bindings[10];
        setRootTag(root);
        // Queues the first pass; until setStateModel is called, the embedded binding receives
        // null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The value 2 means everything must rebind; executeBindings reads it through mask 3,
            // so no separate bit 0 is needed.
            this.mDirtyFlags = 2L;
        }
        this.mboundView11.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Either binding's pending work counts, so a dirty embedded binding makes this return
            // true even when the flags here are 0.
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
        // Only the stateModel id is handled; other ids return false so the caller can tell the
        // variable was not set.
        if (BR.stateModel == variableId) {
            setStateModel((StateModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setStateModel(@android.support.annotation.Nullable StateModel StateModel) {
        // Swaps the listener registration at local id 0 to the new model before storing it.
        updateRegistration(0, StateModel);
        this.mStateModel = StateModel;
        synchronized (this) {
            // Setting the model twice before a pass leaves bit 0 set only once, so a single pass
            // pushes only the latest model.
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
        // Single-property events return false and schedule nothing; only BR._all marks the model
        // dirty.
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
        // Snapshotting and zeroing under the lock lets setters on other threads mark new work for
        // the next pass.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        stateModel = this.mStateModel;
        // Right after construction the flags are 2, and 2 & 3 = 2, so the current model, null or
        // not, is pushed; with flags of 0 this step is skipped.
        if ((dirtyFlags & 3) != 0) {
            this.mboundView11.setStateModel(stateModel);
        }
        // The embedded binding's pending work runs in this same pass, after it has the model.
        executeBindingsOn(this.mboundView11);
    }

    @NonNull
    public static LoveDetailsBinding inflate(@NonNull LayoutInflater inflater, @android.support.annotation.Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LoveDetailsBinding inflate(@NonNull LayoutInflater inflater, @android.support.annotation.Nullable ViewGroup root, boolean attachToRoot, @android.support.annotation.Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<LoveDetailsBinding>inflate(inflater, R.layout.love_details, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static LoveDetailsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LoveDetailsBinding inflate(@NonNull LayoutInflater inflater, @android.support.annotation.Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent and never attaches, then goes through bind's tag check.
        return bind(inflater.inflate(R.layout.love_details, null, false), bindingComponent);
    }

    @NonNull
    public static LoveDetailsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LoveDetailsBinding bind(@NonNull View view, @android.support.annotation.Nullable DataBindingComponent bindingComponent) {
        // Only a view tagged for love_details is accepted; any other tag, including null, throws.
        if ("layout/love_details_0".equals(view.getTag())) {
            return new LoveDetailsBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
