/*
 * Task step that consumes a nullable argument and returns nothing; it may throw
 * TaskFailedException.
 */
package app.task.spec;

import androidx.annotation.Nullable;

import com.kochava.core.task.action.internal.TaskFailedException;

public interface ConsumerAction<Parameter> {
    void accept(@Nullable Parameter parameter) throws TaskFailedException;
}
