// Stand-in for Fresco (its native image pipeline can't load on the JVM): rounded-corner setting of a drawee.
package com.facebook.drawee.generic;

public class RoundingParams {

    final float cornersRadius;

    private RoundingParams(float cornersRadius) {
        this.cornersRadius = cornersRadius;
    }

    public static RoundingParams fromCornersRadius(float radius) {
        return new RoundingParams(radius);
    }
}
