/*
 * Bundles the context, executor, task queue and listener that a job needs, exposing each through
 * the JobHost getters. JobBase builds its task from the executor and queue when it is constructed,
 * and reports completion to the listener.
 */
package kochava.core.job.base;

import app.lifecycle.LifecycleTracker;
import app.task.dispatch.TaskExecutor;

import android.content.Context;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;

import com.kochava.core.task.internal.TaskQueue;

/**
 * @hide
 */
@AnyThread
public class BasicJobHost
        implements JobHost
{
    public BasicJobHost(final @NonNull Context context, final @NonNull TaskExecutor executor, final @NonNull TaskQueue taskQueue, final @NonNull LifecycleTracker tracker, final @NonNull JobListener listener)
    {
        this.context = context;
        this.executor = executor;
        this.taskQueue = taskQueue;
        this.listener = listener;
    }

    public final @NonNull Context context;

    public final @NonNull TaskExecutor executor;

    public final @NonNull TaskQueue taskQueue;

    /**
     * Receives onJobFinished for each job that completes. JobBase posts that call to a background
     * thread, so it does not run on the caller's thread.
     */
    public final @NonNull JobListener listener;

    @Override
    public final @NonNull JobListener getListener()
    {
        return listener;
    }

    @Override
    public final @NonNull TaskExecutor getExecutor()
    {
        return executor;
    }

    @Override
    public final @NonNull Context getContext()
    {
        return context;
    }

    /**
     * A job's task is created on this queue, so every job built with this host shares it.
     */
    @Override
    public final @NonNull TaskQueue getTaskQueue()
    {
        return taskQueue;
    }
}
