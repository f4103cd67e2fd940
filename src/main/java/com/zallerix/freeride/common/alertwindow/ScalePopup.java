/*
 * Shows a popup of reservation tags in a ReservationFlowLayout, with actions reported through the
 * default EventBus. The base constructor obtains the inflated view through getPopupView, and the
 * constructor then binds click listeners and tags. Cancel, ok and select_xy post DataSynEvent
 * codes 2, 3 and 4 without closing the popup. Only popup_view_cont dismisses it directly.
 */
package com.zallerix.freeride.common.alertwindow;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import com.zallerix.freeride.R;
import com.zallerix.freeride.common.event.DataSynEvent;
import com.zallerix.freeride.common.view.ReservationFlowLayout;
import com.zallerix.freeride.home.model.Reservation;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ScalePopup extends BasePopupWindow implements View.OnClickListener {

    /**
     * This field must keep no initializer: an explicit "= null" would run after super(context) and
     * wipe the view that getPopupView assigned there.
     */
    private View popupView;

    public ScalePopup(Activity context, List<Reservation.TagsBean> datas) {
        super(context);

        // Binding happens after super(context) because popupView is assigned only in getPopupView,
        // which the base class calls.
        bindEvent(context,datas);
    }

    @Override
    protected View getClickToDismissView() {
        return popupView.findViewById(R.id.click_to_dismiss);
    }

    @Override
    public View getPopupView() {
        popupView = LayoutInflater.from(mContext).inflate(R.layout.reservation_remarks, null);

        return popupView;
    }

    @Override
    public View getAnimaView() {
        return popupView.findViewById(R.id.popup_anima);
    }



    private void bindEvent(Activity context,List<Reservation.TagsBean> datas) {
        // If popupView is still null, the null check skips every listener and tag, and the popup
        // shows with nothing bound.
        if (popupView != null) {

            popupView.findViewById(R.id.cancel).setOnClickListener(this);
            popupView.findViewById(R.id.ok).setOnClickListener(this);
            popupView.findViewById(R.id.popup_view_cont).setOnClickListener(this);
            popupView.findViewById(R.id.select_xy).setOnClickListener(this);
            ReservationFlowLayout flowLayout = popupView.findViewById(R.id.flowlayout);
            // The datas list goes straight to the flow layout.
            flowLayout.addTags(context,datas);
            flowLayout.setRadio(false);

        }
    }

    @Override
    public void onClick(View v) {
        // Cancel and ok leave the popup open, so the subscribers handling codes 2 and 3 must close
        // it if needed; an id not listed here does nothing.
        switch (v.getId()) {
            case  R.id.cancel:
                EventBus.getDefault().post(new DataSynEvent(2));
                break;
            case  R.id.ok:
                EventBus.getDefault().post(new DataSynEvent(3));
                break;
            case R.id.popup_view_cont:
                dismiss();
                break;
            case R.id.select_xy:
                EventBus.getDefault().post(new DataSynEvent(4));
               break;

        }


    }
}
