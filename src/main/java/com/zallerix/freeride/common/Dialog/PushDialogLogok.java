/*
 * Subclass of DialogLogok that only swaps the title() and message() texts. setUp() gives it the
 * same non-cancelable centred layout.
 */
package com.zallerix.freeride.common.Dialog;

/**
 * 行程发布成功提示，点确定后发 DataSynEvent(1)，由页面关闭自己
 */
public class PushDialogLogok extends DialogLogok {

    public static PushDialogLogok getInstance() {
        return setUp(new PushDialogLogok());
    }

    @Override
    protected String title() {
        return "发布成功";
    }

    @Override
    protected String message() {
        return "行程已发布";
    }
}
