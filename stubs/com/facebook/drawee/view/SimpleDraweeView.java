// Stand-in for Fresco (its native image pipeline can't load on the JVM): an ImageView that loads URIs through Glide 3.
package com.facebook.drawee.view;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.facebook.drawee.generic.GenericDraweeHierarchy;

public class SimpleDraweeView extends ImageView {

    private GenericDraweeHierarchy hierarchy;

    /**
     * XML drawee attributes such as a placeholder or rounding are not read here, unlike Fresco's
     * SimpleDraweeView, which builds its hierarchy from them.
     */
    public SimpleDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setImageURI(Uri uri) {
        Glide.with(getContext()).load(uri).into(this);
    }

    public void setImageURI(String uriString) {
        setImageURI(uriString == null ? null : Uri.parse(uriString));
    }

    @Override
    public void setImageResource(int resId) {
        // a load still running for an earlier URI must not replace this image
        Glide.clear(this);
        super.setImageResource(resId);
    }

    public GenericDraweeHierarchy getHierarchy() {
        if (hierarchy == null) {
            hierarchy = new GenericDraweeHierarchy(this);
        }
        return hierarchy;
    }
}
