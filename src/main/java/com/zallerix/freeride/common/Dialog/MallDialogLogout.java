/*
 * Asks the user to confirm an exchange that costs a given price, shown in the shared dialog_logout
 * layout. getInstance stores the price in the fragment arguments and in a static field.
 * onActivityCreated swaps the logo, sets the question text and builds the cost line from the
 * argument value. Ok dismisses the dialog and posts DataSynEvent(0) on the default EventBus; any
 * other click only dismisses.
 */
package com.zallerix.freeride.common.Dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zallerix.freeride.R;
import com.zallerix.freeride.common.event.DataSynEvent;
import com.zallerix.freeride.common.utils.CollectionUtils;
import com.mylhyl.circledialog.BaseCircleDialog;

import org.greenrobot.eventbus.EventBus;

public class MallDialogLogout extends BaseCircleDialog implements View.OnClickListener {


    private View view;
    /**
     * Static, so every instance shares one value, and each getInstance call overwrites it; the
     * text is built from the value read back from arguments.
     */
    private static double myprice;
    public static MallDialogLogout getInstance(double price) {

        myprice = price;
        MallDialogLogout dialogFragment = new MallDialogLogout();
        Bundle args = new Bundle();
        // Arguments are kept by the fragment across recreation, which a value held only in the
        // static field is not.
        args.putDouble("price", price);
        dialogFragment.setArguments(args);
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
        View mView = getView();
        mView.findViewById(R.id.cancle).setOnClickListener(this);
        mView.findViewById(R.id.ok).setOnClickListener(this);
        ImageView logo = mView.findViewById(R.id.logo);
        logo.setImageResource(R.mipmap.jifen_check);
        TextView tname = mView.findViewById(R.id.name);
        TextView tcontent = mView.findViewById(R.id.content);
        tcontent.setText("是否确认兑换？");
        // Reading from arguments here makes the text match this instance's own price rather than
        // the latest getInstance call.
        myprice = getArguments().getDouble("price");
        // The cost line is set only when CollectionUtils.isNullOrEmpty rejects the price;
        // otherwise the layout's own name text stays. For example, price 20.0 concatenates as
        // "20.0" inside the message.
        if(!CollectionUtils.isNullOrEmpty(myprice))
            tname.setText("本次兑换将消耗"+myprice+"个爱心币");

    }
}
