package com.zallerix.freeride.home.adapter;

import com.facebook.drawee.view.SimpleDraweeView;
import com.github.library.BaseQuickAdapter;
import com.github.library.BaseViewHolder;
import com.zallerix.freeride.R;
import com.zallerix.freeride.common.utils.CollectionUtils;
import com.zallerix.freeride.home.model.WelfareMessage;

import java.util.List;

/**
 * 公益消息Adapter
 */
public class Welfare_Message_ListAdapter extends BaseQuickAdapter<WelfareMessage, BaseViewHolder> {


    public Welfare_Message_ListAdapter(List<WelfareMessage> data) {
        super(R.layout.welfaare_message_item, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, WelfareMessage item) {
         // With no user, the name is cleared and the default avatar shown; content and time are
         // always set.
         SimpleDraweeView simpleDraweeView = holder.getView(R.id.logo);
         if(!CollectionUtils.isNullOrEmpty(item.getUser())) {
             // The user's avatar when it is non-empty, otherwise the default one.
             if (!CollectionUtils.isNullOrEmpty(item.getUser().getAvatar())) {
                 simpleDraweeView.setImageURI(item.getUser().getAvatar());
             } else {
                 simpleDraweeView.setImageResource(R.mipmap.avator);
             }
             holder.setText(R.id.name, item.getUser().getNickname());
         } else {
             simpleDraweeView.setImageResource(R.mipmap.avator);
             holder.setText(R.id.name, "");
         }
         holder.setText(R.id.content, item.getContent());
         holder.setText(R.id.data, item.getCreate_time());

    }
}
