/*
 * Binds Connection entries (name, mobile and id) into connection_item rows and reports two taps: a
 * tap on the row area goes to ItemClickListener, and a tap on the delete control goes to
 * ButtonClickListener. Both receive the row's Connection.
 */
package com.zallerix.freeride.home.adapter;

import android.view.View;

import com.github.library.BaseQuickAdapter;
import com.github.library.BaseViewHolder;
import com.zallerix.freeride.R;
import com.zallerix.freeride.common.utils.CollectionUtils;
import com.zallerix.freeride.home.model.Connection;

import java.util.List;

public class ConnectionAdapter extends BaseQuickAdapter<Connection, BaseViewHolder> {

    private ButtonClickListener mButtonClickListener;
    private ItemClickListener mItemClickListener;

    public interface ButtonClickListener{
        void onClick(Connection connection);
    }

    public interface ItemClickListener{
        void onItemClick(Connection connection);
    }


    public ConnectionAdapter(List<Connection> data){
        super(R.layout.connection_item,data);
    }

    @Override
    protected void convert(BaseViewHolder holder, Connection connection) {
        // Listeners are read when the tap happens, not at bind time, so a listener set after rows
        // are bound still receives their clicks.
        holder.getView(R.id.intervalLin).setOnClickListener(v -> {
            if(!CollectionUtils.isNullOrEmpty(mItemClickListener)){
                mItemClickListener.onItemClick(connection);
            }
        });
        holder.setText(R.id.name,connection.getName());
        holder.setText(R.id.phone,connection.getMobile());
        // The numeric id becomes text by concatenation with an empty string, so 12 becomes "12".
        holder.setText(R.id.id,connection.getId()+"");
        holder.getView(R.id.delete).setOnClickListener(v -> {
            if (mButtonClickListener != null) {
                mButtonClickListener.onClick(connection);
            }

        });

    }

    public void setButtonClickListener(ButtonClickListener listener) {
        this.mButtonClickListener = listener;
    }

    public void setItemClickListener(ItemClickListener listener) {
        this.mItemClickListener = listener;
    }
}
