// Stand-in for CircleDialog's ButtonParams: the button's text colour.
package com.mylhyl.circledialog.params;

import android.graphics.Color;

public class ButtonParams {
    public int textColor = Color.BLACK;
}
