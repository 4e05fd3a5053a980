/*
 * Task step that maps a nullable argument to a nullable result; it may throw TaskFailedException.
 */
package app.task.spec;

import androidx.annotation.Nullable;

import com.kochava.core.task.action.internal.TaskFailedException;

public interface FunctionAction<Parameter, Result> {
    @Nullable
    Result apply(@Nullable Parameter parameter) throws TaskFailedException;
}
