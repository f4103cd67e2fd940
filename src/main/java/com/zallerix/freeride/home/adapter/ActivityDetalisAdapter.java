/*
 * Binds each ActivityDetalis entry into an activity_list_item row through BaseQuickAdapter, which
 * calls convert for every row it shows, passing that row's holder and item. A row shows a logo,
 * name, time and content, plus a reply block that appears only when the item has a reply. Callers
 * can register two listener kinds through setters; each is held in a single field that a later
 * call replaces.
 */
package com.zallerix.freeride.home.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.github.library.BaseQuickAdapter;
import com.github.library.BaseViewHolder;
import com.zallerix.freeride.R;
import com.zallerix.freeride.common.utils.CollectionUtils;
import com.zallerix.freeride.home.model.ActivityDetalis;
import com.zallerix.freeride.home.model.WelfareModel;

import java.util.List;

public class ActivityDetalisAdapter extends BaseQuickAdapter<ActivityDetalis, BaseViewHolder> {

    private Activity activity;
    private onItemClickListener mOnItemClickListener;
    private ActivityDetalisAdapter.ButtonClickListener mButtonClickListener;

    public ActivityDetalisAdapter(List<ActivityDetalis> data, Activity activity) {
        // Every row inflates activity_list_item, and the data list goes to the base class, which
        // hands one item at a time to convert.
        super(R.layout.activity_list_item, data);
        this.activity = activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, ActivityDetalis item) {


        // The logo shows the thumbnail when one is present, otherwise the default avatar.
        SimpleDraweeView simpleDraweeView = helper.getView(R.id.logo);
        if (!CollectionUtils.isNullOrEmpty(item.getThumbnail())) {
            simpleDraweeView.setImageURI(item.getThumbnail());
        } else {
            simpleDraweeView.setImageResource(R.mipmap.avator);
        }
        helper.setText(R.id.name, item.getName());
        helper.setText(R.id.time, item.getTime());
        helper.setText(R.id.content, item.getContent());

        // The reply block is shown or hidden in both branches because holders are reused: a row
        // that showed a reply and is then rebound to an item without one must hide the block
        // again.
        LinearLayout linearLayout = helper.getView(R.id.liner);
        if (!CollectionUtils.isNullOrEmpty(item.getReply())) {
            linearLayout.setVisibility(View.VISIBLE);

            // The reply row repeats the item's own name and time and uses the reply text as its
            // content.
            helper.setText(R.id.aname,item.getName());
            helper.setText(R.id.atime, item.getTime());
            helper.setText(R.id.acontext, item.getReply());



        } else {
            linearLayout.setVisibility(View.GONE);
        }
    }

    public interface onItemClickListener {
        void onItemClick(WelfareModel welfareModel);
    }

    public void setOnItemClickListener(ActivityDetalisAdapter.onItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public interface ButtonClickListener {
        void onClick(int type, WelfareModel welfareModel);
    }

    public void setButtonClickListener(ActivityDetalisAdapter.ButtonClickListener listener) {
        this.mButtonClickListener = listener;
    }
}
