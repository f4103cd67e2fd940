/*
 * Shows welfare posts (WelfareModel) in welfare_item rows through BaseQuickAdapter, and also acts
 * as the NineGridView image loader for each post's photo album. Each convert fills the author, sex
 * icon, route, driver and content, rebuilds a like and comment strip from the dianzan layout, and
 * builds the photo grid when an album is present. Taps are reported through two optional
 * listeners: item clicks for the row and the comment area, and int-coded button clicks for the
 * avatar, the driver name and the like button. For the like button, the code also depends on the
 * login token and the current like state.
 */
package com.zallerix.freeride.home.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.facebook.drawee.view.SimpleDraweeView;
import com.github.library.BaseQuickAdapter;
import com.github.library.BaseViewHolder;
import com.zallerix.freeride.R;
import com.zallerix.freeride.common.utils.ButtonUtils;
import com.zallerix.freeride.common.utils.CollectionUtils;
import com.zallerix.freeride.common.utils.utils.TokenUtils;
import com.zallerix.freeride.home.model.WelfareModel;
import com.lzy.ninegrid.ImageInfo;
import com.lzy.ninegrid.NineGridView;
import com.lzy.ninegrid.preview.NineGridViewClickAdapter;
import com.ufreedom.uikit.FloatingText;

import java.util.ArrayList;
import java.util.List;

/**
 * 公益Adapter
 */
public class WelfareAdapter extends BaseQuickAdapter<WelfareModel, BaseViewHolder> implements NineGridView.ImageLoader {

    /**
     * Codes sent: 0 for a like tap on a liked post with a token, 1 for a new like with a token, 2
     * for the driver name, 3 for the avatar, and 4 for a like tap with no token.
     */
    private ButtonClickListener mButtonClickListener;
    private onItemClickListener mOnItemClickListener;
    /**
     * Rebuilt on every bind of a row with an album, so it holds the last such row's images; each
     * grid's adapter is given the list built for it.
     */
    List<ImageInfo> imageInfo;
    /**
     * Needed by FloatingText to attach the +1 animation to the window.
     */
    private Activity activity;


    public WelfareAdapter(List<WelfareModel> data, Activity activity) {
        super(R.layout.welfare_item, data);
        this.activity = activity;
    }

    @Override
    protected void convert(BaseViewHolder holder, WelfareModel item) {

        // Without an avatar, the default one is shown and takes no tap of its own.
        SimpleDraweeView simpleDraweeView = holder.getView(R.id.logo);
        if (!CollectionUtils.isNullOrEmpty(item.getAvatar())) {
            simpleDraweeView.setImageURI(item.getAvatar());

            simpleDraweeView.setOnClickListener(v -> {
                 if(mButtonClickListener != null) {
                     mButtonClickListener.onClick(3, item);
                 }
            });
        } else {
            simpleDraweeView.setImageResource(R.mipmap.avator);
            simpleDraweeView.setOnClickListener(null);
            simpleDraweeView.setClickable(false);
        }

        holder.getView(R.id.welfare).setOnClickListener(v -> {
            if(mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(item);
            }
        });

        holder.setText(R.id.name, item.getRealname());

        holder.setText(R.id.data, item.getCreate_time());

        holder.setText(R.id.address, item.getInitially() + "-" + item.getDestination());

        ImageView imageView = holder.getView(R.id.sex);

        // Only the exact string 男 shows the male icon; any other value shows the female one.
        if(item.getSex().equals("男")) {
            imageView.setImageResource(R.mipmap.male);
        }else {
            imageView.setImageResource(R.mipmap.female);
        }


        holder.setText(R.id.owner, item.getDriver_name());
        holder.getView(R.id.owner).setOnClickListener(v -> {
            if(mButtonClickListener != null) {
                mButtonClickListener.onClick(2, item);
            }
        });

        holder.setText(R.id.content, item.getContent());

        LinearLayout layout = holder.getView(R.id.wliner);

        // 点赞布局
        if (!CollectionUtils.isNullOrEmpty(layout.getChildCount())) {
            // Clears the strip left by a recycled holder, so each bind holds a single freshly
            // inflated dianzan view.
            layout.removeAllViews();
        }

        // 点赞布局
        View view = LayoutInflater.from(mContext).inflate(R.layout.dianzan, null);

        if (view != null) {

            LinearLayout dianzan = view.findViewById(R.id.dian);

            LinearLayout pr = view.findViewById(R.id.pr);

            pr.setOnClickListener(view1 -> mOnItemClickListener.onItemClick(item));

            TextView praise = view.findViewById(R.id.praise);
            praise.setText(item.getZans() + "");

            TextView comments = view.findViewById(R.id.comment);
            comments.setText(item.getComments() + "");

            ImageView zanIcon = view.findViewById(R.id.zan);

            // The tap branches on the like state. A liked post sends 0 with a token or 4 without
            // one. An unliked post, unless the tap counts as a fast double click, plays a red +1
            // floating over the icon and sends 1 with a token, or sends 4 without one.
            dianzan.setOnClickListener(v -> {

                if(mButtonClickListener != null) {

                    if(item.getIs_zan() == 1) {

                        String token = TokenUtils.getToken();

                        if(!CollectionUtils.isNullOrEmpty(token)) {
                            mButtonClickListener.onClick(0, item);
                        }else {
                            mButtonClickListener.onClick(4, item);
                        }

                    } else {
                        // ButtonUtils.isFastDoubleClick filters repeated taps only when adding a
                        // like, not on a post that is already liked.
                        if (!ButtonUtils.isFastDoubleClick())  {
                            String token = TokenUtils.getToken();
                            if(!CollectionUtils.isNullOrEmpty(token)) {
                                FloatingText floatingText = new FloatingText.FloatingTextBuilder(activity)
                                        .textColor(Color.RED)
                                        .textSize(24)
                                        .textContent("+1")
                                        .offsetY(50)
                                        .build();
                                floatingText.attach2Window();
                                floatingText.startFloating(zanIcon);
                                if (mButtonClickListener != null) {
                                    mButtonClickListener.onClick(1, item);
                                }

                            } else {
                                if(mButtonClickListener != null) {
                                    mButtonClickListener.onClick(4, item);
                                }
                            }
                        }
                    }
                }

            });


            // The icon is drawn from is_zan at bind time; the click handler does not change it, so
            // it updates only when the row is bound again.
            if(item.getIs_zan() == 1) {
                zanIcon.setImageResource(R.mipmap.zan_fill);
            } else {
                zanIcon.setImageResource(R.mipmap.zan);
            }

            layout.addView(view);
        }

        NineGridView nineGridView = holder.getView(R.id.nineGrid);

        if (!CollectionUtils.isNullOrEmpty(item.getAlbum())) {
            nineGridView.setVisibility(View.VISIBLE);
            // Each album URL serves as both thumbnail and full image, with a 50 by 50 view size
            // recorded for each entry.
            imageInfo = new ArrayList<>();
            for (String url : item.getAlbum()) {
                ImageInfo info = new ImageInfo();
                info.setThumbnailUrl(url);
                info.setImageViewHeight(50);
                info.setImageViewWidth(50);
                info.setBigImageUrl(url);
                imageInfo.add(info);
            }

            // The grid's maximum is set to the album's size, so a three-photo album sets it to
            // three.
            nineGridView.setMaxSize(imageInfo.size());
            nineGridView.setSingleImageSize(200);
            // Cells load their pictures through this adapter's onDisplayImage.
            nineGridView.setImageLoader(this);
            nineGridView.setAdapter(new NineGridViewClickAdapter(mContext, imageInfo));

        } else {
            nineGridView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDisplayImage(Context context, ImageView imageView, String url) {
        // Glide shows ic_default_color while loading and on failure, and caches both the source
        // and the resized images on disk.
        Glide.with(context).load(url)
                .placeholder(R.drawable.ic_default_color)
                .error(R.drawable.ic_default_color)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);
    }

    @Override
    public Bitmap getCacheImage(String url) {
        // Returning null offers no cached bitmap for any URL.
        return null;
    }

    public interface onItemClickListener {
        void onItemClick(WelfareModel welfare);

    }

    public void setOnItemClickListener(onItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public interface ButtonClickListener {

        void onClick(int type, WelfareModel welfare);
    }

    public void setButtonClickListener(ButtonClickListener listener) {
        this.mButtonClickListener = listener;
    }
}
