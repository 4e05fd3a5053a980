/*
 * Callback that receives a finished task and whether its action succeeded.
 */
package app.task.core;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;

@AnyThread
public interface TaskStateListener {
    void onTaskFinished(boolean succeeded, @NonNull Task task);
}
