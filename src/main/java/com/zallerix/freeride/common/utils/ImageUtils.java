/*
 * Decodes bitmaps from resources or files and writes a bitmap back to a file as a JPEG.
 */
package com.zallerix.freeride.common.utils;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageUtils {

    public static Bitmap getBitmap(Resources res, int id) {
        // The decoder returns null when the resource is not an image it can read.
        return BitmapFactory.decodeResource(res, id);
    }

    public static Bitmap getBitmap(File file) {
        if (file == null) {
            return null;
        }
        return BitmapFactory.decodeFile(file.getAbsolutePath());
    }

    /**
     * 以 JPEG(质量 80) 压缩并覆盖写入文件
     */
    public static void compressBitmapToFile(Bitmap bitmap, File file) {
        if (bitmap == null || file == null) {
            return;
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Any existing file is overwritten. A write error is only logged, so the caller cannot
            // tell that it failed, and the parent folder must already exist.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
