package com.zallerix.freeride.common.view;

/**
 * 弹窗确定/取消回调 (same two methods as common.listener.OnClickListener: onOk, onCancel).
 */
public interface OnClickListener extends com.zallerix.freeride.common.listener.OnClickListener {
}
