/*
 * Lists a ride's passengers in ride_item rows through BaseQuickAdapter, which calls convert for
 * each RideUser. Each row shows the name and the card type plus number. A tap on the row reports
 * the passenger to ItemClickListener, and a tap on the delete view reports it to
 * ButtonClickListener.
 */
package com.zallerix.freeride.home.adapter;

import android.view.View;

import com.github.library.BaseQuickAdapter;
import com.github.library.BaseViewHolder;
import com.zallerix.freeride.R;
import com.zallerix.freeride.common.utils.CollectionUtils;
import com.zallerix.freeride.home.model.RideUser;

import java.util.List;

/**
 * 订单乘车人
 */
public class RideUserdapter extends BaseQuickAdapter<RideUser, BaseViewHolder> {

    private ButtonClickListener mButtonClickListener;
    private ItemClickListener mItemClickListener;

    public interface ButtonClickListener {
        void onClick(RideUser user);
    }

    public void setButtonClickListener(ButtonClickListener listener) {
        this.mButtonClickListener = listener;
    }


    public interface ItemClickListener {
        void onItemClick(RideUser user);
    }

    public void setItemClickListener(ItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    public RideUserdapter(List<RideUser> data) {
        super(R.layout.ride_item, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, RideUser item) {

        // Both listener fields are read when the tap happens, not at bind time, so listeners set
        // after rows exist still take effect.
        holder.getView(R.id.intervalLin).setOnClickListener(v -> {
            if(!CollectionUtils.isNullOrEmpty(mItemClickListener)) {
                mItemClickListener.onItemClick(item);
            }
        });

        holder.setText(R.id.name, item.getName());
        // Card type and card number share one text view, separated by a space.
        holder.setText(R.id.type, item.getCard_type() + " " + item.getCard_number());
        holder.getView(R.id.delete).setOnClickListener(v -> {
            if(mButtonClickListener != null) {
                mButtonClickListener.onClick(item);
            }
        });
    }
}
