package kochava.core.job.base;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;

/**
 * JobBase calls this through the host executor once each time a job completes, including jobs
 * skipped as not required.
 */
@AnyThread
public interface JobListener
{
    /**
     * Notification that a job succeeded or failed.
     * @param   job the job that finished run.
     * @param   success If true the job completed successfully. If false a failure occurred.
     */
    void onJobFinished(@NonNull final Job job, final boolean success);
}
