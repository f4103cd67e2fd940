/*
 * Binds a view tree from R.layout.evaluation, holding a NestedScrollView root, a LinearLayout at
 * slot 1 and ten id'd views, with no bindable variables. The inflate and bind methods reach the
 * constructor, which fills the fields from mapBindings and calls invalidateAll. The one-bit
 * mDirtyFlags is then set, tested and cleared only under the lock on this.
 */
package com.zallerix.freeride.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zallerix.freeride.R;
import com.zallerix.freeride.common.view.MyGridView;
import com.zallerix.freeride.common.view.StarBar;

public class EvaluationBinding extends ViewDataBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  /**
   * Ids take slots 2 to 11 because slot 0 is the root and slot 1 is mboundView1; R.id.bar at slot
   * 8, for example, is cast to StarBar.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.ll_good_detail, 2);
    sViewsWithIds.put(R.id.top_back, 3);
    sViewsWithIds.put(R.id.select_city, 4);
    sViewsWithIds.put(R.id.site, 5);
    sViewsWithIds.put(R.id.new_ms, 6);
    sViewsWithIds.put(R.id.submit, 7);
    sViewsWithIds.put(R.id.bar, 8);
    sViewsWithIds.put(R.id.select_hint, 9);
    sViewsWithIds.put(R.id.hint, 10);
    sViewsWithIds.put(R.id.evaluation_grid, 11);
  }
  // views
  @NonNull
  public final StarBar bar;
  @NonNull
  public final MyGridView evaluationGrid;
  @NonNull
  public final EditText hint;
  @NonNull
  public final RelativeLayout llGoodDetail;
  @NonNull
  private final NestedScrollView mboundView0;
  @NonNull
  private final LinearLayout mboundView1;
  @NonNull
  public final LinearLayout newMs;
  @NonNull
  public final LinearLayout selectCity;
  @NonNull
  public final LinearLayout selectHint;
  @NonNull
  public final TextView site;
  @NonNull
  public final TextView submit;
  @NonNull
  public final LinearLayout topBack;
  // dirty flag
  private long mDirtyFlags = -1L;

  public EvaluationBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
      super(bindingComponent, root, 0);
    // Twelve slots: two unmapped views plus ten ids. A view type changed in the layout makes the
    // matching cast throw ClassCastException.
    final Object[] bindings = mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds);
    this.bar = (StarBar) bindings[8];
    this.evaluationGrid = (MyGridView) bindings[11];
    this.hint = (EditText) bindings[10];
    this.llGoodDetail = (RelativeLayout) bindings[2];
    this.mboundView0 = (NestedScrollView) bindings[0];
    // Clears the root's tag, which bind checked, before setRootTag links the root to this binding;
    // a second direct bind on it therefore fails the check.
    this.mboundView0.setTag(null);
    this.mboundView1 = (LinearLayout) bindings[1];
    this.mboundView1.setTag(null);
    this.newMs = (LinearLayout) bindings[6];
    this.selectCity = (LinearLayout) bindings[4];
    this.selectHint = (LinearLayout) bindings[9];
    this.site = (TextView) bindings[5];
    this.submit = (TextView) bindings[7];
    this.topBack = (LinearLayout) bindings[3];
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 0, the only flag here, stands for a full invalidation; requestRebind then schedules
        // executeBindings.
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // A non-zero mask means a rebind is still owed; it is checked under the writers' lock.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // No variables exist, so every id is claimed as set and the value is discarded.
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Nothing is observed, so every change is reported as unhandled.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // The mask is read and zeroed atomically; its bits are not consulted afterwards, so this pass
    // leaves every view as it is.
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
  }
  @NonNull
  public static EvaluationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static EvaluationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
    return DataBindingUtil.<EvaluationBinding>inflate(inflater, com.zallerix.freeride.R.layout.evaluation, root, attachToRoot, bindingComponent);
  }
  @NonNull
  public static EvaluationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static EvaluationBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
    // The parentless inflate keeps the layout tag on the new root, which the tag check in bind
    // needs.
    return bind(inflater.inflate(com.zallerix.freeride.R.layout.evaluation, null, false), bindingComponent);
  }
  @NonNull
  public static EvaluationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static EvaluationBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
    // Only a view tagged layout/evaluation_0 passes; anything else, a null tag included, throws
    // RuntimeException.
    if (!"layout/evaluation_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new EvaluationBinding(bindingComponent, view);
  }
  /* flag mapping
      flag 0 (0x1L): null
    flag mapping end*/
}
