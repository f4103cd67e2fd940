/*
 * Hands out Handlers bound to the main looper, so anything posted through them runs on the UI
 * thread.
 */
package com.zallerix.freeride.common.utils.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * 主线程 Handler
 */
public class MyHandlerUtil {
    private static Handler handler;
    private final Handler instanceHandler = new Handler(Looper.getMainLooper());

    /**
     * Lazily creates one shared Handler; synchronized so two concurrent first calls cannot each
     * create one.
     */
    public static synchronized Handler getHandler() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }

    /**
     * Unlike getHandler, each MyHandlerUtil object owns its own Handler.
     */
    public Handler getHandler2() {
        return instanceHandler;
    }
}
