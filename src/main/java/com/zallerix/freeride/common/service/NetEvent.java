package com.zallerix.freeride.common.service;

/**
 * 网络事件接口
 */

public interface NetEvent {
    /** 网络类型发生变化 */
    void onNetChange(int netMobile);
}
