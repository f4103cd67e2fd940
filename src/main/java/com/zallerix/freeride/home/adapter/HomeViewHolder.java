/*
 * Holds the views of one home_list_item row, found once in the constructor so HomeAdapter can set
 * them on every bind without looking them up again.
 */
package com.zallerix.freeride.home.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zallerix.freeride.R;
import com.library.CustomTextView;

public class HomeViewHolder  extends RecyclerView.ViewHolder {

    public SimpleDraweeView simpleDraweeView;
    public CustomTextView status;
    public TextView name;
    public TextView plate;
    public TextView number;
    public TextView time;
    public TextView total;
    public TextView site;
    public TextView address;
    public TextView way;
    /**
     * expired is the badge HomeAdapter shows in place of status when a trip has expired.
     */
    public ImageView expired;
    public View view;
    public View item;
    /**
     * Each id must exist in the inflated layout and match its field's type. findViewById returns
     * null for a missing id, and HomeAdapter would then fail when it sets that view.
     */
    public HomeViewHolder(View itemView) {
        super(itemView);
        simpleDraweeView = itemView.findViewById(R.id.logo);
        // The view at R.id.status must be a CustomTextView, or this assignment throws.
        status = itemView.findViewById(R.id.status);
        name = itemView.findViewById(R.id.name);
        plate = itemView.findViewById(R.id.plate);
        number = itemView.findViewById(R.id.number);
        time = itemView.findViewById(R.id.time);
        total = itemView.findViewById(R.id.total);
        site = itemView.findViewById(R.id.site);
        way = itemView.findViewById(R.id.way);
        address = itemView.findViewById(R.id.address);
        expired = itemView.findViewById(R.id.expired);
        view=itemView.findViewById(R.id.view);


    }
}
