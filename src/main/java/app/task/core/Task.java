package app.task.core;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;

import com.kochava.core.task.internal.TaskQueue;

/**
 * Public interface to a Task.
 * <p>
 * A Task runs an Action and moves through the pending, delayed, queued, started and completed
 * states.
 */
@AnyThread
public interface Task
{
    /**
     * Queues the execution of a task. The delay parameter is the minimum time in milliseconds that
     * it may be before the task is queued. A value less than or equal to zero is treated as if no
     * delay
     *
     * @param delayMillis Specifies the delay to be applied before it is queued to occur,
     *                    if possible.
     */
    void schedule(long delayMillis);
    
    /**
     * Starts running the task if it is currently queued.
     */
    void execute();
    
    /**
     * Returns whether the task is currently queued for execution.
     *
     * @return True if queued for execution. False otherwise.
     */
    boolean isQueued();
    
    /**
     * Cancels the task if it has not completed yet.
     */
    void cancel();
    
    /**
     * Chooses where execute() runs the task: UI tasks go to a handler, others to an executor.
     */
    @NonNull
    TaskQueue getQueue();
    
    /**
     * In ManagedTask this is schedule(0), which queues at once.
     */
    void start();
}
