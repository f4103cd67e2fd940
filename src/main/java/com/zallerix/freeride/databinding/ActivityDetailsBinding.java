/*
 * Wraps the activity_details layout in one object: the sixteen views that have ids become public
 * fields, and an included empty-state layout gets its own child binding. mapBindings fills a
 * 20-slot array using the static id and include tables, and the constructor casts each slot into
 * its field. The one observed object is a StateModel. Setting it, or a whole-object change notice
 * from it, sets bit 0 of mDirtyFlags, and invalidateAll sets bit 1. executeBindings clears the
 * flags and forwards the model to emptyLayout when either bit was set, then runs the child's
 * bindings. Callers get instances through inflate, or through bind, which first checks the root's
 * tag.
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
import android.widget.TextView;

import com.zallerix.freeride.BR;
import com.zallerix.freeride.R;
import com.zallerix.freeride.common.state.StateModel;
import com.zallerix.freeride.common.view.BannerLayout;
import com.zallerix.freeride.common.view.CustomButton;
import com.zallerix.freeride.common.view.ItemWebView;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;

public class ActivityDetailsBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final ImageView btnBack;
    @NonNull
    public final TextView company;
    @NonNull
    public final TextView gift;
    @NonNull
    public final ItemWebView item;
    @NonNull
    private final LinearLayout rootLayout;
    @Nullable
    private final WidgetLayoutEmptyBinding emptyLayout;
    @NonNull
    private final LinearLayout contentLayout;
    @NonNull
    private final FrameLayout emptyContainer;
    @NonNull
    public final TextView messageMore;
    @NonNull
    public final CustomButton ok;
    @NonNull
    public final BannerLayout pager;
    @NonNull
    public final PullToRefreshLayout pull;
    @NonNull
    public final CustomButton push;
    @NonNull
    public final RelativeLayout rl;
    @NonNull
    public final RecyclerView rv;
    @NonNull
    public final NestedScrollView scroll;
    @NonNull
    public final RelativeLayout shoppingButtom;
    @NonNull
    public final TextView tissue;
    @NonNull
    public final TextView tissuedetalis;
    @NonNull
    public final View view;
    @Nullable
    private StateModel mStateModel;
    /**
     * Bit 0 flags a new or changed StateModel and bit 1 a full invalidation; the constructor's
     * invalidateAll replaces the starting -1 with 2.
     */
    private long mDirtyFlags = -1;

    public ActivityDetailsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // One observed-object slot is reserved, for the StateModel at local field id 0.
        super(bindingComponent, root, 1);
        // The 20 slots hold the root, contentLayout, emptyContainer and the include's binding,
        // then the sixteen id-mapped views.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds);
        this.btnBack = (ImageView) bindings[5];
        this.company = (TextView) bindings[13];
        this.gift = (TextView) bindings[12];
        this.item = (ItemWebView) bindings[17];
        this.rootLayout = (LinearLayout) bindings[0];
        // The three views found by tag (root, contentLayout, emptyContainer) have those tags
        // cleared once located.
        this.rootLayout.setTag(null);
        this.emptyLayout = (WidgetLayoutEmptyBinding) bindings[3];
        this.contentLayout = (LinearLayout) bindings[1];
        this.contentLayout.setTag(null);
        this.emptyContainer = (FrameLayout) bindings[2];
        this.emptyContainer.setTag(null);
        // Attaches the include as a child, so its rebind requests go through this binding.
        this.setContainedBinding(this.emptyLayout);
        this.messageMore = (TextView) bindings[16];
        this.ok = (CustomButton) bindings[19];
        this.pager = (BannerLayout) bindings[8];
        this.pull = (PullToRefreshLayout) bindings[6];
        this.push = (CustomButton) bindings[14];
        this.rl = (RelativeLayout) bindings[4];
        this.rv = (RecyclerView) bindings[15];
        this.scroll = (NestedScrollView) bindings[7];
        this.shoppingButtom = (RelativeLayout) bindings[18];
        this.tissue = (TextView) bindings[10];
        this.tissuedetalis = (TextView) bindings[11];
        this.view = (View) bindings[9];
        // Keeps this binding on the root view for later lookup from that view.
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites any pending bit 0; the value 2 still matches the 0x3 mask, so the model
            // is forwarded on the next pass anyway.
            this.mDirtyFlags = 2;
        }
        // Also invalidates the include, so both layers rebind together.
        this.emptyLayout.invalidateAll();
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the include makes this binding report pending work as well.
        if (this.emptyLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(final int variableId, @Nullable final Object variable) {
        boolean variableSet = true;
        // Any id other than stateModel returns false and leaves the current model untouched.
        if (BR.stateModel == variableId) {
            this.setStateModel((StateModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setStateModel(@Nullable final StateModel StateModel) {
        // Unhooks the observer from the old model and hooks it to the new one, so this model's
        // notices come back to onFieldChange as slot 0.
        this.updateRegistration(0, StateModel);
        this.mStateModel = StateModel;
        synchronized (this) {
            this.mDirtyFlags |= 0x1L;
        }
        this.notifyPropertyChanged(BR.stateModel);
        super.requestRebind();
    }

    @Nullable
    public StateModel getStateModel() {
        return this.mStateModel;
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        boolean onChangeStateModel = false;
        switch (localFieldId) {
            case 0: {
                onChangeStateModel = this.onChangeStateModel((StateModel) object, fieldId);
                break;
            }
        }
        return onChangeStateModel;
    }

    private boolean onChangeStateModel(final StateModel StateModel, final int fieldId) {
        // Notices about a single field return false and are ignored; only BR._all sets bit 0 and
        // returns true.
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0L;
        synchronized (this) {
            // The lock makes reading and zeroing the flags one step, so a concurrent setStateModel
            // either lands before it and is bound now, or after it and waits for the next pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        final StateModel stateModel = this.mStateModel;
        // If the only change was bit 0, the flags are 1 and 1 & 0x3 = 1. After a full invalidation
        // they are 2 and 2 & 0x3 = 2. Either way the model is forwarded, possibly as null.
        if ((dirtyFlags & 0x3L) != 0x0L) {
            this.emptyLayout.setStateModel(stateModel);
        }
        // Makes the include bind immediately, within this binding's pass.
        executeBindingsOn(this.emptyLayout);
    }

    @NonNull
    public static ActivityDetailsBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityDetailsBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot, @Nullable final DataBindingComponent bindingComponent) {
        // DataBindingUtil attaches the new views to root only when attachToRoot is true.
        return DataBindingUtil.<ActivityDetailsBinding>inflate(inflater, R.layout.activity_details, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityDetailsBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityDetailsBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final DataBindingComponent bindingComponent) {
        // Inflates with no parent, then binds the detached root view.
        return bind(inflater.inflate(R.layout.activity_details, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityDetailsBinding bind(@NonNull final View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityDetailsBinding bind(@NonNull final View view, @Nullable final DataBindingComponent bindingComponent) {
        // A root without this exact tag throws before any cast is attempted.
        if (!"layout/activity_details_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityDetailsBinding(bindingComponent, view);
    }

    static {
        (sIncludes = new IncludedLayouts(20)).setIncludes(2, new String[] { "widget_layout_empty" }, new int[] { 3 }, new int[] { R.layout.widget_layout_empty });
        (sViewsWithIds = new SparseIntArray()).put(R.id.rl, 4);
        ActivityDetailsBinding.sViewsWithIds.put(R.id.btn_back, 5);
        ActivityDetailsBinding.sViewsWithIds.put(R.id.pull, 6);
        ActivityDetailsBinding.sViewsWithIds.put(R.id.scroll, 7);
        ActivityDetailsBinding.sViewsWithIds.put(R.id.pager, 8);
        ActivityDetailsBinding.sViewsWithIds.put(R.id.view, 9);
        ActivityDetailsBinding.sViewsWithIds.put(R.id.tissue, 10);
        ActivityDetailsBinding.sViewsWithIds.put(R.id.tissuedetalis, 11);
        ActivityDetailsBinding.sViewsWithIds.put(R.id.gift, 12);
        ActivityDetailsBinding.sViewsWithIds.put(R.id.company, 13);
        ActivityDetailsBinding.sViewsWithIds.put(R.id.push, 14);
        ActivityDetailsBinding.sViewsWithIds.put(R.id.rv, 15);
        ActivityDetailsBinding.sViewsWithIds.put(R.id.message_more, 16);
        ActivityDetailsBinding.sViewsWithIds.put(R.id.item, 17);
        ActivityDetailsBinding.sViewsWithIds.put(R.id.shoppingButtom, 18);
        ActivityDetailsBinding.sViewsWithIds.put(R.id.ok, 19);
    }
}
