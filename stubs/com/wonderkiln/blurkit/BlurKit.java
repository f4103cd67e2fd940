// Stand-in for BlurKit (RenderScript is not there on the JVM): draws the view into a bitmap and box-blurs it in Java.
package com.wonderkiln.blurkit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

public class BlurKit {

    private static final BlurKit INSTANCE = new BlurKit();

    /** Nothing to set up: the blur runs in plain Java. */
    public static void init(Context context) {
    }

    /**
     * This works without init here; BlurKit's own getInstance throws until init has run.
     */
    public static BlurKit getInstance() {
        return INSTANCE;
    }

    /** A blurred copy of what the view shows; a view not laid out yet gives a 1x1 bitmap. */
    public Bitmap blur(View src, int radius) {
        int w = Math.max(src.getWidth(), 1);
        int h = Math.max(src.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        if (src.getWidth() > 0 && src.getHeight() > 0) {
            src.draw(new Canvas(bitmap));
        }
        return blur(bitmap, radius);
    }

    /** A blurred copy of the bitmap. */
    public Bitmap blur(Bitmap src, int radius) {
        // Any radius is accepted here and the result is a box blur. The RenderScript
        // ScriptIntrinsicBlur that BlurKit uses gives a Gaussian blur and rejects radii outside 0
        // < r <= 25.
        Bitmap bitmap = src.copy(Bitmap.Config.ARGB_8888, true);
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        int[] tmp = new int[w * h];
        boxBlur(pixels, tmp, w, h, radius, 1, w);  // rows
        boxBlur(tmp, pixels, h, w, radius, w, 1);  // columns
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }

    // Blurs each of `lines` lines of `len` pixels (step between pixels, lineStep between lines) with a
    // running sum over [i - radius, i + radius], clamped at the edges.
    private static void boxBlur(int[] in, int[] out, int len, int lines, int radius, int step, int lineStep) {
        int window = radius * 2 + 1;
        for (int line = 0; line < lines; line++) {
            int base = line * lineStep;
            int a = 0, r = 0, g = 0, b = 0;
            for (int k = -radius; k <= radius; k++) {
                int p = in[base + clamp(k, len) * step];
                a += p >>> 24; r += (p >> 16) & 0xff; g += (p >> 8) & 0xff; b += p & 0xff;
            }
            for (int i = 0; i < len; i++) {
                out[base + i * step] = (a / window) << 24 | (r / window) << 16 | (g / window) << 8 | b / window;
                int add = in[base + clamp(i + radius + 1, len) * step];
                int sub = in[base + clamp(i - radius, len) * step];
                a += (add >>> 24) - (sub >>> 24);
                r += ((add >> 16) & 0xff) - ((sub >> 16) & 0xff);
                g += ((add >> 8) & 0xff) - ((sub >> 8) & 0xff);
                b += (add & 0xff) - (sub & 0xff);
            }
        }
    }

    private static int clamp(int i, int len) {
        return i < 0 ? 0 : i >= len ? len - 1 : i;
    }
}
