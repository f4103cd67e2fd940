// Stand-in for AndroidUtilCode (com.blankj:utilcode): verbose logging to android.util.Log.
package com.blankj.utilcode.util;

import android.util.Log;

public final class LogUtils {

    /**
     * Logs the contents one per line; a Throwable is logged with its stack trace.
     */
    public static void v(String tag, Object... contents) {
        StringBuilder message = new StringBuilder();
        if (contents != null) {
            for (Object content : contents) {
                if (message.length() > 0) {
                    message.append('\n');
                }
                if (content instanceof Throwable) {
                    message.append(Log.getStackTraceString((Throwable) content));
                } else {
                    message.append(String.valueOf(content));
                }
            }
        }
        Log.v(tag, message.toString());
    }
}
