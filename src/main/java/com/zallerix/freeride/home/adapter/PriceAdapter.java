/*
 * Lists Loveprice.ListBean records in R.layout.price_item rows with content, creation time and a
 * signed amount.
 */
package com.zallerix.freeride.home.adapter;

import com.github.library.BaseQuickAdapter;
import com.github.library.BaseViewHolder;
import com.zallerix.freeride.R;
import com.zallerix.freeride.home.model.Loveprice;

import java.util.List;

public class PriceAdapter extends BaseQuickAdapter<Loveprice.ListBean, BaseViewHolder> {
    /**
     * Set anew on every bind before it is read, so it carries no meaning from one row to the next.
     */
    private String action;

    public PriceAdapter(List<Loveprice.ListBean> data) {
        super(R.layout.price_item, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, Loveprice.ListBean record) {
        holder.setText(R.id.name, record.getContent());
        holder.setText(R.id.time, record.getCreate_time());
        // Action 1 prefixes "+", action 2 "-", and any other value no sign; e.g. action 2 with
        // number 10 shows "-10".
        if (record.getAction() == 1) {
            action = "+";
        } else if (record.getAction() == 2) {
            action = "-";
        } else {
            action = "";
        }
        holder.setText(R.id.status, action + record.getNumber());
    }


}
