package app.settings.payload;

import androidx.annotation.AnyThread;

/**
 * Lower and upper bounds for refreshing the consent configuration.
 */
@AnyThread
public interface RefreshTiming {
    long getMinimum();

    long getMaximum();
}
