/*
 * Binds a detail screen for one WelfareModel: the model's names, time, route, content and counts
 * are written into seven TextViews, and a StateModel is passed on to an included empty-state
 * binding. The factory methods inflate a view or take an existing one, check its layout tag and
 * run the constructor, which maps 25 slots and marks everything dirty. Each setter registers a
 * listener on its model, sets its own bit in mDirtyFlags and asks for a rebind, and whole-object
 * change events set the same bits through onFieldChange. executeBindings takes and clears the
 * flags under the lock, then runs only the text block or the include block whose mask matches the
 * snapshot.
 */
package com.zallerix.freeride.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zallerix.freeride.BR;
import com.zallerix.freeride.R;
import com.zallerix.freeride.common.state.StateModel;
import com.zallerix.freeride.home.model.WelfareModel;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.lzy.ninegrid.NineGridView;

public class WelfareMessageBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final TextView address;
    @NonNull
    public final LinearLayout button;
    @NonNull
    public final TextView comment;
    @NonNull
    public final TextView content;
    @NonNull
    public final TextView data;
    @NonNull
    public final LinearLayout dianzan;
    @NonNull
    public final EditText frienddetailsConnet;
    @NonNull
    public final TextView frienddetailsOK;
    @NonNull
    public final SimpleDraweeView logo;
    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    private final LinearLayout mboundView1;
    @NonNull
    private final FrameLayout mboundView9;
    @Nullable
    private final WidgetLayoutEmptyBinding mboundView91;
    @NonNull
    public final TextView name;
    @NonNull
    public final NineGridView nineGrid;
    @NonNull
    public final TextView owner;
    @NonNull
    public final TextView praise;
    @NonNull
    public final PullToRefreshLayout pull;
    @NonNull
    public final RecyclerView rv;
    @NonNull
    public final RelativeLayout sTop;
    @NonNull
    public final ImageView sex;
    @NonNull
    public final TextView titlename;
    @NonNull
    public final LinearLayout topBack;
    @NonNull
    public final ImageView userinstall;
    @NonNull
    public final ImageView zan;
    /**
     * Bit 0 (value 1) marks the StateModel as changed; the other two bits follow the key given
     * inside executeBindings.
     */
    private long mDirtyFlags;
    @Nullable
    private StateModel mStateModel;
    @Nullable
    private WelfareModel mWelfareMessage;

    static {
        // Slot 9, the FrameLayout, holds one include whose binding lands in slot 10, so the array
        // needs 25 slots: 0 to 10 for tagged views and the include, 11 to 24 for views found by
        // id.
        sIncludes = new IncludedLayouts(25);
        sIncludes.setIncludes(9, new String[]{"widget_layout_empty"}, new int[]{10}, new int[]{R.layout.widget_layout_empty});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.s_top, 11);
        sViewsWithIds.put(R.id.top_back, 12);
        sViewsWithIds.put(R.id.userinstall, 13);
        sViewsWithIds.put(R.id.titlename, 14);
        sViewsWithIds.put(R.id.pull, 15);
        sViewsWithIds.put(R.id.logo, 16);
        sViewsWithIds.put(R.id.sex, 17);
        sViewsWithIds.put(R.id.nineGrid, 18);
        sViewsWithIds.put(R.id.dianzan, 19);
        sViewsWithIds.put(R.id.zan, 20);
        sViewsWithIds.put(R.id.rv, 21);
        sViewsWithIds.put(R.id.button, 22);
        sViewsWithIds.put(R.id.frienddetails_connet, 23);
        sViewsWithIds.put(R.id.frienddetails_OK, 24);
    }

    public WelfareMessageBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Two observable slots: 0 for the StateModel and 1 for the WelfareModel, matching the
        // cases in onFieldChange.
        super(bindingComponent, root, 2);
        this.mDirtyFlags = -1;
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds);
        // Views fed by expressions, slots 0 to 9, have their tags cleared, while views found by
        // id, such as button, are left untouched.
        this.address = (TextView) bindings[4];
        this.address.setTag(null);
        this.button = (LinearLayout) bindings[22];
        this.comment = (TextView) bindings[8];
        this.comment.setTag(null);
        this.content = (TextView) bindings[6];
        this.content.setTag(null);
        this.data = (TextView) bindings[3];
        this.data.setTag(null);
        this.dianzan = (LinearLayout) bindings[19];
        this.frienddetailsConnet = (EditText) bindings[23];
        this.frienddetailsOK = (TextView) bindings[24];
        this.logo = (SimpleDraweeView) bindings[16];
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView9 = (FrameLayout) bindings[9];
        this.mboundView9.setTag(null);
        this.mboundView91 = (WidgetLayoutEmptyBinding) bindings[10];
        // Registers the include as a child of this binding, so its pending work is run by
        // executeBindingsOn in executeBindings.
        setContainedBinding(this.mboundView91);
        this.name = (TextView) bindings[2];
        this.name.setTag(null);
        this.nineGrid = (NineGridView) bindings[18];
        this.owner = (TextView) bindings[5];
        this.owner.setTag(null);
        this.praise = (TextView) bindings[7];
        this.praise.setTag(null);
        this.pull = (PullToRefreshLayout) bindings[15];
        this.rv = (RecyclerView) bindings[21];
        this.sTop = (RelativeLayout) bindings[11];
        this.sex = (ImageView) bindings[17];
        this.titlename = (TextView) bindings[14];
        this.topBack = (LinearLayout) bindings[12];
        this.userinstall = (ImageView) bindings[13];
        this.zan = (ImageView) bindings[20];
        setRootTag(root);
        // Replaces the all-bits value set above with the single full-rebind bit before the first
        // pass.
        invalidateAll();
    }

    @Nullable
    public StateModel getStateModel() {
        return this.mStateModel;
    }

    public void setStateModel(@Nullable StateModel StateModel) {
        // Moves the slot 0 listener to the new StateModel; passing null removes the old listener.
        updateRegistration(0, StateModel);
        this.mStateModel = StateModel;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(BR.stateModel);
        super.requestRebind();
    }

    @Nullable
    public WelfareModel getWelfareMessage() {
        return this.mWelfareMessage;
    }

    public void setWelfareMessage(@Nullable WelfareModel WelfareMessage) {
        // Moves the slot 1 listener to the new model, so its whole-object change events come back
        // through onChangeWelfareMessage.
        updateRegistration(1, WelfareMessage);
        this.mWelfareMessage = WelfareMessage;
        synchronized (this) {
            // Bit 1 alone reruns the text bindings but not the StateModel push, whose mask is 5.
            this.mDirtyFlags |= 2;
        }
        notifyPropertyChanged(BR.welfareMessage);
        super.requestRebind();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Value 4 passes both the text mask 6 and the include mask 5, so a full pass sets
            // every text and the StateModel.
            this.mDirtyFlags = 4;
        }
        this.mboundView91.invalidateAll();
        requestRebind();
    }

    /**
     * True while this binding has dirty bits, otherwise defers to the included empty-state
     * binding.
     */
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        return this.mboundView91.hasPendingBindings();
    }

    @NonNull
    public static WelfareMessageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static WelfareMessageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<WelfareMessageBinding>inflate(inflater, R.layout.welfare_message, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static WelfareMessageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static WelfareMessageBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent and binds directly, so the result is not attached to any
        // ViewGroup.
        return bind(inflater.inflate(R.layout.welfare_message, null, false), bindingComponent);
    }

    @NonNull
    public static WelfareMessageBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static WelfareMessageBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root view carrying this layout's tag is accepted; a view from any other layout
        // makes this throw.
        if ("layout/welfare_message_0".equals(view.getTag())) {
            return new WelfareMessageBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    protected void executeBindings() {
        long dirtyFlags;
        // Snapshotting and zeroing under the lock lets a change that arrives mid-pass set fresh
        // bits for the next pass.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // These defaults remain when the model is null: strings stay null and both counts stay 0,
        // so comment and praise read "0".
        String welfareMessageInitially = null;
        String welfareMessageDestination = null;
        String welfareMessageCreateTime = null;
        int welfareMessageComments = 0;
        String welfareMessageContent = null;
        String welfareMessageDriverName = null;
        int welfareMessageZans = 0;
        String welfareMessageRealname = null;
        String addressText = null;
        String commentsText = null;
        String zansText = null;
        StateModel stateModel = this.mStateModel;
        WelfareModel welfareModel = this.mWelfareMessage;
        // bit 1 (2) = welfare message changed, bit 2 (4) = full rebind
        if ((dirtyFlags & 6) != 0) {
            if (welfareModel != null) {
                welfareMessageInitially = welfareModel.getInitially();
                welfareMessageDestination = welfareModel.getDestination();
                welfareMessageCreateTime = welfareModel.getCreate_time();
                welfareMessageComments = welfareModel.getComments();
                welfareMessageContent = welfareModel.getContent();
                welfareMessageDriverName = welfareModel.getDriver_name();
                welfareMessageZans = welfareModel.getZans();
                welfareMessageRealname = welfareModel.getRealname();
            }
            // The address is built in two steps, e.g. initially "A" and destination "B" give "A -
            // " and then "A - B".
            String addressPrefix = new StringBuilder().append(welfareMessageInitially).append(" - ").toString();
            // Appending to an empty string turns the int count into text, so 12 comments become
            // "12".
            commentsText = new StringBuilder().append("").append(welfareMessageComments).toString();
            zansText = new StringBuilder().append("").append(welfareMessageZans).toString();
            addressText = new StringBuilder().append(addressPrefix).append(welfareMessageDestination).toString();
        }
        // Same mask as the block above, so the TextViews are only written in a pass that just
        // computed their values.
        if ((6 & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.address, addressText);
            TextViewBindingAdapter.setText(this.comment, commentsText);
            TextViewBindingAdapter.setText(this.content, welfareMessageContent);
            TextViewBindingAdapter.setText(this.data, welfareMessageCreateTime);
            TextViewBindingAdapter.setText(this.name, welfareMessageRealname);
            TextViewBindingAdapter.setText(this.owner, welfareMessageDriverName);
            TextViewBindingAdapter.setText(this.praise, zansText);
        }
        // Mask 5 is bit 0 or bit 2, so changing only the WelfareModel (flags 2) leaves the include
        // untouched.
        if ((dirtyFlags & 5) != 0) {
            this.mboundView91.setStateModel(stateModel);
        }
        // Runs the include's pending bindings in the same pass, after its StateModel may have been
        // updated above.
        executeBindingsOn(this.mboundView91);
    }

    private boolean onChangeStateModel(StateModel StateModel, int fieldId) {
        // Only a whole-object change (BR._all) marks the StateModel dirty; a single-property
        // report returns false.
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeWelfareMessage(WelfareModel WelfareMessage, int fieldId) {
        // Same rule for the WelfareModel: only BR._all sets bit 1, which reruns every text
        // binding.
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 2;
            }
            return true;
        }
        return false;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field ids are the slot indices passed to updateRegistration: 0 for the
        // StateModel and 1 for the WelfareModel.
        switch (localFieldId) {
            case 0:
                return onChangeStateModel((StateModel) object, fieldId);
            case 1:
                return onChangeWelfareMessage((WelfareModel) object, fieldId);
            default:
                return false;
        }
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Unknown ids return false; a value of the wrong type for a known id fails the cast.
        if (BR.stateModel == variableId) {
            setStateModel((StateModel) variable);
            return true;
        } else if (BR.welfareMessage != variableId) {
            return false;
        } else {
            setWelfareMessage((WelfareModel) variable);
            return true;
        }
    }
}
