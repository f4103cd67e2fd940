/*
 * Binds the ranking layout, whose root FrameLayout itself holds an included empty-state layout
 * that receives a StateModel. Setting the model registers it for change notifications in slot 0
 * and raises dirty bit 0x1; invalidateAll raises bit 0x2 and also invalidates the included
 * binding. Each executeBindings pass clears the bits, forwards the model when either bit was set,
 * and then runs the included binding's pass. The remaining fields are plain view references, among
 * them a pull-to-refresh container, a nested scroll view, a RecyclerView and a Fresco
 * SimpleDraweeView.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zallerix.freeride.BR;
import com.zallerix.freeride.R;
import com.zallerix.freeride.common.state.StateModel;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;

public class RankingBinding extends ViewDataBinding {

    private static final
    @Nullable
    ViewDataBinding.IncludedLayouts sIncludes;
    private static final
    @Nullable
    SparseIntArray sViewsWithIds;

    static {
        // There are 13 slots. The include sits on slot 0, the root itself, and its binding
        // occupies slot 1, so the id-mapped views are numbered from 2 to 12.
        sIncludes = new ViewDataBinding.IncludedLayouts(13);
        sIncludes.setIncludes(0, new String[]{"widget_layout_empty"}, new int[]{1}, new int[]{R.layout.widget_layout_empty});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.drawerContent, 2);
        sViewsWithIds.put(R.id.pull, 3);
        sViewsWithIds.put(R.id.scrollview, 4);
        sViewsWithIds.put(R.id.cart_home, 5);
        sViewsWithIds.put(R.id.pAvatar, 6);
        sViewsWithIds.put(R.id.cartname, 7);
        sViewsWithIds.put(R.id.experience, 8);
        sViewsWithIds.put(R.id.rv, 9);
        sViewsWithIds.put(R.id.detail, 10);
        sViewsWithIds.put(R.id.carttop_back, 11);
        sViewsWithIds.put(R.id.titlename, 12);
    }

    // views
    public final
    @NonNull
    LinearLayout cartHome;
    public final
    @NonNull
    TextView cartname;
    public final
    @NonNull
    LinearLayout carttopBack;
    public final
    @NonNull
    RelativeLayout detail;
    public final
    @NonNull
    LinearLayout drawerContent;
    public final
    @NonNull
    TextView experience;
    /**
     * The included binding read from slot 1. Because it lives directly under the root, it is the
     * child that every pass here forwards the model to.
     */
    private final
    @Nullable
    WidgetLayoutEmptyBinding mboundView01;
    private final
    @NonNull
    FrameLayout mboundView0;
    public final
    @NonNull
    SimpleDraweeView pAvatar;
    public final
    @NonNull
    PullToRefreshLayout pull;
    public final
    @NonNull
    RecyclerView rv;
    public final
    @NonNull
    NestedScrollView scrollview;
    public final
    @NonNull
    TextView titlename;
    // variables
    @Nullable
    private StateModel mStateModel;
    /**
     * Bit 0x1 tracks a model change and bit 0x2 tracks a full invalidation. Starting from -1L
     * keeps hasPendingBindings true until the first pass.
     */
    private long mDirtyFlags = -1L;

    public RankingBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 declares a single observed field, and setStateModel fills slot 0 with the model.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds);
        this.cartHome = (LinearLayout) bindings[5];
        this.cartname = (TextView) bindings[7];
        this.carttopBack = (LinearLayout) bindings[11];
        this.detail = (RelativeLayout) bindings[10];
        this.drawerContent = (LinearLayout) bindings[2];
        this.experience = (TextView) bindings[8];
        this.mboundView01 = (WidgetLayoutEmptyBinding) bindings[1];
        // Links the included binding to this one, so this binding runs the child's pass from
        // executeBindings.
        setContainedBinding(this.mboundView01);
        this.mboundView0 = (FrameLayout) bindings[0];
        // Clears the layout tag that mapBindings read; setRootTag below then associates this
        // binding with the root.
        this.mboundView0.setTag(null);
        this.pAvatar = (SimpleDraweeView) bindings[6];
        this.pull = (PullToRefreshLayout) bindings[3];
        this.rv = (RecyclerView) bindings[9];
        this.scrollview = (NestedScrollView) bindings[4];
        this.titlename = (TextView) bindings[12];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites any pending bits with 0x2, then marks the child fully dirty as well
            // before requesting a rebind.
            mDirtyFlags = 0x2L;
        }
        mboundView01.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A pending change in the child alone is enough to report pending bindings.
        if (mboundView01.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Any id other than stateModel returns false, and no model is stored.
        if (BR.stateModel == variableId) {
            setStateModel((StateModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setStateModel(@Nullable StateModel StateModel) {
        // Re-registers slot 0 on the new model before storing it, so later notifications come from
        // this model only.
        updateRegistration(0, StateModel);
        this.mStateModel = StateModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Fires the property change on the binding itself, then requests the rebind that applies
        // the new model.
        notifyPropertyChanged(BR.stateModel);
        super.requestRebind();
    }

    @Nullable
    public StateModel getStateModel() {
        return mStateModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeStateModel((StateModel) object, fieldId);
        }
        return false;
    }

    private boolean onChangeStateModel(StateModel StateModel, int fieldId) {
        boolean result = true;
        switch (fieldId) {
            // Only a whole-object notification sets bit 0x1 and returns true. Any specific
            // property id falls to default and returns false, so no rebind follows.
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
            // Copying and zeroing under the lock means a notification that lands mid-pass leaves
            // its bit set for the following pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        stateModel = mStateModel;

        // Either bit passes the 0x3 test. For example, the initial -1L gives 3, setStateModel
        // alone gives 1, and invalidateAll gives 2. In each case the child receives the current,
        // possibly null, model.
        if ((dirtyFlags & 0x3L) != 0) {
            mboundView01.setStateModel(stateModel);
        }
        // Always runs the child's pending bindings, even when no model was forwarded in this pass.
        executeBindingsOn(mboundView01);
    }

    @NonNull
    public static RankingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static RankingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<RankingBinding>inflate(inflater, R.layout.ranking, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static RankingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static RankingBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent, then validates the view through bind before building the
        // binding.
        return bind(inflater.inflate(R.layout.ranking, null, false), bindingComponent);
    }

    @NonNull
    public static RankingBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static RankingBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a view tagged as the ranking layout passes. Any other tag, including none, throws
        // RuntimeException.
        if (!"layout/ranking_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new RankingBinding(bindingComponent, view);
    }
}
