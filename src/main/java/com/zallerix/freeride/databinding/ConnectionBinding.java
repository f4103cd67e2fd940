/*
 * Gives typed access to a view tree from R.layout.connection. Every static inflate and bind path
 * ends in the constructor, which looks up the root and eleven id'd views through mapBindings,
 * links the root to this binding and calls invalidateAll. One StateModel variable can be set
 * through setVariable or setStateModel. Pending work is one bit mask, mDirtyFlags, touched only
 * under the lock on this: invalidateAll and onChangeStateModel set bits, hasPendingBindings tests
 * them, and executeBindings takes and clears them.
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

public class ConnectionBinding extends ViewDataBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  /**
   * Maps each view id to its slot in the mapBindings array. Slot 0 is the root, so R.id.rv, for
   * example, lands in slot 7 and becomes rv.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.s_top, 1);
    sViewsWithIds.put(R.id.top_back, 2);
    sViewsWithIds.put(R.id.userinstall, 3);
    sViewsWithIds.put(R.id.titlename, 4);
    sViewsWithIds.put(R.id.container, 5);
    sViewsWithIds.put(R.id.scrollview, 6);
    sViewsWithIds.put(R.id.rv, 7);
    sViewsWithIds.put(R.id.slect_name, 8);
    sViewsWithIds.put(R.id.intervalLin, 9);
    sViewsWithIds.put(R.id.classname, 10);
    sViewsWithIds.put(R.id.arrows, 11);
  }
  // views
  @NonNull
  public final ImageView arrows;
  @NonNull
  public final TextView classname;
  @NonNull
  public final FrameLayout container;
  @NonNull
  public final LinearLayout intervalLin;
  @NonNull
  private final LinearLayout mboundView0;
  @NonNull
  public final RecyclerView rv;
  @NonNull
  public final RelativeLayout sTop;
  @NonNull
  public final NestedScrollView scrollview;
  @NonNull
  public final LinearLayout slectName;
  @NonNull
  public final TextView titlename;
  @NonNull
  public final LinearLayout topBack;
  @NonNull
  public final ImageView userinstall;
  // variables
  @Nullable
  private StateModel mStateModel;
  // dirty flag
  private long mDirtyFlags = -1L;

  public ConnectionBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
      // The 1 is the count of observable field slots; onFieldChange sees that slot as localFieldId
      // 0.
      super(bindingComponent, root, 1);
    // Twelve slots, the root plus eleven ids; each cast below holds only while the layout keeps
    // that view type under that id.
    final Object[] bindings = mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds);
    this.arrows = (ImageView) bindings[11];
    this.classname = (TextView) bindings[10];
    this.container = (FrameLayout) bindings[5];
    this.intervalLin = (LinearLayout) bindings[9];
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.rv = (RecyclerView) bindings[7];
    this.sTop = (RelativeLayout) bindings[1];
    this.scrollview = (NestedScrollView) bindings[6];
    this.slectName = (LinearLayout) bindings[8];
    this.titlename = (TextView) bindings[4];
    this.topBack = (LinearLayout) bindings[2];
    this.userinstall = (ImageView) bindings[3];
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Overwrites the mask with bit 1 alone, the bit the flag mapping reserves for a full
        // invalidation.
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // Read under the same lock the writers hold, so the 64-bit mask is never seen
        // half-written.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
      // Only BR.stateModel is accepted, and a value of another type there throws
      // ClassCastException; other ids return false.
      if (BR.stateModel == variableId) {
        setStateModel((StateModel) variable);
      }
      else {
        variableSet = false;
      }
    return variableSet;
  }

  public void setStateModel(@Nullable StateModel StateModel) {
      // Stores the reference only: no dirty bit, no rebind request and no change listener follow
      // from it.
      this.mStateModel = StateModel;
  }

  @Nullable
  public StateModel getStateModel() {
    return mStateModel;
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
    // Only a whole-object change marks bit 0 and returns true; a change to one property sets
    // nothing.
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
    // Takes and zeroes the mask in one locked step, so a bit set afterwards stays pending for the
    // next pass; no bit is then read, so no view is written here.
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
  }
  @NonNull
  public static ConnectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static ConnectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
    return DataBindingUtil.<ConnectionBinding>inflate(inflater, com.zallerix.freeride.R.layout.connection, root, attachToRoot, bindingComponent);
  }
  @NonNull
  public static ConnectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static ConnectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
    return bind(inflater.inflate(com.zallerix.freeride.R.layout.connection, null, false), bindingComponent);
  }
  @NonNull
  public static ConnectionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static ConnectionBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
    // The root must still carry layout/connection_0. A view from another layout, or a root already
    // bound here whose tag the constructor cleared, throws RuntimeException.
    if (!"layout/connection_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new ConnectionBinding(bindingComponent, view);
  }
  /* flag mapping
      flag 0 (0x1L): stateModel
      flag 1 (0x2L): null
    flag mapping end*/
}
