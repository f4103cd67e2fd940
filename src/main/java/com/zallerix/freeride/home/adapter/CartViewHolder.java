/*
 * Holds the ranking, name, avatar and experience views of one RecyclerView row, found once when
 * the holder is created so binding code can set them directly.
 */
package com.zallerix.freeride.home.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zallerix.freeride.R;

public class CartViewHolder extends RecyclerView.ViewHolder {

    public TextView ranking;
    public TextView name;
    public SimpleDraweeView simpleDraweeView;
    public TextView experience;

    /**
     * The item view must contain all four ids, because findViewById returns null for any that are
     * missing.
     */
    public CartViewHolder(View itemView) {
        super(itemView);

        ranking = itemView.findViewById(R.id.ranking);
        name = itemView.findViewById(R.id.name);
        // The view at R.id.pAvatar must be a SimpleDraweeView, or this assignment throws.
        simpleDraweeView = itemView.findViewById(R.id.pAvatar);
        experience = itemView.findViewById(R.id.experience);

    }
}
