package app.lifecycle;

import android.app.Activity;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;

/**
 * <h1>{@link ForegroundListener}</h1>
 * <p>
 * Activity lifecycle listener.
 */
@AnyThread
public interface ForegroundListener {

    /**
     * Called when the tracked foreground state changes.
     *
     * @param toBackground True when an activity starts or resumes, false after the app leaves the foreground.
     */
    void onBackgroundChanged(boolean toBackground);

    /**
     * Called when an activity is considered resumed.
     */
    void onActivityResumed(@NonNull Activity activity);
}
