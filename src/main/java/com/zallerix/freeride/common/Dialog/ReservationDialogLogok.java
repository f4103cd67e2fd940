/*
 * Overrides only the two text hooks of DialogLogok. Creation goes through setUp(), so back presses
 * and outside touches cannot close it and only the OK button does.
 */
package com.zallerix.freeride.common.Dialog;

/**
 * 行程预约成功提示，点确定后发 DataSynEvent(1)，由页面关闭自己
 */
public class ReservationDialogLogok extends DialogLogok {

    public static ReservationDialogLogok getInstance() {
        return setUp(new ReservationDialogLogok());
    }

    @Override
    protected String title() {
        return "预约成功";
    }

    @Override
    protected String message() {
        return "行程预约成功,请等待车主确认";
    }
}
