/*
 * Binds the home screen layout. Besides the included empty-state widget, it has a banner, a
 * pull-to-refresh container, buttons and a list, and every one is exposed as a field. The only
 * bound data is a StateModel, which goes to the empty-state child. setStateModel and whole-object
 * change callbacks set bits in mDirtyFlags and request a rebind. executeBindings then takes and
 * clears the bits under the object's lock and forwards the model before running the child's own
 * bindings. The other views receive no bound values here, so screen code sets them up directly.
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
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zallerix.freeride.BR;
import com.zallerix.freeride.R;
import com.zallerix.freeride.common.state.StateModel;
import com.zallerix.freeride.common.view.BannerLayout;
import com.zallerix.freeride.common.view.CustomButton;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.library.CustomTextView;

public class HomeBinding extends ViewDataBinding {
    /**
     * The view in slot 1 hosts the widget_layout_empty include, and that include's binding is
     * stored in slot 2.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Resource id to slot index for the fifteen views located by id, slots 3 to 17.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final LinearLayout cart;
    @NonNull
    public final FrameLayout container;
    @NonNull
    public final LinearLayout home;
    @NonNull
    public final RelativeLayout llGoodDetail;
    @NonNull
    public final CustomTextView loveCart;
    /**
     * Child binding for the empty-state include. It only ever receives the state model from
     * executeBindings.
     */
    @Nullable
    private final WidgetLayoutEmptyBinding emptyBinding;
    @NonNull
    public final LinearLayout newMs;
    @NonNull
    public final BannerLayout pager;
    @NonNull
    public final PullToRefreshLayout pull;
    @NonNull
    public final CustomButton push;
    @NonNull
    public final LinearLayout ranliner;
    @NonNull
    public final CustomTextView realname;
    @NonNull
    public final RecyclerView rv;
    @NonNull
    public final NestedScrollView scrollViewRoot;
    @NonNull
    public final LinearLayout selectCity;
    @NonNull
    public final TextView site;
    @NonNull
    public final TextView total;
    @NonNull
    public final CustomButton welfare;

    /**
     * 0x1 is set when the model is replaced or reports a whole-object change, and 0x2 by
     * invalidateAll. The -1 start value does not survive the constructor.
     */
    private long mDirtyFlags = -1L;
    @Nullable
    private StateModel mStateModel;

    static {
        // 18 slots: root 0, container 1, include 2, then the id'd views 3 to 17.
        sIncludes = new ViewDataBinding.IncludedLayouts(18);
        sIncludes.setIncludes(1, new String[]{"widget_layout_empty"}, new int[]{2}, new int[]{R.layout.widget_layout_empty});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ll_good_detail, 3);
        sViewsWithIds.put(R.id.select_city, 4);
        sViewsWithIds.put(R.id.site, 5);
        sViewsWithIds.put(R.id.new_ms, 6);
        sViewsWithIds.put(R.id.pull, 7);
        sViewsWithIds.put(R.id.scroll_view_root, 8);
        sViewsWithIds.put(R.id.pager, 9);
        sViewsWithIds.put(R.id.welfare, 10);
        sViewsWithIds.put(R.id.cart, 11);
        sViewsWithIds.put(R.id.love_cart, 12);
        sViewsWithIds.put(R.id.ranliner, 13);
        sViewsWithIds.put(R.id.realname, 14);
        sViewsWithIds.put(R.id.push, 15);
        sViewsWithIds.put(R.id.total, 16);
        sViewsWithIds.put(R.id.rv, 17);
    }

    public HomeBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // One observable slot (id 0) is reserved, and updateRegistration and onFieldChange both
        // use it.
        super(bindingComponent, root, 1);
        // The casts below rely on each view being at the slot set by its tag or by sViewsWithIds.
        // A layout change that alters the view types would fail here with ClassCastException.
        final Object[] bindings = mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds);
        this.cart = (LinearLayout) bindings[11];
        this.container = (FrameLayout) bindings[1];
        // Tagged views, here the container and the root, have their binding tag cleared after
        // being found.
        this.container.setTag(null);
        this.home = (LinearLayout) bindings[0];
        this.home.setTag(null);
        this.llGoodDetail = (RelativeLayout) bindings[3];
        this.loveCart = (CustomTextView) bindings[12];
        this.emptyBinding = (WidgetLayoutEmptyBinding) bindings[2];
        // Makes this binding the child's container, so the child's rebind requests go through this
        // binding.
        setContainedBinding(this.emptyBinding);
        this.newMs = (LinearLayout) bindings[6];
        this.pager = (BannerLayout) bindings[9];
        this.pull = (PullToRefreshLayout) bindings[7];
        this.push = (CustomButton) bindings[15];
        this.ranliner = (LinearLayout) bindings[13];
        this.realname = (CustomTextView) bindings[14];
        this.rv = (RecyclerView) bindings[17];
        this.scrollViewRoot = (NestedScrollView) bindings[8];
        this.selectCity = (LinearLayout) bindings[4];
        this.site = (TextView) bindings[5];
        this.total = (TextView) bindings[16];
        this.welfare = (CustomButton) bindings[10];
        setRootTag(root);
        // Starts with a full rebind pending, so the include is bound once even before any model is
        // assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Replaces any earlier bits with 0x2. The model is still forwarded, because
                // executeBindings checks both bits.
                mDirtyFlags = 0x2L;
        }
        // Cascades to the child, so its bindings are also redone on the next pass.
        emptyBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True while either this binding or the included child has unapplied changes.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (emptyBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Accepts only the stateModel variable, and reports false for any other id.
        if (BR.stateModel == variableId) {
            setStateModel((StateModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setStateModel(@Nullable StateModel StateModel) {
        // Moves the slot 0 listener to the new model, so change notifications from the replaced
        // model stop reaching this binding.
        updateRegistration(0, StateModel);
        this.mStateModel = StateModel;
        synchronized (this) {
            // Marks the model dirty before the rebind request, so the pass that runs picks it up.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.stateModel);
        super.requestRebind();
    }
    @Nullable
    public StateModel getStateModel() {
        return mStateModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only registered observable, so every other id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeStateModel((StateModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeStateModel(StateModel StateModel, int fieldId) {
        // Whole-object changes mark the model dirty and return true. A change to a single property
        // returns false and causes no rebind.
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
            // Read and reset together under the lock, so updates made during the pass set the bits
            // again for another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        StateModel stateModel = mStateModel;

        // For example, 0x1 & 0x3 = 1 and 0x2 & 0x3 = 2, so either a new model or a full invalidate
        // forwards the model. With 0, nothing is forwarded.
        if ((dirtyFlags & 0x3L) != 0) {
            emptyBinding.setStateModel(stateModel);
        }
        // Runs every pass, so the child's own pending changes are applied through its parent.
        executeBindingsOn(emptyBinding);
    }
    @NonNull
    public static HomeBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static HomeBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<HomeBinding>inflate(inflater, R.layout.home, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static HomeBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static HomeBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attaching, then validates and binds like bind.
        return bind(inflater.inflate(R.layout.home, null, false), bindingComponent);
    }
    @NonNull
    public static HomeBinding bind(@NonNull android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static HomeBinding bind(@NonNull android.view.View view, @Nullable DataBindingComponent bindingComponent) {
        // The root tag identifies the exact layout. A view from any other layout is rejected
        // before slot mapping could pick the wrong views.
        if (!"layout/home_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new HomeBinding(bindingComponent, view);
    }

}
