package app.util

import android.util.Log
import app.ads.skip.AppConfigHolder
import app.strings.StringDecoder

/**
 * Debug logger that appends the caller's location to each message.
 */
class DebugLogger {
    companion object {
        /**
         * Formats the caller's file name, line number and method name from the stack trace,
         * or returns null when the stack trace is too short.
         */
        fun getCallerLocation(): String? {
            // Frame 4 is used so that the frames for the stack-trace query and for this logger are
            // skipped. A call through another path reports a different frame.
            val stackTrace = Thread.currentThread().stackTrace
            return if (stackTrace.size > 4) {
                val element = stackTrace[4]
                String.format(StringDecoder.decode(-79867987044268L), element.fileName, element.lineNumber, element.methodName)
            } else null
        }

        /**
         * Logs the message only when the configured host reports debug mode.
         */
        fun debug(message: String) {
            val config = AppConfigHolder.getInstance().getHost()
            // A missing host counts as not debug, so nothing is logged.
            val isDebug = config?.isDebug() == true
            if (isDebug) {
                Log.e(StringDecoder.decode(-79601699071916L), String.format(StringDecoder.decode(-79648943712172L), message, getCallerLocation()))
            }
        }

    }
}
