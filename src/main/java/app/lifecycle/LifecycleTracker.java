package app.lifecycle;

import androidx.annotation.AnyThread;

/**
 * <h1>{@link LifecycleTracker}</h1>
 * <p>
 * Lifecycle event tracker.
 */
@AnyThread
public interface LifecycleTracker {

}
