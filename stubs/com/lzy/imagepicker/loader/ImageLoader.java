// Stand-in for lzy ImagePicker's ImageLoader: the app supplies how image files are drawn into ImageViews.
package com.lzy.imagepicker.loader;

import android.app.Activity;
import android.widget.ImageView;

public interface ImageLoader {

    void displayImage(Activity activity, String path, ImageView imageView, int width, int height);
}
