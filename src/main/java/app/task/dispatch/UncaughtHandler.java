/*
 * Receives a throwable together with the thread it was caught on.
 */
package app.task.dispatch;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;

@AnyThread
public interface UncaughtHandler {
    
    void onUncaughtError(@NonNull final Thread failedThread,
                         @NonNull final Throwable error);
    
}
