/*
 * Writes debug messages to logcat at error level, and only when HostManager reports debug mode.
 * Each message is tagged with the file, line and method of the code that logged it.
 */
package app.support.util;

import android.util.Log;

import app.host.config.HostManager;
import app.strings.StringPool;

public class LogUtils {

    public static String getCallerInfo() {
        String callerInfo = null;
        StackTraceElement[] stackTraceArr = Thread.currentThread().getStackTrace();
        // When reached through logDebug, element 4 lies past the frames for getStackTrace,
        // getCallerInfo and logDebug. A trace of four or fewer frames leaves the result null.
        if (stackTraceArr.length > 4) {
            StackTraceElement stackTrace = stackTraceArr[4];
            callerInfo = String.format(StringPool.getString(-15254854426018L), stackTrace.getFileName(), stackTrace.getLineNumber(), stackTrace.getMethodName());
        }
        return callerInfo;
    }

    public static void logDebug(String msg) {
        if (HostManager.getInstance().isDebug()) {
            Log.e(StringPool.getString(-15345048739234L), String.format(StringPool.getString(-15168955080098L), msg, getCallerInfo()));
        }
    }
}
