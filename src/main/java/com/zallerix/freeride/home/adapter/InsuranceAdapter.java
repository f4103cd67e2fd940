/*
 * Binds insurance orders into R.layout.insurance_list rows through BaseQuickAdapter, which calls
 * convert once for each row it shows. Each row shows the order number, the safety title and
 * content, and the creation time, and its status label is chosen from the order status. Two
 * optional callbacks reach the host: a tap on the home view reports the item, and the status label
 * reports it when the order is unpaid.
 */
package com.zallerix.freeride.home.adapter;

import com.github.library.BaseQuickAdapter;
import com.github.library.BaseViewHolder;
import com.zallerix.freeride.R;
import com.zallerix.freeride.home.model.Insurance;
import com.library.CustomTextView;

import java.util.List;

public class InsuranceAdapter extends BaseQuickAdapter<Insurance, BaseViewHolder> {

    public InsuranceAdapter(List<Insurance> data) {
        super(R.layout.insurance_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Insurance item) {
        helper.setText(R.id.cart_no, "订单编号:" + item.getOrder_no());
        helper.setText(R.id.title, item.getSafety().getTitle());
        helper.setText(R.id.content, item.getSafety().getContent());
        helper.setText(R.id.time, item.getCreate_time());
        // The listener field is read when the click happens, so a listener set after binding still
        // takes effect, and a null one makes the tap do nothing.
        helper.getView(R.id.home).setOnClickListener(v -> {
            if (null != mOnItemClickListener)
                mOnItemClickListener.onItemClick(item);
        });
        CustomTextView status = helper.getView(R.id.status);
        // Of the handled statuses, only 0 (to pay) keeps a click handler; the others clear it
        // because a recycled view may still hold the one from an unpaid row.
        switch (item.getOrder_status()) {
            case 0:
                status.setText("去支付");
                status.setOnClickListener(v -> {
                    if (mButtonClickListener != null)
                        mButtonClickListener.onClick(item);
                });
                break;
            case 1:
                status.setText("已支付");
                status.setOnClickListener(null);
                break;
            case 2:
                status.setText("已生效");
                status.setOnClickListener(null);
                break;
            case -1:
                status.setText("已取消");
                status.setOnClickListener(null);
                break;
        }
    }

    private onItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(onItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public interface onItemClickListener {
        void onItemClick(Insurance item);
    }


    private ButtonClickListener mButtonClickListener;

    public void setButtonClickListener(ButtonClickListener listener) {
        mButtonClickListener = listener;
    }

    public interface ButtonClickListener {
        void onClick(Insurance item);
    }

}
