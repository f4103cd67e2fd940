// Stand-in for Fresco (its native image pipeline can't load on the JVM): SimpleDraweeView loads through Glide instead.
package com.facebook.drawee.backends.pipeline;

import android.content.Context;

public class Fresco {

    /** Nothing to set up: Glide needs no initialisation. */
    public static void initialize(Context context) {
    }
}
