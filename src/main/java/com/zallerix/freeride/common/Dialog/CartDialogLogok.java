/*
 * Reuses DialogLogok's one-button success dialog and overrides only title() and message().
 * getInstance() applies the shared setUp() settings.
 */
package com.zallerix.freeride.common.Dialog;

/**
 * 车主认证提交成功提示，点确定后发 DataSynEvent(1)，由页面关闭自己
 */
public class CartDialogLogok extends DialogLogok {

    public static CartDialogLogok getInstance() {
        return setUp(new CartDialogLogok());
    }

    @Override
    protected String title() {
        return "提交成功";
    }

    @Override
    protected String message() {
        return "车主认证信息已提交,请等待后台审核";
    }
}
