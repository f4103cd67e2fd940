/*
 * Lets a popup supply its inflated root view and an inner view, as ScalePopup does with
 * popup_anima.
 */
package com.zallerix.freeride.common.alertwindow;

import android.view.View;

public interface ViewCreate {
    View getPopupView();
    View getAnimaView();
}
