package kochava.core.job.base;

import androidx.annotation.AnyThread;

/**
 * JobBase implements this contract with Pending, Started and Completed states.
 */
@AnyThread
public interface Job
{
    /**
     * Determine if the job can be run.
     * @return  true if we should run.
     */
    boolean canRun();

    /**
     * Return true if this job has been started.
     * @return  true if job is started as of last call to start.
     */
    boolean isStarted();

    /**
     * Start the job or restart it.
     */
    void start();

    /**
     * Determine if the job has been completed.
     * Used to test job status.
     * @return
     */
    boolean isCompleted();
}
