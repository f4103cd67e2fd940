/*
 * Binds WelfareModel posts into welfare_item rows: avatar, name, date, route, a sex icon, driver
 * name, text, an optional image grid and a like/comment bar that is inflated fresh on each bind.
 * Clicks leave through two optional listeners. onItemClickListener opens the post.
 * ButtonClickListener receives an int type: 0 for a tap when the item is already liked, 1 for a
 * new like, 2 for the driver name and 3 for the avatar. The adapter is also the NineGridView image
 * loader, so grid cells are filled by onDisplayImage with Glide.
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
import com.zallerix.freeride.home.model.WelfareModel;
import com.lzy.ninegrid.ImageInfo;
import com.lzy.ninegrid.NineGridView;
import com.lzy.ninegrid.preview.NineGridViewClickAdapter;
import com.ufreedom.uikit.FloatingText;

import java.util.ArrayList;
import java.util.List;

public class CommentAdapter extends BaseQuickAdapter<WelfareModel, BaseViewHolder> implements NineGridView.ImageLoader {

    private Activity activity;
    private onItemClickListener mOnItemClickListener;
    private ButtonClickListener mButtonClickListener;

    /**
     * Each bind that has an album replaces this list, so the field only holds the images of the
     * last such row. Each grid keeps its own list through the NineGridViewClickAdapter created for
     * it.
     */
    List<ImageInfo> imageInfo;
    public CommentAdapter(List<WelfareModel> data, Activity activity) {
        super(R.layout.welfare_item, data);
        this.activity = activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, WelfareModel item) {


        SimpleDraweeView simpleDraweeView = helper.getView(R.id.logo);
        if (!CollectionUtils.isNullOrEmpty(item.getAvatar())) {
            simpleDraweeView.setImageURI(item.getAvatar());
        } else {
            simpleDraweeView.setImageResource(R.mipmap.avator);
        }
        simpleDraweeView.setOnClickListener(v -> {
            if (mButtonClickListener != null) {
                mButtonClickListener.onClick(3, item);
            }
        });

        // A tap on the row body and a tap on the pr area in the like bar both open the item
        // through the same listener.
        helper.getView(R.id.welfare).setOnClickListener(v -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(item);
            }
        });

        helper.setText(R.id.name,item.getRealname());
        helper.setText(R.id.data,item.getCreate_time());
        // The route is the start and destination joined by a hyphen, so "A" and "B" give "A-B".
        helper.setText(R.id.address,item.getInitially()+"-"+item.getDestination());

        ImageView sex=helper.getView(R.id.sex);
        // Any sex value other than the exact literal tested here gets the female icon.
        if(item.getSex().equals("男")){
            sex.setImageResource(R.mipmap.male);
        }
        else{
            sex.setImageResource(R.mipmap.female);
        }
        helper.setText(R.id.owner,item.getDriver_name());
        helper.getView(R.id.owner).setOnClickListener(v -> {
            if (mButtonClickListener != null) {
                mButtonClickListener.onClick(2, item);
            }
        });

        helper.setText(R.id.content,item.getContent());
        NineGridView nineGridView=helper.getView(R.id.nineGrid);
        // The grid shows only when the album has urls. Otherwise it is set to GONE, so a recycled
        // row doesn't keep images from its previous item.
        if (!CollectionUtils.isNullOrEmpty(item.getAlbum())) {
            nineGridView.setVisibility(View.VISIBLE);
            imageInfo=new ArrayList<>();
            for(String url : item.getAlbum()){
                ImageInfo info = new ImageInfo();
                info.setThumbnailUrl(url);
                // The thumbnail and the large image share the same url. Each cell is sized 50 by
                // 50, while setSingleImageSize(200) sets the size used when there is only one
                // image.
                info.setImageViewHeight(50);
                info.setImageViewWidth(50);
                info.setBigImageUrl(url);
                imageInfo.add(info);
            }
            // The limit is set to the number of images, so an album of 4 urls gives a limit of 4.
            nineGridView.setMaxSize(imageInfo.size());
            nineGridView.setSingleImageSize(200);
            nineGridView.setImageLoader(this);
            nineGridView.setAdapter(new NineGridViewClickAdapter(mContext, imageInfo));

        } else {
            nineGridView.setVisibility(View.GONE);
        }


        // A new like bar is added on every bind, so the container is emptied first; otherwise a
        // reused row would pile up bars from earlier items.
        LinearLayout linearLayout=helper.getView(R.id.wliner);
        if(!CollectionUtils.isNullOrEmpty(linearLayout.getChildCount())){
         linearLayout.removeAllViews();
       }

        // The bar is inflated with no parent, so it is attached only by the addView call at the
        // end of this block.
        View view = LayoutInflater.from(mContext).inflate(R.layout.dianzan, null);
            if (view != null) {
                LinearLayout layout=view.findViewById(R.id.dian);
                LinearLayout pr=view.findViewById(R.id.pr);
                pr.setOnClickListener(v -> {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(item);
                    }
                });
                TextView textView=view.findViewById(R.id.praise);
                textView.setText(item.getZans()+"");
                TextView comments=view.findViewById(R.id.comment);
                comments.setText(item.getComments()+"");
                ImageView imageView=view.findViewById(R.id.zan);

                // The listener is read when the tap happens. An already-liked item sends type 0
                // straight away, while an unliked one goes through the double-click check first.
                layout.setOnClickListener(v -> {
                    if (mButtonClickListener != null) {
                        if(item.getIs_zan()==1){
                            mButtonClickListener.onClick(0,item);
                        }
                        else {
                            // The fast-double-click check gates both the floating "+1" and the
                            // type 1 callback, so a quick second tap neither animates nor sends a
                            // second like.
                            if (!ButtonUtils.isFastDoubleClick()) {
                                FloatingText floatingText = new FloatingText
                                        .FloatingTextBuilder(activity)
                                        .textColor(Color.RED)
                                        .textSize(24)
                                        .textContent("+1")
                                        .offsetY(50)
                                        .build();
                                floatingText.attach2Window();
                                floatingText.startFloating(imageView);
                                if (mButtonClickListener != null) {
                                    mButtonClickListener.onClick(1, item);
                                }
                            }
                        }
                   }
                });
                // The icon comes only from is_zan at bind time; a tap doesn't change it until the
                // row is bound again.
                if(item.getIs_zan()==1){
                    imageView.setImageResource(R.mipmap.zan_fill);
                }
                else{
                    imageView.setImageResource(R.mipmap.zan);
                }
                linearLayout.addView(view);
        }
    }

    @Override
    public void onDisplayImage(Context context, ImageView imageView, String url) {
        Glide.with(context)
                .load(url)
                .placeholder(R.drawable.ic_default_color)
                .error(R.drawable.ic_default_color)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);
    }

    @Override
    public Bitmap getCacheImage(String url) {
        // No cached bitmap is ever supplied; every call returns null.
        return null;
    }



    public interface onItemClickListener {
        void onItemClick(WelfareModel welfareModel);
    }

    public void setOnItemClickListener(onItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public interface ButtonClickListener {
        void onClick(int type, WelfareModel welfareModel);
    }

    public void setButtonClickListener(ButtonClickListener listener) {
        this.mButtonClickListener = listener;
    }
}
