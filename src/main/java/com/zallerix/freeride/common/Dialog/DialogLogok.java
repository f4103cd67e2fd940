/*
 * Builds a centred confirmation dialog from the dialog_logout layout with the cancel button
 * hidden, and shows the texts from title() and message(). Instances come from getInstance()
 * through setUp(), which stops back presses and outside touches from closing the dialog, so the OK
 * click is the only way out. That click dismisses the dialog and posts DataSynEvent(1) on the
 * default EventBus. Subclasses change only the two text hooks.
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

/**
 * 实名认证提交成功提示，点确定后发 DataSynEvent(1)，由页面关闭自己
 */
public class DialogLogok extends BaseCircleDialog implements View.OnClickListener {


    private View view;

    public static DialogLogok getInstance() {
        return setUp(new DialogLogok());
    }

    /**
     * Generic, so each subclass's getInstance() gets its own type back from the same settings
     * call.
     */
    protected static <T extends DialogLogok> T setUp(T dialogFragment) {
        dialogFragment.setCanceledBack(false);
        dialogFragment.setCanceledOnTouchOutside(false);
        dialogFragment.setGravity(Gravity.CENTER);
        dialogFragment.setRadius(4);
        dialogFragment.setWidth(1);
        return dialogFragment;
    }

    @Override
    public View createView(Context context, LayoutInflater inflater, ViewGroup container) {
        view = inflater.inflate(R.layout.dialog_logout, container, false);

        return view;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ok) {
            // Dismissing before posting means the dialog has already been asked to close when
            // subscribers receive the event.
            dismiss();
            EventBus.getDefault().post(new DataSynEvent(1));
        }
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        View mView = getView();
        // 只有确定按钮
        mView.findViewById(R.id.cancle).setVisibility(View.GONE);
        mView.findViewById(R.id.ok).setOnClickListener(this);
        // The texts are read from the overridable hooks at this point, so a subclass only needs to
        // override title() and message().
        TextView tname = mView.findViewById(R.id.name);
        tname.setText(title());
        TextView tcontent = mView.findViewById(R.id.content);
        tcontent.setText(message());
    }

    protected String title() {
        return "提交成功";
    }

    protected String message() {
        return "实名认证信息已提交,请等待后台审核";
    }
}
