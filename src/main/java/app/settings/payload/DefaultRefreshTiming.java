/*
 * Refresh range read from refresh_minimum and refresh_maximum, with defaults of 600.0 and 3600.0.
 * Both getters convert the stored double to a long through TimeUtil.toLong.
 */
package app.settings.payload;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;

import app.json.annotation.JsonField;
import app.util2.TimeUtil;

@AnyThread
public final class DefaultRefreshTiming implements RefreshTiming {
    /**
     * Minimum recommended refresh time
     */
    @JsonField(key = "refresh_minimum")
    private final double refreshMinimum;

    /**
     * Maximum recommended refresh time
     */
    @JsonField(key = "refresh_maximum")
    private final double refreshMaximum;

    /**
     * createDefault returns an instance with these values, so getMinimum and getMaximum give
     * TimeUtil.toLong(600.0) and TimeUtil.toLong(3600.0).
     */
    public DefaultRefreshTiming() {
        refreshMinimum = 600.0;
        refreshMaximum = 3600.0;
    }

    @NonNull
    public static RefreshTiming createDefault() {
        return new DefaultRefreshTiming();
    }

    @Override
    public long getMaximum() {
        return TimeUtil.toLong(refreshMaximum);
    }

    @Override
    public long getMinimum() {
        return TimeUtil.toLong(refreshMinimum);
    }
}
