// Stand-in for Fresco (its native image pipeline can't load on the JVM): applies rounding by clipping the view's outline.
package com.facebook.drawee.generic;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

public class GenericDraweeHierarchy {

    private final View view;

    public GenericDraweeHierarchy(View view) {
        this.view = view;
    }

    public void setRoundingParams(RoundingParams roundingParams) {
        if (roundingParams == null) {
            view.setClipToOutline(false);
            view.setOutlineProvider(ViewOutlineProvider.BACKGROUND);
            return;
        }
        final float radius = roundingParams.cornersRadius;
        // Clips the whole view, background included, unlike Fresco, which rounds only the
        // drawables inside its hierarchy.
        view.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View v, Outline outline) {
                outline.setRoundRect(0, 0, v.getWidth(), v.getHeight(), radius);
            }
        });
        view.setClipToOutline(true);
    }
}
