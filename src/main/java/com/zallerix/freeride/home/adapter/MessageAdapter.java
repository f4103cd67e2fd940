/*
 * Binds WoMessage entries into MessageViewHolder rows inflated from
 * R.layout.recyclerview_item_layout, showing id, title, creation time and description. The list is
 * held by reference; setData replaces it and redraws all rows, and a null list yields no rows.
 */
package com.zallerix.freeride.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zallerix.freeride.R;
import com.zallerix.freeride.home.model.WoMessage;

import java.util.List;

public class MessageAdapter extends RecyclerView.Adapter {

    private List<WoMessage> mList;
    private LayoutInflater mInflater;

    public MessageAdapter(Context context, List<WoMessage> list){
        // The inflater is built once from the constructor's context and reused for every row.
        mInflater = LayoutInflater.from(context);
        mList = list;
    }
    public void setData(List<WoMessage> list) {
        mList = list;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MessageViewHolder(mInflater.inflate(R.layout.recyclerview_item_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MessageViewHolder viewHolder = (MessageViewHolder) holder;
        viewHolder.message_id.setText(""+mList.get(position).getId());
        viewHolder.message_name.setText(mList.get(position).getTitle());
        viewHolder.message_data.setText(mList.get(position).getCreate_time());
        viewHolder.message_news.setText(mList.get(position).getDescription());
        // Mark 0 shows the status dot; any other mark uses INVISIBLE rather than GONE, so the dot
        // keeps its space and the row layout does not shift.
        if (mList.get(position).getMark()==0){
            viewHolder.stauts.setVisibility(View.VISIBLE);
        }else {
            viewHolder.stauts.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return mList != null ? mList.size() : 0;
    }

}
