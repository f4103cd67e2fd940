/*
 * Same one-button dialog as DialogLogok with its own title() and message() texts. The OK button
 * still dismisses it and posts DataSynEvent(1).
 */
package com.zallerix.freeride.common.Dialog;

/**
 * 爱心商城兑换成功提示，点确定后发 DataSynEvent(1)，由页面关闭自己
 */
public class MallDialogLogok extends DialogLogok {

    public static MallDialogLogok getInstance() {
        return setUp(new MallDialogLogok());
    }

    @Override
    protected String title() {
        return "兑换成功";
    }

    @Override
    protected String message() {
        return "兑换成功,我们会尽快为您发货";
    }
}
