package app.task.core;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;

/**
 * Notified of uncaught errors and of tasks being queued or completed.
 */
@AnyThread
public interface TaskEventListener
{
    /**
     * Receives throwables from the action other than TaskFailedException.
     */
    void onUncaughtError(@NonNull Thread thread, @NonNull Throwable throwable);
    
    /**
     * Fired directly by schedule() with no delay, or when the delay expires.
     */
    void onTaskQueued(@NonNull Task task);
    
    /**
     * Fired both on normal completion and on cancel().
     */
    void onTaskCompleted(@NonNull Task task);
}
