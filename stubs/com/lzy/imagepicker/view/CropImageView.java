// Stand-in for lzy ImagePicker's CropImageView: only the crop-shape enum is used.
package com.lzy.imagepicker.view;

public class CropImageView {
    public enum Style {
        /**
         * Only CIRCLE here; the library's enum also has RECTANGLE.
         */
        CIRCLE
    }
}
