/*
 * Compresses picked images off the main thread. Each source is decoded at a power-of-two sample
 * size that brings its longer side to 1280 px or below, then written as a JPEG at quality 80 into
 * a compress folder of the cache directory. The list of written paths is posted back to the main
 * thread through CompressCallBack.
 */
package com.zallerix.freeride.common.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.lzy.imagepicker.bean.ImageItem;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 上传前压缩图片：在后台线程把每张图缩到长边不超过 1280 并存为 JPEG，结果路径在主线程回调。
 */
public class CompressPhotoUtils {
    private static final int MAX_SIDE = 1280;

    public void CompressPhoto(Context context, ArrayList<ImageItem> items, CompressCallBack callBack) {
        final File dir = new File(context.getApplicationContext().getCacheDir(), "compress");
        // A copy, so later changes to the caller's list do not reach the worker thread.
        final List<ImageItem> list = new ArrayList<>(items);
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            List<String> paths = new ArrayList<>();
            dir.mkdirs();
            for (int i = 0; i < list.size(); i++) {
                // Timestamp plus index keeps the file names within one batch distinct. A failed
                // image is skipped, so the returned paths can be fewer than the items and need not
                // line up with their positions.
                String path = compress(list.get(i).path, new File(dir, System.currentTimeMillis() + "_" + i + ".jpg"));
                if (path != null) {
                    paths.add(path);
                }
            }
            handler.post(() -> callBack.success(paths));
        }).start();
    }

    private String compress(String src, File out) {
        if (src == null) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(src, options);
        int sample = 1;
        // Example: for 4000x3000 the long side is 4000 at sample 1, 2000 at 2 and 1000 at 4, so
        // the sample is 4 and the result is about 1000x750. If the bounds decode fails, both sizes
        // are -1 and the loop does not run.
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(src, options);
        if (bitmap == null) {
            return null;
        }
        try (FileOutputStream fos = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
            return out.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            bitmap.recycle();
        }
    }

    public interface CompressCallBack {
        void success(List<String> list);
    }
}
