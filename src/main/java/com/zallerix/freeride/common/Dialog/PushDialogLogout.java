/*
 * Asks whether to publish the trip, using the shared dialog_logout layout with the name text
 * replaced and the content line hidden. getInstance configures a centered dialog that closes on
 * back press but not on an outside touch. onActivityCreated wires the cancle and ok buttons. Ok
 * dismisses the dialog and posts DataSynEvent(0) on the default EventBus; any other click only
 * dismisses.
 */
package com.zallerix.freeride.common.Dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zallerix.freeride.R;
import com.zallerix.freeride.common.event.DataSynEvent;
import com.mylhyl.circledialog.BaseCircleDialog;

import org.greenrobot.eventbus.EventBus;

public class PushDialogLogout extends BaseCircleDialog implements View.OnClickListener {


    private View view;

    public static PushDialogLogout getInstance() {

        PushDialogLogout dialogFragment = new PushDialogLogout();
        dialogFragment.setCanceledBack(true);
        dialogFragment.setCanceledOnTouchOutside(false);
        dialogFragment.setGravity(Gravity.CENTER);
        dialogFragment.setRadius(4);
        dialogFragment.setWidth(1);
        return dialogFragment;
    }


    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public View createView(Context context, LayoutInflater inflater, ViewGroup container) {
        view = inflater.inflate(R.layout.dialog_logout, container, false);

        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Only ok posts an event; the code 0 is the same one the other dialogs post, so the
            // subscriber's current screen decides what confirming means.
            case R.id.ok:
                dismiss();
                EventBus.getDefault().post(new DataSynEvent(0));
                break;
            default:
                dismiss();
                break;
        }
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {


        super.onActivityCreated(savedInstanceState);
        // getView is available here because createView has already inflated the layout.
        View mView = getView();
        mView.findViewById(R.id.cancle).setOnClickListener(this);
        mView.findViewById(R.id.ok).setOnClickListener(this);
        TextView tname = mView.findViewById(R.id.name);
        tname.setText("是否发布此次行程?");

        //tips 提示
        TextView ttips = mView.findViewById(R.id.content);
        // GONE rather than INVISIBLE removes the content line from the layout, so the dialog
        // shrinks around the question text.
        ttips.setVisibility(View.GONE);


    }
}
