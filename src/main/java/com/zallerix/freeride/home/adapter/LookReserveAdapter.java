/*
 * Shows passenger bookings in R.layout.look_release_item rows with avatar, name, phone and a
 * status taken from the order state and the departure time. Taps on ok, cancel and tel are not
 * acted on here: each becomes a local broadcast with action "ok", "cancel" or "phone", and a
 * receiver registered with LocalBroadcastManager in the same app must handle it. getTime compares
 * a departure time with the current time through ConvertUtils.timeDifference, and the sign of the
 * result picks between pending review and expired.
 */
package com.zallerix.freeride.home.adapter;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.github.library.BaseQuickAdapter;
import com.github.library.BaseViewHolder;
import com.zallerix.freeride.R;
import com.zallerix.freeride.common.utils.CollectionUtils;
import com.zallerix.freeride.common.utils.ConvertUtils;
import com.zallerix.freeride.home.model.LookRelease;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class LookReserveAdapter extends BaseQuickAdapter<LookRelease, BaseViewHolder> {

    public LookReserveAdapter(List<LookRelease> data) {
        super(R.layout.look_release_item, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, LookRelease booking) {
        SimpleDraweeView simpleDraweeView = holder.getView(R.id.logo);
        // A missing or empty avatar URL falls back to the bundled avator image, so a recycled row
        // never keeps another passenger's picture.
        if (!CollectionUtils.isNullOrEmpty(booking.getPassenger_avatar())) {
            simpleDraweeView.setImageURI(booking.getPassenger_avatar());
        } else {
            simpleDraweeView.setImageResource(R.mipmap.avator);
        }
        holder.setText(R.id.name, booking.getPassenger_name());
        holder.setText(R.id.phone, booking.getPassenger_mobile());

        // States 1, 2 and 3 (accepted, rejected, cancelled) are final and hide the select view;
        // any other state is judged by time.
        switch (booking.getOrder_state()) {
            case 1:
                holder.setText(R.id.status, "已同意");
                holder.getView(R.id.select).setVisibility(View.GONE);
                holder.getView(R.id.ok).setOnClickListener(null);
                holder.getView(R.id.cancel).setOnClickListener(null);
                break;

            case 2:
                holder.setText(R.id.status, "已拒绝");
                holder.getView(R.id.select).setVisibility(View.GONE);
                holder.getView(R.id.ok).setOnClickListener(null);
                holder.getView(R.id.cancel).setOnClickListener(null);
                break;

            case 3:
                holder.setText(R.id.status, "已取消");
                holder.getView(R.id.select).setVisibility(View.GONE);
                holder.getView(R.id.ok).setOnClickListener(null);
                holder.getView(R.id.cancel).setOnClickListener(null);
                break;
            default:
                // Appends a zero seconds field so the value has the ss part that the pattern used
                // for the current time carries.
                String time = booking.getDeparture_time() + ":00";
                // A negative difference shows pending review; zero or positive marks the trip
                // expired. While pending, the select view appears only when getComment() returns
                // 0.
                if (getTime(time) < 0) {
                    if (booking.getComment() == 0){
                        holder.setText(R.id.status, "待审核");
                        holder.getView(R.id.select).setVisibility(View.VISIBLE);
                    } else {
                        holder.setText(R.id.status, "待审核");
                        holder.getView(R.id.select).setVisibility(View.GONE);
                    }
                } else {
                    holder.setText(R.id.status, "行程已过期");
                    holder.getView(R.id.select).setVisibility(View.GONE);
                    holder.getView(R.id.ok).setOnClickListener(null);
                    holder.getView(R.id.cancel).setOnClickListener(null);
                }
                break;
        }

        holder.getView(R.id.cancel).setOnClickListener(v -> {
            cancel(booking);
        });
        holder.getView(R.id.ok).setOnClickListener(v -> {
            ok(booking);
        });
        holder.getView(R.id.tel).setOnClickListener(v -> {
            Phone(booking);
        });


    }

    /**
     * Broadcasts action "cancel" with the booking id as the int extra "id"; the receiver decides
     * what the cancel does.
     */
    private void cancel(LookRelease booking) {
        int id=booking.getId();
        Intent intent = new Intent("cancel");
        intent.putExtra("id",id);
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
    }

    private void ok(LookRelease booking) {
        int id=booking.getId();
        Intent intent = new Intent("ok");
        intent.putExtra("id",id);
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);

    }

    /**
     * Sends the passenger mobile number as the String extra "phone" under action "phone".
     */
    private void Phone(LookRelease booking) {
        String phone=booking.getPassenger_mobile();
        Intent intent = new Intent("phone");
        intent.putExtra("phone",phone );
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
    }
    /**
     * 判断行程时间
     */
    public long getTime(String stime){
        // A new formatter is built on each call, and the current time is rendered with the same
        // pattern, so both strings passed to timeDifference share one format.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
        String nowTime = formatter.format(curDate);
        return ConvertUtils.timeDifference(stime, nowTime);
    }


}
