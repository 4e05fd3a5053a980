/*
 * Task step that produces a nullable result without an argument; it may throw TaskFailedException.
 */
package app.task.spec;

import androidx.annotation.Nullable;

import com.kochava.core.task.action.internal.TaskFailedException;

public interface SupplierAction<Result> {
    @Nullable
    Result supply() throws TaskFailedException;
}
