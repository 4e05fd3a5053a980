/*
 * Thin wrapper over android.util.Log that writes every message under the shared TAG, appending the
 * caller's tag and its file, line and method. Output happens only when enabled is true and level
 * is low enough for the method used; logException ignores level.
 */
package app.util3;

import android.util.Log;

public class AppLog {

    /**
     * Master switch: while false, debug, info, error and logException print nothing.
     */
    public static boolean enabled;
    public static String TAG = "PDFScanner";
    /**
     * Threshold: debug needs level ≤ 1, info ≤ 2 and error ≤ 4, so level 2 keeps info and error
     * but drops debug.
     */
    public static int level;

    public static void debug(String tag, String message) {
        if(level > 1){
            return;
        }
        if (enabled) {
            Log.d(TAG, String.format("%s (by: %s at: %s)", message, tag, callerInfo()));
        }
    }

    public static void info(String tag, String message) {
        if(level > 2){
            return;
        }
        if (enabled) {
            Log.i(TAG, String.format("%s (by: %s at: %s)", message, tag, callerInfo()));
        }
    }

    public static void error(String tag, String message) {
        if(level > 4){
            return;
        }
        if (enabled) {
            Log.e(TAG, String.format("%s (by: %s at: %s)", message, tag, callerInfo()));
        }
    }

    public static void logException(Throwable e) {
        if (enabled) {
            e.printStackTrace();
        }
    }


    public static String callerInfo() {
        // Formats the stack frame at index 4 as file(line)->method(); with five or fewer frames it
        // returns an empty string.
        StackTraceElement[] stacks = Thread.currentThread().getStackTrace();
        String alytic = "";
        if (stacks != null && stacks.length > 4) {
            StackTraceElement caller = stacks[4];
            alytic = String.format(" %s(line:%s)->%s() ", caller.getFileName(), caller.getLineNumber(), caller.getMethodName());
        }
        return alytic;
    }

}
