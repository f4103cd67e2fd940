// Stand-in for PickTime's OnSureLisener: the date confirmed in DatePickDialog.
package com.codbking.widget;

import java.util.Date;

public interface OnSureLisener {
    void onSure(Date date);
}
