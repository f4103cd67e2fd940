// Stand-in for ziyeyouhu's KeyboardTouchListener: would open the custom keyboard; here the touch passes on to the system keyboard.
package com.ziyeyouhu.library;

import android.view.MotionEvent;
import android.view.View;

public class KeyboardTouchListener implements View.OnTouchListener {

    public KeyboardTouchListener(KeyboardUtil keyboardUtil, int keyboardType, int scrollTo) {
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }
}
