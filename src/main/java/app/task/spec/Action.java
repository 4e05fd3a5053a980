package app.task.spec;

import androidx.annotation.AnyThread;

import com.kochava.core.task.action.internal.TaskFailedException;

/**
 * A wrapper around code that runs as part of a task.
 */
public interface Action<Result>
{
    /**
     * Executes the logic contained within this Action, executing on the calling thread.
     *
     * @throws TaskFailedException Thrown if the logic fails to perform properly.
     */
    void doAction()
            throws TaskFailedException;
    
    /**
     * Resets this object to its default state.
     */
    @AnyThread
    void reset();
}
