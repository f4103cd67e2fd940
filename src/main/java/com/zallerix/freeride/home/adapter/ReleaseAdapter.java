/*
 * Lists Release trips in R.layout.home_release_item rows with id, departure time, origin,
 * waypoints and destination. The row's actions depend on the review state, and a departure time
 * found expired overrides them. Taps on the home view go to onItemClickListener; action buttons go
 * to ButtonClickListener with a type code: 1 cancels the trip, 2 views bookings, 3 deletes the
 * trip. Both listeners are optional and are read at click time.
 */
package com.zallerix.freeride.home.adapter;

import android.view.View;

import com.github.library.BaseQuickAdapter;
import com.github.library.BaseViewHolder;
import com.zallerix.freeride.R;
import com.zallerix.freeride.common.utils.CollectionUtils;
import com.zallerix.freeride.common.utils.ConvertUtils;
import com.zallerix.freeride.home.model.Release;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ReleaseAdapter extends BaseQuickAdapter<Release, BaseViewHolder> {

    public ReleaseAdapter(List<Release> data) {
        super(R.layout.home_release_item, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, Release data) {
        holder.setText(R.id.id, data.getId() + "");
        holder.getView(R.id.home).setOnClickListener(v -> {
            if (mOnItemClickListener != null)
                mOnItemClickListener.onItemClick(data);
        });
        holder.setText(R.id.time, data.getDeparture_time());
        holder.setText(R.id.site, "出发地: " + data.getInitially());
        // An empty or missing waypoint prints the label alone rather than appending "null".
        if (!CollectionUtils.isNullOrEmpty(data.getWay())) {
            holder.setText(R.id.way, "途径地: " + data.getWay());
        } else {
            holder.setText(R.id.way, "途径地: ");
        }
        holder.setText(R.id.address, "目的地: " + data.getDestination());
        // Review 0 is pending: the cancel view is hidden, the status reads 待审核, and the look view
        // serves as the cancel-trip button sending type 1. Review 1 is approved: cancel sends type
        // 1, and look, labelled to view bookings, sends type 2.
        if (data.getReview() == 0) {
            holder.getView(R.id.cancel).setVisibility(View.GONE);
            holder.getView(R.id.cancel_name).setVisibility(View.VISIBLE);
            holder.setText(R.id.cancel_name, "待审核");
            holder.setText(R.id.look, "取消行程");
            holder.getView(R.id.look).setOnClickListener(null);
            holder.getView(R.id.look).setVisibility(View.VISIBLE);
            holder.getView(R.id.look).setOnClickListener(v -> {
                if (mButtonClickListener != null)
                    mButtonClickListener.onClick(1, data);
            });
        } else if (data.getReview() == 1) {
            holder.setText(R.id.cancel, "取消行程");
            holder.getView(R.id.cancel).setVisibility(View.VISIBLE);
            holder.setText(R.id.look, "查看预约");
            holder.getView(R.id.cancel_name).setVisibility(View.GONE);
            holder.getView(R.id.look).setVisibility(View.VISIBLE);
            holder.getView(R.id.cancel).setOnClickListener(v -> {
                if (mButtonClickListener != null)
                    mButtonClickListener.onClick(1, data);
            });
            holder.getView(R.id.look).setOnClickListener(v -> {
                if (mButtonClickListener != null)
                    mButtonClickListener.onClick(2, data);
            });
        } else if (data.getReview() == 2) {
            holder.getView(R.id.cancel).setVisibility(View.GONE);
            holder.getView(R.id.cancel_name).setVisibility(View.VISIBLE);
            holder.setText(R.id.cancel_name, "行程被拒绝");
            holder.getView(R.id.look).setVisibility(View.GONE);
        } else if (data.getReview() == 3) {
            holder.getView(R.id.cancel).setVisibility(View.GONE);
            holder.getView(R.id.cancel_name).setVisibility(View.VISIBLE);
            holder.setText(R.id.cancel_name, "行程已取消");
            holder.getView(R.id.look).setVisibility(View.VISIBLE);
            holder.setText(R.id.look, "删除行程");
            holder.getView(R.id.look).setOnClickListener(v -> {
                if (mButtonClickListener != null)
                    mButtonClickListener.onClick(3, data);
            });
        }
        // Runs after the review branches, so an expired trip always ends as expired with a delete
        // button of type 3, whatever its review state. The departure time gets a zero seconds
        // field to match the pattern used for the current time, and a result from getTime above 0
        // counts as expired.
        String time = data.getDeparture_time() + ":00";
        if (getTime(time) > 0L) {
            holder.getView(R.id.cancel).setVisibility(View.GONE);
            holder.getView(R.id.cancel_name).setVisibility(View.VISIBLE);
            holder.setText(R.id.cancel_name, "行程已过期");
            holder.getView(R.id.look).setVisibility(View.VISIBLE);
            holder.setText(R.id.look, "删除行程");
            holder.getView(R.id.look).setOnClickListener(v -> {
                if (mButtonClickListener != null)
                    mButtonClickListener.onClick(3, data);
            });

        }
    }


    private onItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(onItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public interface onItemClickListener {
        void onItemClick(Release item);
    }


    private ButtonClickListener mButtonClickListener;

    public void setButtonClickListener(ButtonClickListener listener) {
        mButtonClickListener = listener;
    }

    public interface ButtonClickListener {
        void onClick(int type, Release item);
    }

    /**
     * 判断行程时间
     */
    public long getTime(String stime) {
        // Formats the current time with the same pattern as the padded departure time, then lets
        // ConvertUtils.timeDifference compare the two strings; convert treats a positive result as
        // expired.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
        String nowTime = formatter.format(curDate);
        return ConvertUtils.timeDifference(stime, nowTime);
    }


}
