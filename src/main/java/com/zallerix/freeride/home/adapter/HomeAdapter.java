/*
 * RecyclerView adapter that shows TList.DataBean trips in home_list_item rows through
 * HomeViewHolder. onBindViewHolder fills in the driver avatar, name, help count, plate, departure
 * time, seat counts and route, then chooses between the expired badge and the status control. Taps
 * on the avatar and on the status control go to one ButtonClickListener with type 0 or 1.
 * setNewData swaps in a whole new list and redraws every row.
 */
package com.zallerix.freeride.home.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zallerix.freeride.R;
import com.zallerix.freeride.common.utils.CollectionUtils;
import com.zallerix.freeride.common.utils.ConvertUtils;
import com.zallerix.freeride.home.model.TList;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class HomeAdapter extends RecyclerView.Adapter {
    private List<TList.DataBean> mList;

    public HomeAdapter(Context context, List<TList.DataBean> list) {
        mList = list;
    }


    /**
     * Keeps the passed list itself rather than a copy, so changes the caller makes to it later
     * appear the next time rows are bound.
     */
    public void setNewData(List<TList.DataBean> newList) {
        mList = newList;
        notifyDataSetChanged();
    }


    private ButtonClickListener mButtonClickListener;

    public void setButtonClickListener(ButtonClickListener listener) {
        this.mButtonClickListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HomeViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.home_list_item, parent, false));
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final TList.DataBean homeModel = mList.get(position);
        // The cast holds because onCreateViewHolder only ever creates HomeViewHolder.
        HomeViewHolder viewHolder = (HomeViewHolder) holder;


        viewHolder.simpleDraweeView.setOnClickListener(v -> {
            if (mButtonClickListener != null) {
                mButtonClickListener.onClick(0, homeModel);
            }
        });

        viewHolder.status.setOnClickListener(v -> {
            if (mButtonClickListener != null) {
                mButtonClickListener.onClick(1, homeModel);
            }
        });

        if (!CollectionUtils.isNullOrEmpty(homeModel.getDriver_avatar())) {
            Uri uri = Uri.parse(homeModel.getDriver_avatar());
            viewHolder.simpleDraweeView.setImageURI(uri);
        } else {
            viewHolder.simpleDraweeView.setImageResource(R.mipmap.avator);
        }
        viewHolder.name.setText(homeModel.getDriver_name());
        viewHolder.number.setText(homeModel.getHelp_count() + "");

        viewHolder.plate.setText(homeModel.getCar_no());

       // The time text is set when a departure time is present, and cleared otherwise.
       if (!CollectionUtils.isNullOrEmpty(homeModel.getDeparture_time()))
       {
           viewHolder.time.setText(homeModel.getDeparture_time() + "");
       }
       else
       {
           viewHolder.time.setText("");
       }

        // The counts are built into one line, so surplus 2 and people 4 give the remaining 2,
        // seats 4 text.
        viewHolder.total.setText("剩余" + homeModel.getSurplus() + "人," + "可乘" + homeModel.getPeople() + "人");

        viewHolder.site.setText("出发地: " + homeModel.getInitially());
        viewHolder.way.setText("途径地: "+homeModel.getWay());
        viewHolder.address.setText("目的地: " + homeModel.getDestination());
        // Seconds are appended so that a minute-precision departure time lines up with the
        // seconds-precision pattern getTime uses for the current time.
        String time = homeModel.getDeparture_time() + ":00";
        // The expired badge needs both the server flag and a positive result from getTime.
        // Otherwise the badge is hidden but keeps its space (INVISIBLE) and the status control
        // shows. Both branches set both views because holders are reused.
        if (homeModel.getIs_expired() == 1 && getTime(time) > 0) {
            viewHolder.expired.setVisibility(View.VISIBLE);
            viewHolder.status.setVisibility(View.GONE);
        }
        else{
            viewHolder.expired.setVisibility(View.INVISIBLE);
            viewHolder.status.setVisibility(View.VISIBLE);
        }

    }


    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return mList != null ? mList.size() : 0;

    }


    public interface ButtonClickListener {
        void onClick(int type, TList.DataBean trip);
    }


    /**
     * Formats the current time with the same pattern and returns ConvertUtils.timeDifference of
     * the given time against it. The sign and units of the result come from that helper.
     */
    public long getTime(String stime) {
        //设置日期格式
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date curDate = new Date(System.currentTimeMillis());
        String nowTime = formatter.format(curDate);
        return ConvertUtils.timeDifference(stime, nowTime);
    }
}
