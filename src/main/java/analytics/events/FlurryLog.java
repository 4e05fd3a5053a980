/*
 * Static logging helpers over android.util.Log. Level methods go through logAtLevel, which drops
 * messages while silenced or below logLevel. The debug-only methods go through logIfDebug, which
 * checks only DEBUG. Both paths end in printChunked.
 */
package analytics.events;

import android.text.TextUtils;
import android.util.Log;

public final class FlurryLog {
   public static boolean silenced = false;
   public static boolean DEBUG = false;
   /**
    * A message prints when its level is at least this threshold, so by default only WARN and ERROR
    * pass.
    */
   public static int logLevel = Log.WARN;

   /**
    * Ignores both silenced and logLevel; it prints only when DEBUG is true.
    */
   public static void logDebugOnly(int level, String tag, String message) {
      logIfDebug(level, tag, message);
   }

   public static void logVerbose(String tag, String message) {
      logAtLevel(Log.VERBOSE, tag, message);
   }

   public static void logError(String tag, String message) {
      logAtLevel(Log.ERROR, tag, message);
   }

   public static void logDebugTag(String tag, String message) {
      logAtLevel(Log.DEBUG, tag, message);
   }

   public static void setLogLevel(int level) {
      logLevel = level;
   }

   public static void silence() {
      silenced = true;
   }

   public static void unsilence() {
      silenced = false;
   }

   // Writes the message in chunks of at most 4000 characters.
   public static void printChunked(int level, String tag, String message) {
      if (!DEBUG) {
         // Outside debug mode, every caller's tag is replaced with one fixed tag.
         tag = "FlurryAgent";
      }

      int length;
      // A null or empty message gives a length of zero, so nothing is printed.
      if (TextUtils.isEmpty(message)) {
         length = 0;
      } else {
         length = message.length();
      }

      int end;
      for (int start = 0; start < length; start = end) {
         // For example, a 9000-character message prints as the ranges 0–4000, 4000–8000 and
         // 8000–9000.
         if (4000 > length - start) {
            end = length;
         } else {
            end = start + 4000;
         }

         // Stops at the first chunk that Log.println reports as not written and skips the rest.
         if (Log.println(level, tag, message.substring(start, end)) <= 0) {
            return;
         }
      }
   }

   public static void logInfo(String tag, String message) {
      logAtLevel(Log.INFO, tag, message);
   }

   public static void logWarning(String tag, String message) {
      logAtLevel(Log.WARN, tag, message);
   }

   public static void logAtLevel(int level, String tag, String message) {
      // With logLevel WARN (5), an INFO (4) call fails the test 5 <= 4 and is dropped.
      if (!silenced && logLevel <= level) {
         printChunked(level, tag, message);
      }
   }

   public static void logIfDebug(int level, String tag, String message) {
      if (DEBUG) {
         printChunked(level, tag, message);
      }
   }

   public static void logDebugOnlyWithTrace(int level, String tag, String message, Throwable throwable) {
      StringBuilder builder = new StringBuilder();
      builder.append(message);
      builder.append("\n");
      // Appends the stack trace on a new line so that it goes through the same chunked printing.
      builder.append(Log.getStackTraceString(throwable));
      logIfDebug(level, tag, builder.toString());
   }

   public static void logErrorWithThrowable(String tag, String message, Throwable throwable) {
      logWithTrace(Log.ERROR, tag, message, throwable);
   }

   public static void logWithTrace(int level, String tag, String message, Throwable throwable) {
      StringBuilder builder = new StringBuilder();
      builder.append(message);
      builder.append("\n");
      builder.append(Log.getStackTraceString(throwable));
      logAtLevel(level, tag, builder.toString());
   }

   public static void logWarningWithException(String tag, String message, Throwable throwable) {
      logWithTrace(Log.WARN, tag, message, throwable);
   }
}
