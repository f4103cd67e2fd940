// Stand-in for PickTime's OnChangeLisener: the date while it is being changed in DatePickDialog.
package com.codbking.widget;

import java.util.Date;

public interface OnChangeLisener {
    void onChanged(Date date);
}
