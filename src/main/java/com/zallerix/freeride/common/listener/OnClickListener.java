/*
 * Two-method contract with one callback for OK and one for cancel.
 */
package com.zallerix.freeride.common.listener;

public interface OnClickListener {
    void onOk();
    void onCancel();
}
