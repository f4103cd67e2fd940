/*
 * Shows offer messages in R.layout.offermessage_item rows with creation time, thumbnail, title and
 * description. Only the more view reports a tap, through the optional onItemClickListener, which
 * is read at click time and so may be set after binding.
 */
package com.zallerix.freeride.home.adapter;

import android.net.Uri;
import android.view.View;

import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.github.library.BaseQuickAdapter;
import com.github.library.BaseViewHolder;
import com.zallerix.freeride.R;
import com.zallerix.freeride.common.utils.CollectionUtils;
import com.zallerix.freeride.home.model.OfferMessage;

import java.util.List;

public class OfferMesageAdapter extends BaseQuickAdapter<OfferMessage, BaseViewHolder> {


    public OfferMesageAdapter(List<OfferMessage> data) {
        super(R.layout.offermessage_item, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, OfferMessage message) {
        holder.setText(R.id.data, message.getCreate_time());
        // A new listener object is attached on each bind so that it captures this row's message.
        holder.getView(R.id.more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null)
                    mOnItemClickListener.onItemClick(message);
            }
        });

        SimpleDraweeView simpleDraweeView = holder.getView(R.id.logo);
        // A present thumbnail is parsed to a Uri, loaded and drawn with corners rounded by a
        // 5-pixel radius; an empty or missing one shows the bundled mall image instead.
        if (!CollectionUtils.isNullOrEmpty(message.getThumbnail())) {
            RoundingParams roundingParams = RoundingParams.fromCornersRadius(5f);
            Uri uri = Uri.parse(message.getThumbnail());
            simpleDraweeView.setImageURI(uri);
            simpleDraweeView.getHierarchy().setRoundingParams(roundingParams);
        }else {
            simpleDraweeView.setImageResource(R.mipmap.mall);
        }
        holder.setText(R.id.name,message.getTitle());
        holder.setText(R.id.news,message.getDescription());
    }




    /**
     * Null until setOnItemClickListener is called; while null, taps on more are ignored.
     */
    private onItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(onItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public interface onItemClickListener {
        void onItemClick(OfferMessage item);
    }


}
