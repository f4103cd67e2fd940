/*
 * Holds the views of one message row, found by id once when the holder is created, so binding only
 * has to set their contents. MessageAdapter fills the text fields and toggles stauts.
 */
package com.zallerix.freeride.home.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zallerix.freeride.R;
import com.zallerix.freeride.common.view.XCRoundImageView;

public class MessageViewHolder  extends RecyclerView.ViewHolder {
    public TextView message_name;
    public TextView message_data;
    public TextView message_news;
    public TextView message_id;
    public LinearLayout layout;
    public TextView delete;
    /**
     * Status dot that MessageAdapter shows when the message mark is 0.
     */
    public  XCRoundImageView stauts;
    public MessageViewHolder(View itemView) {
        super(itemView);
        message_name = itemView.findViewById(R.id.message_name);
        message_data = itemView.findViewById(R.id.message_data);
        message_news = itemView.findViewById(R.id.message_news);
        message_id = itemView.findViewById(R.id.message_id);
        stauts = itemView.findViewById(R.id.message_stauts);
        delete = itemView.findViewById(R.id.item_delete);
        layout = itemView.findViewById(R.id.item_layout);
    }
}
