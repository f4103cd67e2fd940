package com.zallerix.freeride.common.state;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 状态流转
 */

@Retention(RetentionPolicy.SOURCE)
public @interface EmptyState {
    /**
     * 正常
     */
    int NORMAL = -1;
    /**
     * 网络错误
     */
    int NET_ERROR = 22222;

    /**
     * 针对对应的页面有不同的界面
     */
    int NOT_AVAILABLE = 33333;

    /**
     * 空数据
     */
    int EMPTY = 11111;


    /**
     * 加载中
     */
    int PROGRESS = -2;
}
