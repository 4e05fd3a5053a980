package app.util2;

import androidx.annotation.AnyThread;

/**
 * Converts a duration stored in seconds (as a JSON double) to milliseconds.
 */
@AnyThread
public final class TimeUtil
{
    public static long toLong(final double seconds) {
        return Math.round(seconds * 1000.0d);
    }
}
