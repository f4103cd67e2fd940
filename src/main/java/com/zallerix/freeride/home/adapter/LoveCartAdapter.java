/*
 * Ranks users by list position in R.layout.lovecart_item rows, showing name, rank number, avatar
 * and experience score. The list is held by reference and replaced whole by setNewData, which
 * redraws every row; a null list shows no rows.
 */
package com.zallerix.freeride.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.zallerix.freeride.R;
import com.zallerix.freeride.common.utils.CollectionUtils;
import com.zallerix.freeride.home.model.LoveCart;

import java.util.List;

public class LoveCartAdapter extends RecyclerView.Adapter {
    private List<LoveCart> mList;
    private Context mcontext;
    public LoveCartAdapter(Context context, List<LoveCart> list){
        mList = list;
        mcontext=context;
    }

    public void setNewData(List<LoveCart> list) {
        mList = list;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CartViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.lovecart_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        LoveCart loveCart = mList.get(position);
        CartViewHolder viewHolder = (CartViewHolder) holder;
        viewHolder.name.setText(loveCart.getRealname());
        // Ranks are 1-based: position 0 shows "1.". The first three ranks use the order color and
        // the rest sdarkgray, e.g. position 2 gives "3." in the order color and position 3 gives
        // "4." in gray.
        if (position+1>3){
            viewHolder.ranking.setTextColor(mcontext.getResources().getColor(R.color.sdarkgray));
        }else {
            viewHolder.ranking.setTextColor(mcontext.getResources().getColor(R.color.order));
        }
            viewHolder.ranking.setText(position+1+".");
        if (!CollectionUtils.isNullOrEmpty(loveCart.getAvatar())) {
            viewHolder.simpleDraweeView.setImageURI(loveCart.getAvatar());
        }else {
            viewHolder.simpleDraweeView.setImageResource(R.mipmap.avator);
        }
        // The score gets the suffix 分, e.g. 120 is shown as "120分".
        viewHolder.experience.setText(loveCart.getExperience()+"分");
    }

    @Override
    public int getItemCount() {
        return mList != null ? mList.size() : 0;
    }



}
