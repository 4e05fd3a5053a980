package task.lifecycle;

import androidx.annotation.AnyThread;

/**
 * Used for objects to be notified when the Task is complete.
 */
@AnyThread
public interface TaskCompleteCallback
{
    /**
     * ManagedTask calls this from its completion runnable, under the state lock. cancel() does not
     * call it.
     */
    void onFinished();
}
