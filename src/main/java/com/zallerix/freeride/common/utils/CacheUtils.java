/*
 * Process-wide cache built on the application context. Strings and ints go into one private
 * SharedPreferences file, and bitmaps go into PNG files named after their key in a cache_utils
 * folder of the cache directory, which the system may empty when space is low. Writes use
 * commit(), so they are on disk when the call returns, and clear() empties both stores.
 */
package com.zallerix.freeride.common.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.zallerix.freeride.common.base.BaseAppLication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 本地缓存：字符串和整数存 SharedPreferences，图片存在缓存目录下的文件里，进程重启后仍在。
 * 所有方法同步，可在任意线程调用。
 */
public class CacheUtils {
    private static CacheUtils instance;
    private final SharedPreferences preferences;
    private final File bitmapDir;

    private CacheUtils(Context context) {
        preferences = context.getSharedPreferences("cache_utils", Context.MODE_PRIVATE);
        bitmapDir = new File(context.getCacheDir(), "cache_utils");
    }

    public static synchronized CacheUtils getInstance() {
        if (instance == null) {
            instance = new CacheUtils(BaseAppLication.getInstance());
        }
        return instance;
    }

    public synchronized void put(String key, String value) {
        // commit() writes synchronously and blocks the calling thread until the file is saved.
        preferences.edit().putString(key, value).commit();
    }

    public synchronized void put(String key, int value) {
        preferences.edit().putInt(key, value).commit();
    }

    public synchronized void put(String key, Bitmap bitmap) {
        File file = bitmapFile(key);
        if (bitmap == null) {
            // A null bitmap removes any stored file for that key.
            file.delete();
            return;
        }
        if (!bitmapDir.exists()) {
            bitmapDir.mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 没有时返回 null
     */
    public synchronized String getString(String key) {
        // A key stored with put(key, int) holds an int, and SharedPreferences.getString throws
        // ClassCastException for it.
        return preferences.getString(key, null);
    }

    /**
     * 没有时返回 null
     */
    public synchronized Bitmap getBitmap(String key) {
        File file = bitmapFile(key);
        if (!file.exists()) {
            return null;
        }
        // An unreadable file also yields null from the decoder.
        return BitmapFactory.decodeFile(file.getAbsolutePath());
    }

    /**
     * 清除全部缓存（字符串、整数和图片）
     */
    public synchronized void clear() {
        preferences.edit().clear().commit();
        // Only the files inside the folder are deleted; the folder itself stays.
        File[] files = bitmapDir.listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }

    private File bitmapFile(String key) {
        return new File(bitmapDir, key + ".png");
    }
}
