// Stand-in for NineGridView (com.lzy.ninegrid): lays out one ImageView per ImageInfo (up to maxSize) in a grid.
package com.lzy.ninegrid;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

public class NineGridView extends ViewGroup {

    private static ImageLoader mImageLoader;

    private int maxSize = 9;
    private int singleImageSize = 0; // px; 0 = an ordinary grid cell
    private final int gridSpacing;
    private int columns = 3;
    private int rows;
    private int cellSize;

    public NineGridView(Context context, AttributeSet attrs) {
        // XML attributes are not read in this stub, so the spacing is always 3dp and the other
        // settings keep their field values until a setter is called; the library reads its ngv_
        // attributes from attrs here.
        super(context, attrs);
        gridSpacing = (int) (3 * context.getResources().getDisplayMetrics().density);
    }

    public static void setImageLoader(ImageLoader imageLoader) {
        mImageLoader = imageLoader;
    }

    public static ImageLoader getImageLoader() {
        return mImageLoader;
    }

    public void setMaxSize(int maxSize) {
        this.maxSize = maxSize;
    }

    public void setSingleImageSize(int singleImageSize) {
        this.singleImageSize = singleImageSize;
    }

    public void setAdapter(NineGridViewAdapter adapter) {
        removeAllViews();
        List<ImageInfo> imageInfo = adapter.getImageInfo();
        int count = imageInfo == null ? 0 : Math.min(imageInfo.size(), maxSize);
        for (int i = 0; i < count; i++) {
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            final int index = i;
            imageView.setOnClickListener(v -> adapter.onImageItemClick(getContext(), this, index, imageInfo));
            addView(imageView);
            if (mImageLoader != null) {
                mImageLoader.onDisplayImage(getContext(), imageView, imageInfo.get(i).getThumbnailUrl());
            }
        }
        columns = count == 1 ? 1 : count == 4 ? 2 : 3;
        rows = count == 0 ? 0 : (count + columns - 1) / columns;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int inner = width - getPaddingLeft() - getPaddingRight();
        int height = 0;
        if (getChildCount() > 0) {
            if (getChildCount() == 1 && singleImageSize > 0) {
                cellSize = inner > 0 ? Math.min(singleImageSize, inner) : singleImageSize;
            } else {
                // cells are a third of the width, also for the 2x2 layout of four images
                cellSize = Math.max((inner - gridSpacing * 2) / 3, 0);
            }
            int spec = MeasureSpec.makeMeasureSpec(cellSize, MeasureSpec.EXACTLY);
            for (int i = 0; i < getChildCount(); i++) {
                getChildAt(i).measure(spec, spec);
            }
            height = cellSize * rows + gridSpacing * (rows - 1);
        }
        setMeasuredDimension(width, height + getPaddingTop() + getPaddingBottom());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int left = getPaddingLeft() + (i % columns) * (cellSize + gridSpacing);
            int top = getPaddingTop() + (i / columns) * (cellSize + gridSpacing);
            child.layout(left, top, left + cellSize, top + cellSize);
        }
    }

    public interface ImageLoader {

        void onDisplayImage(Context context, ImageView imageView, String url);

        Bitmap getCacheImage(String url);
    }
}
