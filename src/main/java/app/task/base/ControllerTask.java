/*
 * Base for jobs that keep the shared dependencies typed as SdkDependencies, while passing the same
 * object to JobBase as its host.
 */
package app.task.base;

import kochava.core.job.base.JobBase;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;

@AnyThread
public abstract class ControllerTask
        extends JobBase
{
    @NonNull
    public final SdkDependencies dependencies;

    public ControllerTask(@NonNull final SdkDependencies dependencies)
    {
        super(dependencies);
        this.dependencies = dependencies;
    }
}
