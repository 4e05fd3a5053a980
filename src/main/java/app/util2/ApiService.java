package app.util2;

import android.os.SystemClock;

import androidx.annotation.AnyThread;

/**
 * Time helpers of the consent module: wall-clock and monotonic times and duration conversions.
 */
@AnyThread
public final class ApiService
{
    public static long currentTimeMillis() {
        return System.currentTimeMillis();
    }

    /**
     * The wall-clock time in seconds, as audit entries record it.
     */
    public static long currentTime() {
        return System.currentTimeMillis() / 1000L;
    }

    /**
     * A monotonic time in milliseconds, for measuring durations.
     */
    public static long now() {
        return SystemClock.elapsedRealtime();
    }

    public static double elapsedMillis(final long millis) {
        return (double) millis;
    }

    public static double toSeconds(final long millis) {
        return millis / 1000.0d;
    }

    public static void sleep(final long millis) {
        try {
            Thread.sleep(millis);
        } catch (final InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
