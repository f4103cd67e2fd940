/*
 * Binds a list of reserved trips (FReserve) to RecyclerView rows built from reserve_list_item,
 * with ReserveHolder supplying the child views. The constructor or setNewData sets both the list
 * and a type value that decides whether the status button may show on any row. Each bind picks the
 * status text and button label from the order state and, for approved orders, from the review flag
 * and the departure time compared in getTime. Taps go out through two optional listeners: the row
 * area reports the trip itself, while the avatar and status button report an int code plus the
 * trip.
 */
package com.zallerix.freeride.home.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zallerix.freeride.R;
import com.zallerix.freeride.common.utils.CollectionUtils;
import com.zallerix.freeride.common.utils.ConvertUtils;
import com.zallerix.freeride.home.model.FReserve;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 预约行程Adapter
 */
public class ReserveAdapter extends RecyclerView.Adapter {

    private List<FReserve> mList;
    private ButtonClickListener mButtonClickListener;
    private onItemClickListener mOnItemClickListener;
    /**
     * Defaults to 1; any value above 1 hides the status button on every row, whatever the order
     * state.
     */
    private int type = 1;


    /**
     * Keeps the given list reference as it is, then redraws every row.
     */
    public void setNewData(int type , List<FReserve> mList) {
        this.type = type;
        this.mList = mList;
        notifyDataSetChanged();
    }


    /**
     * Codes passed as type: 1 for cancel and 2 for review, both from the status button, and 4 for
     * an avatar tap.
     */
    public interface ButtonClickListener {
        void onClick(int type, FReserve reserve);
    }

    public void setButtonClickListener(ButtonClickListener listener) {
        this.mButtonClickListener = listener;
    }


    public interface onItemClickListener {
        void onItemClick(FReserve reserve);

    }

    public void setOnItemClickListener(onItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }




    public ReserveAdapter(int type , List<FReserve> mList) {
        super();
        this.type = type;
        this.mList = mList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent, without attaching, so the layout_ attributes on the XML root apply.
        return new ReserveHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.reserve_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        final FReserve fReserve = mList.get(position);
        final ReserveHolder reserveHolder = (ReserveHolder) holder;

        // Holders are recycled, so visibility is reset on every bind before the type and state
        // checks below can hide the button again.
        reserveHolder.total_name.setVisibility(View.GONE);
        reserveHolder.status.setVisibility(View.VISIBLE);
        
        if(type > 1) {
            reserveHolder.status.setVisibility(View.GONE);
        }

        //显示图像
        if (!CollectionUtils.isNullOrEmpty(fReserve.getDriver_avatar())) {
            reserveHolder.logo.setImageURI(fReserve.getDriver_avatar());
        } else {
            reserveHolder.logo.setImageResource(R.mipmap.avator);
        }

        // Listeners are set anew on each bind so each one captures this row's trip, not the trip
        // the recycled holder showed before.
        reserveHolder.logo.setOnClickListener(v -> {
            if(mButtonClickListener != null) {
                mButtonClickListener.onClick(4, fReserve);
            }
        });

        reserveHolder.home.setOnClickListener(v -> {
            if(mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(fReserve);
            }
        });
        //显示车牌
        reserveHolder.plate.setText(fReserve.getCar_no() + "");

        reserveHolder.name.setText(fReserve.getDriver_name());
        reserveHolder.time.setText(fReserve.getDeparture_time());
        reserveHolder.site.setText("出发地: " + fReserve.getInitially());
        if(!CollectionUtils.isNullOrEmpty(fReserve.getWay())) {
            reserveHolder.way.setText("途径地: " + fReserve.getWay());
        }else {
            reserveHolder.way.setText("途径地: ");
        }

        reserveHolder.address.setText("目的地: " + fReserve.getDestination());


        // State 0 shows 等待审核 with a cancel button, 1 shows 通过审核 with cancel or review, and 2 and 3
        // show 车主拒绝 or 用户取消 with the button hidden.
        switch (fReserve.getOrder_state()) {
            case 0 :
                reserveHolder.ename.setText("等待审核");
                reserveHolder.status.setText("取消行程");
                break;
            case 1 :
                reserveHolder.ename.setText("通过审核");
                // Appending ":00" supplies the seconds field so the string lines up with the
                // yyyy-MM-dd HH:mm:ss pattern getTime uses for the current time.
                String time = fReserve.getDeparture_time() + ":00";
                // An approved trip that is not yet reviewed (comment 0) and whose getTime result
                // is positive gets a 评价 button and the status 待评价; otherwise it keeps the cancel
                // button.
                if(fReserve.getComment() == 0 && getTime(time) > 0) {
                    reserveHolder.status.setText("评价");
                    reserveHolder.ename.setText("待评价");
                }else {
                    reserveHolder.status.setText("取消行程");
                }
                break;
            case 2 :
                reserveHolder.ename.setText("车主拒绝");
                reserveHolder.status.setVisibility(View.GONE);
                break;
            case 3 :
                reserveHolder.ename.setText("用户取消");
                reserveHolder.status.setVisibility(View.GONE);
                break;
        }


        // The action is chosen from the button's current text, so the labels set above and the
        // cases below must match exactly; any other text sends nothing.
        reserveHolder.status.setOnClickListener(v -> {
            if(mButtonClickListener != null) {
                 String name = reserveHolder.status.getText().toString();
                 // This local shadows the type field and only carries the action code passed to
                 // the listener.
                 int type ;
                 switch (name) {
                     case  "取消行程" :
                         type = 1 ;
                         mButtonClickListener.onClick(type, fReserve);
                         break;
                     case "评价" :
                         type = 2 ;
                         mButtonClickListener.onClick(type, fReserve);
                         break;
                 }
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of failing.
        return mList != null ? mList.size() : 0;
    }


    /**
     * Formats the current time with the pattern expected of stime and returns
     * ConvertUtils.timeDifference of the two strings; onBindViewHolder only tests whether the
     * result is above zero.
     */
    public long getTime(String stime){

        // A new formatter is built on each call; its pattern fixes the format of nowTime.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // 获取日期时间
        Date curDate = new Date(System.currentTimeMillis());
        // 当前时间
        String nowTime = formatter.format(curDate);

        return ConvertUtils.timeDifference(stime, nowTime);

    }

}
