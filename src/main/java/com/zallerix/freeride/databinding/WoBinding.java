/*
 * Wraps the inflated wo layout and exposes its views as fields. It declares no variables or
 * expressions, so binding only locates views. The static sViewsWithIds table gives each view that
 * has an id its slot in the 23-entry array the constructor reads. Slots 0 and 1 have no id entry
 * and are found by layout tag. invalidateAll and rebinding follow the usual ViewDataBinding flow,
 * but executeBindings only clears the dirty flags, so this class sets nothing in its views.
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

import com.zallerix.freeride.R;

public class WoBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Keys are view ids and values are indices into the mapBindings array. Its 21 entries cover
     * indices 2 through 22.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.ll_good_detail, 2);
        sViewsWithIds.put(R.id.new_ms, 3);
        sViewsWithIds.put(R.id.logo, 4);
        sViewsWithIds.put(R.id.login_ok, 5);
        sViewsWithIds.put(R.id.username, 6);
        sViewsWithIds.put(R.id.score, 7);
        sViewsWithIds.put(R.id.arrows, 8);
        sViewsWithIds.put(R.id.login_no, 9);
        sViewsWithIds.put(R.id.wo_appraise, 10);
        sViewsWithIds.put(R.id.select_comment, 11);
        sViewsWithIds.put(R.id.select_Insurance, 12);
        sViewsWithIds.put(R.id.ncertification, 13);
        sViewsWithIds.put(R.id.name_certification, 14);
        sViewsWithIds.put(R.id.ccertification, 15);
        sViewsWithIds.put(R.id.car_certification, 16);
        sViewsWithIds.put(R.id.cart_certification, 17);
        sViewsWithIds.put(R.id.welfare, 18);
        sViewsWithIds.put(R.id.recommend, 19);
        sViewsWithIds.put(R.id.cart, 20);
        sViewsWithIds.put(R.id.tel, 21);
        sViewsWithIds.put(R.id.instal, 22);
    }
    // views
    @NonNull
    public final android.widget.ImageView arrows;
    @NonNull
    public final android.widget.TextView carCertification;
    @NonNull
    public final android.widget.LinearLayout cart;
    @NonNull
    public final android.widget.TextView cartCertification;
    @NonNull
    public final android.widget.LinearLayout ccertification;
    @NonNull
    public final android.widget.LinearLayout drawerContent;
    @NonNull
    public final android.widget.LinearLayout instal;
    @NonNull
    public final android.widget.RelativeLayout llGoodDetail;
    @NonNull
    public final android.widget.RelativeLayout loginNo;
    @NonNull
    public final android.widget.LinearLayout loginOk;
    @NonNull
    public final com.zallerix.freeride.common.view.RoundImageView logo;
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    public final android.widget.TextView nameCertification;
    @NonNull
    public final android.widget.LinearLayout ncertification;
    @NonNull
    public final android.widget.LinearLayout newMs;
    @NonNull
    public final android.widget.LinearLayout recommend;
    @NonNull
    public final android.widget.LinearLayout score;
    @NonNull
    public final android.widget.LinearLayout selectComment;
    @NonNull
    public final android.widget.LinearLayout selectInsurance;
    @NonNull
    public final android.widget.LinearLayout tel;
    @NonNull
    public final android.widget.TextView username;
    @NonNull
    public final android.widget.LinearLayout welfare;
    @NonNull
    public final android.widget.LinearLayout woAppraise;

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    public WoBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero observable slots, since this binding watches no model.
        super(bindingComponent, root, 0);
        // 23 covers index 0 for the root, index 1 for drawerContent, and the 21 id entries.
        final Object[] bindings = mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds);
        this.arrows = (android.widget.ImageView) bindings[8];
        this.carCertification = (android.widget.TextView) bindings[16];
        this.cart = (android.widget.LinearLayout) bindings[20];
        this.cartCertification = (android.widget.TextView) bindings[17];
        this.ccertification = (android.widget.LinearLayout) bindings[15];
        this.drawerContent = (android.widget.LinearLayout) bindings[1];
        // Only indices 0 and 1 were found by layout tag, so only these two clear a tag. Views
        // found by id keep whatever tag the layout gave them.
        this.drawerContent.setTag(null);
        this.instal = (android.widget.LinearLayout) bindings[22];
        this.llGoodDetail = (android.widget.RelativeLayout) bindings[2];
        this.loginNo = (android.widget.RelativeLayout) bindings[9];
        this.loginOk = (android.widget.LinearLayout) bindings[5];
        this.logo = (com.zallerix.freeride.common.view.RoundImageView) bindings[4];
        // The root LinearLayout is private; callers reach it through getRoot.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.nameCertification = (android.widget.TextView) bindings[14];
        this.ncertification = (android.widget.LinearLayout) bindings[13];
        this.newMs = (android.widget.LinearLayout) bindings[3];
        this.recommend = (android.widget.LinearLayout) bindings[19];
        this.score = (android.widget.LinearLayout) bindings[7];
        this.selectComment = (android.widget.LinearLayout) bindings[11];
        this.selectInsurance = (android.widget.LinearLayout) bindings[12];
        this.tel = (android.widget.LinearLayout) bindings[21];
        this.username = (android.widget.TextView) bindings[6];
        this.welfare = (android.widget.LinearLayout) bindings[18];
        this.woAppraise = (android.widget.LinearLayout) bindings[10];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single bit marks a full pass, though executeBindings has nothing to apply.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables exist, so the id and value are ignored and true is returned for any input.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable is ever registered here, so no field change needs handling.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Clearing the flags is the whole pass. Afterwards hasPendingBindings returns false
            // until the next invalidateAll.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static WoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static WoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Inflates layout wo into root, attaching it only when attachToRoot is true, and returns
        // its binding.
        return DataBindingUtil.<WoBinding>inflate(inflater, R.layout.wo, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static WoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static WoBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attach, then goes through the tag check in bind.
        return bind(inflater.inflate(R.layout.wo, null, false), bindingComponent);
    }
    @NonNull
    public static WoBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static WoBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The tag must equal this layout's root marker. Any other view, or one with no tag, gets a
        // RuntimeException naming the tag found.
        if (!"layout/wo_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new WoBinding(bindingComponent, view);
    }
}
