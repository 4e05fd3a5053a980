/*
 * Declares what callers use to run work: creating a task on a given queue from an action,
 * optionally with a state listener, and posting a runnable to the main thread or to the background
 * thread.
 */
package app.task.dispatch;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;

import com.kochava.core.task.internal.TaskQueue;

import app.task.core.Task;
import app.task.core.TaskStateListener;
import app.task.spec.Action;

@AnyThread
public interface TaskExecutor {
    
    @NonNull
    Task createTask(final @NonNull TaskQueue queue,
                    final @NonNull Action action);
    
    @NonNull
    Task createTaskWithListener(final @NonNull TaskQueue queue,
                                final @NonNull Action action,
                                final @NonNull TaskStateListener listener);
    
    void postToMain(@NonNull Runnable runnable);
    
    void postToBackground(@NonNull Runnable runnable);
    
}
