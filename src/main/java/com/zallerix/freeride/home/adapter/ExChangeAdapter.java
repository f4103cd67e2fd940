/*
 * Binds Exchange records into price_item rows showing name, creation time and one of two status
 * views. Which status view appears depends on whether the record carries a take code.
 */
package com.zallerix.freeride.home.adapter;

import android.view.View;

import com.github.library.BaseQuickAdapter;
import com.github.library.BaseViewHolder;
import com.zallerix.freeride.R;
import com.zallerix.freeride.common.utils.CollectionUtils;
import com.zallerix.freeride.home.model.Exchange;

import java.util.List;

public class ExChangeAdapter extends  BaseQuickAdapter<Exchange, BaseViewHolder> {

    private ButtonClickListener mButtonClickListener;

    public ExChangeAdapter(List<Exchange> data){
        super(R.layout.price_item,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Exchange exchange) {

        helper.setText(R.id.name,exchange.getName());
        helper.setText(R.id.time,exchange.getCreate_time());
     // Exactly one of status and status2 is visible per row, and getCodedata() must return
     // non-null here. With no take code, status shows the completed text when handle is 1 and the
     // other text for any other value.
     if (CollectionUtils.isNullOrEmpty(exchange.getCodedata().getTakecode())) {
         helper.getView(R.id.status).setVisibility(View.VISIBLE);
         helper.getView(R.id.status2).setVisibility(View.GONE);
         if (exchange.getHandle() == 1) {
             helper.setText(R.id.status, "已完成");
         } else {
             helper.setText(R.id.status, "未完成");
         }
     }else{
         // When a take code exists, status2 shows fixed text, and a tap on it passes the Exchange
         // to the listener, which is read at tap time.
         helper.getView(R.id.status).setVisibility(View.GONE);
         helper.getView(R.id.status2).setVisibility(View.VISIBLE);
         helper.setText(R.id.status2, "查看兑换码");
         helper.getView(R.id.status2).setOnClickListener(v -> {
             if (mButtonClickListener != null) {
                 mButtonClickListener.onClick(exchange);
             }
         });

     }
    }


    public interface ButtonClickListener{
        void onClick(Exchange exchange);
    }

    public void setButtonClickListener(ButtonClickListener listener) {
        this.mButtonClickListener = listener;
    }
}
