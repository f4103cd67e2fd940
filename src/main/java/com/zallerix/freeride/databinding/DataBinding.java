/*
 * Holds the views of a tree from R.layout.data, exposing its NestedScrollView root, a LinearLayout
 * at slot 1 and twenty-six id'd views as fields, with no bindable variables. Every inflate and
 * bind path ends in the constructor, which fills the fields from mapBindings, links the root to
 * this binding and calls invalidateAll. mDirtyFlags holds a single bit, set by invalidateAll and
 * taken and cleared by executeBindings under the lock on this; hasPendingBindings tests it under
 * the same lock.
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zallerix.freeride.R;
import com.zallerix.freeride.common.view.RoundImageView;

public class DataBinding extends ViewDataBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  /**
   * Slots 0 and 1 hold the root and mboundView1, which have no entry here, so ids start at slot 2;
   * R.id.edit_ok, for instance, is slot 27 and becomes editOk.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.top_back, 2);
    sViewsWithIds.put(R.id.titlename, 3);
    sViewsWithIds.put(R.id.select_avatar, 4);
    sViewsWithIds.put(R.id.pAvatar, 5);
    sViewsWithIds.put(R.id.select_name, 6);
    sViewsWithIds.put(R.id.u_name, 7);
    sViewsWithIds.put(R.id.select_sex, 8);
    sViewsWithIds.put(R.id.sex_name, 9);
    sViewsWithIds.put(R.id.select_year, 10);
    sViewsWithIds.put(R.id.year_name, 11);
    sViewsWithIds.put(R.id.select_industry, 12);
    sViewsWithIds.put(R.id.industry_name, 13);
    sViewsWithIds.put(R.id.select_company, 14);
    sViewsWithIds.put(R.id.company_name, 15);
    sViewsWithIds.put(R.id.select_career, 16);
    sViewsWithIds.put(R.id.career_name, 17);
    sViewsWithIds.put(R.id.select_sign, 18);
    sViewsWithIds.put(R.id.sign, 19);
    sViewsWithIds.put(R.id.select_real, 20);
    sViewsWithIds.put(R.id.real_name, 21);
    sViewsWithIds.put(R.id.real_iamge, 22);
    sViewsWithIds.put(R.id.select_owner, 23);
    sViewsWithIds.put(R.id.owner_name, 24);
    sViewsWithIds.put(R.id.owner_iamge, 25);
    sViewsWithIds.put(R.id.exp, 26);
    sViewsWithIds.put(R.id.edit_ok, 27);
  }
  // views
  @NonNull
  public final TextView careerName;
  @NonNull
  public final TextView companyName;
  @NonNull
  public final Button editOk;
  @NonNull
  public final TextView exp;
  @NonNull
  public final TextView industryName;
  @NonNull
  private final LinearLayout mboundView1;
  @NonNull
  public final ImageView ownerIamge;
  @NonNull
  public final TextView ownerName;
  @NonNull
  public final RoundImageView pAvatar;
  @NonNull
  public final ImageView realIamge;
  @NonNull
  public final TextView realName;
  @NonNull
  public final NestedScrollView scroll;
  @NonNull
  public final LinearLayout selectAvatar;
  @NonNull
  public final LinearLayout selectCareer;
  @NonNull
  public final LinearLayout selectCompany;
  @NonNull
  public final LinearLayout selectIndustry;
  @NonNull
  public final LinearLayout selectName;
  @NonNull
  public final LinearLayout selectOwner;
  @NonNull
  public final LinearLayout selectReal;
  @NonNull
  public final LinearLayout selectSex;
  @NonNull
  public final LinearLayout selectSign;
  @NonNull
  public final LinearLayout selectYear;
  @NonNull
  public final TextView sexName;
  @NonNull
  public final TextView sign;
  @NonNull
  public final TextView titlename;
  @NonNull
  public final LinearLayout topBack;
  @NonNull
  public final TextView uName;
  @NonNull
  public final TextView yearName;
  // dirty flag
  private long mDirtyFlags = -1L;

  public DataBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
      // The 0 declares no observable field slots, which is why onFieldChange has nothing to
      // dispatch.
      super(bindingComponent, root, 0);
    // 28 slots: root, mboundView1 and the twenty-six mapped ids; the casts below rely on the
    // layout keeping each view's type at its id.
    final Object[] bindings = mapBindings(bindingComponent, root, 28, sIncludes, sViewsWithIds);
    this.careerName = (TextView) bindings[17];
    this.companyName = (TextView) bindings[15];
    this.editOk = (Button) bindings[27];
    this.exp = (TextView) bindings[26];
    this.industryName = (TextView) bindings[13];
    this.mboundView1 = (LinearLayout) bindings[1];
    this.mboundView1.setTag(null);
    this.ownerIamge = (ImageView) bindings[25];
    this.ownerName = (TextView) bindings[24];
    this.pAvatar = (RoundImageView) bindings[5];
    this.realIamge = (ImageView) bindings[22];
    this.realName = (TextView) bindings[21];
    this.scroll = (NestedScrollView) bindings[0];
    // Clearing the root's tag removes the layout/data_0 marker that bind checks, before setRootTag
    // links the root to this binding.
    this.scroll.setTag(null);
    this.selectAvatar = (LinearLayout) bindings[4];
    this.selectCareer = (LinearLayout) bindings[16];
    this.selectCompany = (LinearLayout) bindings[14];
    this.selectIndustry = (LinearLayout) bindings[12];
    this.selectName = (LinearLayout) bindings[6];
    this.selectOwner = (LinearLayout) bindings[23];
    this.selectReal = (LinearLayout) bindings[20];
    this.selectSex = (LinearLayout) bindings[8];
    this.selectSign = (LinearLayout) bindings[18];
    this.selectYear = (LinearLayout) bindings[10];
    this.sexName = (TextView) bindings[9];
    this.sign = (TextView) bindings[19];
    this.titlename = (TextView) bindings[3];
    this.topBack = (LinearLayout) bindings[2];
    this.uName = (TextView) bindings[7];
    this.yearName = (TextView) bindings[11];
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 0 is the only flag this binding has, so setting it marks everything stale; it
        // replaces the mask rather than adding to it.
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // True while the mask is non-zero; the read takes the lock the writers use.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // With no variables declared, every id is reported as set, and the value is dropped.
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are registered, so no change is reported as handled.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Swaps the mask for zero under the lock so a concurrent invalidateAll is not lost; the taken
    // bits are not read, so no view is written.
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
  }
  @NonNull
  public static DataBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default component; the four-argument overload takes an explicit one
    // instead.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static DataBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
    // DataBindingUtil inflates R.layout.data into root, attaching only when attachToRoot is true,
    // and returns the binding for it.
    return DataBindingUtil.<DataBinding>inflate(inflater, com.zallerix.freeride.R.layout.data, root, attachToRoot, bindingComponent);
  }
  @NonNull
  public static DataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static DataBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
    // Inflating with a null parent skips layout params from a container; the fresh view still
    // carries its layout tag, so bind accepts it.
    return bind(inflater.inflate(com.zallerix.freeride.R.layout.data, null, false), bindingComponent);
  }
  @NonNull
  public static DataBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static DataBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
    // Rejects any view whose tag is not exactly layout/data_0, including a null tag, and puts the
    // tag in the message.
    if (!"layout/data_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new DataBinding(bindingComponent, view);
  }
  /* flag mapping
      flag 0 (0x1L): null
    flag mapping end*/
}
