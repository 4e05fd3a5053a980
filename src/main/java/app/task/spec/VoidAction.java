/*
 * Task step with no argument and no result; it may throw TaskFailedException.
 */
package app.task.spec;

import com.kochava.core.task.action.internal.TaskFailedException;

public interface VoidAction {
    void run2() throws TaskFailedException;
}
