/*
 * Holds the child views of one reserve_list_item row so that ReserveAdapter can fill them on each
 * bind without looking them up again.
 */
package com.zallerix.freeride.home.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zallerix.freeride.R;
import com.library.CustomTextView;

/**
 * 预约行程holder
 */
public class ReserveHolder extends RecyclerView.ViewHolder {

    /**
     * Avatar image, filled by the adapter from a URI or from a default resource.
     */
    public SimpleDraweeView logo;

    /**
     * Row container whose tap the adapter reports as an item click.
     */
    public LinearLayout home;

    /**
     * 车牌号码
     */
    public TextView plate;

    /**
     * 姓名
     */
    public TextView name;

    /**
     * 时间
     */
    public TextView time;

    /**
     * 地址
     */
    public TextView site;

    /**
     * 途径地
     */
    public TextView way;

    /**
     * 目的地
     */
    public TextView address;

    /**
     * Looked up here, but ReserveAdapter hides it on every bind.
     */
    public TextView total_name;

    /**
     * 评价
     */
    public CustomTextView status;

    /**
     * 状态
     */
    public TextView ename;


    /**
     * Looks up every child view once per holder. The assignments assume these ids have these view types
     * in reserve_list_item.
     */
    public ReserveHolder(View itemView) {
        super(itemView);

        logo = itemView.findViewById(R.id.logo);

        home = itemView.findViewById(R.id.home);
        //车牌号
        plate = itemView.findViewById(R.id.plate);

        name = itemView.findViewById(R.id.name);

        time = itemView.findViewById(R.id.time);

        site = itemView.findViewById(R.id.site);

        way = itemView.findViewById(R.id.way);

        total_name = itemView.findViewById(R.id.total_name);

        address = itemView.findViewById(R.id.address);

        ename = itemView.findViewById(R.id.e_name);

        // Assigned as a CustomTextView; ReserveAdapter reads its text back to pick the click
        // action.
        status = itemView.findViewById(R.id.status);
    }
}
