package kochava.core.job.base;

import app.task.core.Task;
import app.task.core.TaskStateListener;
import app.task.spec.Action;
import app.task.spec.TaskAction;
import app.task.spec.VoidAction;

import com.kochava.core.job.internal.JobState;
import com.kochava.core.task.action.internal.TaskFailedException;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;

/**
 * Perform a job having the JobHost provide context, listener, internal task queue and executor.
 * A job will only run if it is required and not already started.
 * Failures and retries are delegated to the job.
 * @hide
 */
@AnyThread
public abstract class JobBase
        implements Job, VoidAction, TaskStateListener
{
    /** Use context, executor, internal queue */
    public final @NonNull JobHost host;

    /**
     * Created in the constructor with this job as both the action and the state listener.
     */
    public final @NonNull Task task;

    /**
     * performWork runs under this lock rather than the instance monitor, so start() and cancel()
     * are not blocked during a long download.
     */
    public final @NonNull Object lock = new Object();

    /** The current state of the job */
    public volatile @NonNull JobState state = JobState.Pending;

    /** The number of attempts made to perform the job */
    public volatile int attempts = 0;

    /** Any retry increment if we did fail */
    public volatile long retryIncrement = -1L;

    /** If flagged as cancelled will not take listener callbacks */
    public volatile boolean cancelled = false;

    /**
     * Create a new job with context, listener, internal queue, executor.
     * @param host  Job run context
     */
    public JobBase(final @NonNull JobHost host)
    {
        this.host = host;

        final Action action = TaskAction.create(this);

        task = host.getExecutor().createTaskWithListener(host.getTaskQueue(), action, this);
    }

    /**
     * Determine if we should run the task.
     * Jobs always run as long as they are required.
     * @return  true if we should run.
     */
    public abstract boolean isRequired();

    /**
     * Assign a delay before execution and have the task scheduled to run appropriately
     * @param delay zero to not delay, positive to post delayed
     */
    public final void schedule(final long delay)
    {
        // Cancels any pending run first so that only one task is ever scheduled. Clears the retry
        // delay so an old value cannot trigger a second reschedule.
        cancelTask();

        state = JobState.Started;
        cancelled = false;

        clearRetryDelay();

        if (delay <= 0L) {
            task.start();
        } else {
            task.schedule(delay);
        }
    }

    /**
     * Perform job work. Handle exceptions as necessary.
     * @throws TaskFailedException if the job failed
     */
    public abstract void performWork() throws TaskFailedException;

    /**
     * Always throws. The delay is recorded first, so onTaskFinished sees a non-negative
     * retryIncrement and reschedules.
     */
    public final void retryAfter(final long delay) throws TaskFailedException
    {
        synchronized (this) {
            this.retryIncrement = delay;

            throw new TaskFailedException("Job failed and will retry after " + delay + " milliseconds");
        }
    }

    /**
     * Clearing the delay makes onTaskFinished complete the job as a failure instead of
     * rescheduling it.
     */
    public final synchronized void failWithoutRetry() throws TaskFailedException
    {
        clearRetryDelay();
        throw new TaskFailedException("Job failed and will not retry");
    }

    /**
     * Get a delay to apply to this job before performing work.
     * @return  the delay to apply before performing work.
     */
    public abstract long getDelay();

    public final void clearRetryDelay()
    {
        this.retryIncrement = -1L;
    }

    /**
     * Send mark as completed and post on delegation executor a finished call.
     * @param   success
     */
    public final void complete(final boolean success)
    {

        cancelTask();

        // Completed jobs can be started again; start() resets them through cancel().
        state = JobState.Completed;

        //-- Post identical behavior to both cases.
        // Notify the listener asynchronously through the executor.
        host.getExecutor().postToBackground(new Runnable() {
            @Override
            public void run() {
                host.getListener().onJobFinished(JobBase.this, success);
            }
        });
    }

    /**
     * Return the number of attempts thus far to run this job.
     * @return
     */
    public final int getAttempts()
    {
        return attempts;
    }

    /*
     * State: Pending
     */

    @Override
    public final synchronized void start()
    {
        // A Started job ignores start(). Only Pending or Completed jobs proceed.
        if (!isPending() && !isCompleted()) return;

        // A job that is not required is reported to the listener as a success without running.
        if (!canRun()) {
            complete(true);
            return;
        }

        // Restarting a completed job first resets it to Pending with zero attempts and no retry
        // delay.
        if (isCompleted()) {
            cancel();
        }

        schedule(getDelay());
    }

    @Override
    public final synchronized boolean canRun()
    {
        if (isStarted()) return false;

        return isRequired();
    }

    /**
     * When cancelled jobs are no longer running but can be restarted.
     */
    public final synchronized void cancel()
    {
        // A pending job keeps its attempt count.
        if (isPending()) return;

        // Unmark and flag that we are no longer doing work.
        markPending();
        cancelled = true;

        // Cancel the underlying task.
        cancelTask();

        // If cancelled we are no longer holding a retry or an attempt
        resetAttempts();
        clearRetryDelay();
    }

    @Override
    public final boolean isStarted()
    {
        return state == JobState.Started;
    }

    public final boolean isPending()
    {
        return state == JobState.Pending;
    }

    /*
    State: Started
     */

    /**
     * Attempt to lock the lock and perform work
     */
    @Override
    public final void run2() throws TaskFailedException
    {
        synchronized (this) {
            // The counter is incremented under the instance monitor so it stays consistent with
            // resetAttempts().
            this.attempts++;
        }

        synchronized (lock) {
            performWork();
        }
    }

    public final void markPending()
    {
        state = JobState.Pending;
    }

    /*
    State: Completed
     */

    @Override
    public final synchronized void onTaskFinished(final boolean success, final @NonNull Task task)
    {

        cancelTask();

        // A cancelled job neither reschedules nor notifies the listener.
        if (cancelled) return;

        // If we are a failure and a retry is requested, then schedule the retry.
        if (!success && retryIncrement >= 0L) {
            // A retryIncrement of -1 means no retry was requested. Zero restarts the job
            // immediately, and schedule() clears the value again.
            schedule(retryIncrement);
            return;
        }

        complete(success);
    }

    public final void cancelTask()
    {
        task.cancel();
    }

    @Override
    public final boolean isCompleted()
    {
        return state == JobState.Completed;
    }

    /**
     * Reset the attempt counter.
     */
    public final synchronized void resetAttempts()
    {
        attempts = 0;
    }
}
