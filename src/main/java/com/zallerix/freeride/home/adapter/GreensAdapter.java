/*
 * BaseAdapter for a grid of image urls. Each cell inflates creens_item once, keeps a
 * HotGridViewHolder in the view's tag and, on every getView, loads the url at its position into
 * that holder's image with Glide. getCount follows the size of the url list given to the
 * constructor.
 */
package com.zallerix.freeride.home.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zallerix.freeride.R;
import com.lzy.ninegrid.ImageInfo;

import java.util.ArrayList;
import java.util.List;

public class GreensAdapter extends BaseAdapter {


    private Activity context;
    private List<String> imageUrls;
    private boolean ismore = true;



    public GreensAdapter(Activity context, List<String> imageUrls) {
        this.context = context;
        this.imageUrls = imageUrls;
    }

    public void setBoolean(boolean ismore) {
        this.ismore = ismore;
    }


    @Override
    public int getCount() {
        // imageUrls must not be null, because its size is read directly.
        return imageUrls.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than the url at that position.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }




    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        HotGridViewHolder hotGridViewHolder;

        // A new cell is inflated only when no recycled view is offered; otherwise the holder
        // stored in the tag is reused.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.creens_item, null);
            hotGridViewHolder = new HotGridViewHolder(convertView);
            convertView.setTag(hotGridViewHolder);
        } else {
            hotGridViewHolder = (HotGridViewHolder) convertView.getTag();
        }


         final List<ImageInfo> imageInfo = new ArrayList<>();
        for(String url : imageUrls){
            ImageInfo info = new ImageInfo();
            info.setThumbnailUrl(url);
            info.setBigImageUrl(url);
            imageInfo.add(info);
        }

        // Glide shows ic_default_color while loading and on failure, so a recycled cell doesn't
        // show its old image in the meantime.
        Glide.with(context)
                .load(imageUrls.get(position))
                .placeholder(R.drawable.ic_default_color)
                .error(R.drawable.ic_default_color)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(hotGridViewHolder.getImageView());
        return convertView;
    }

    /**
     * Finds the image view the first time it is needed and caches it, so each cell does at most
     * one lookup.
     */
    private class HotGridViewHolder {

        private ImageView imageview;

        private View view;

        private HotGridViewHolder(View view) {
            this.view = view;
        }


        ImageView getImageView() {
            if (imageview == null) {

                imageview = view.findViewById(R.id.guotu);
            }
            return imageview;
        }
    }
}
