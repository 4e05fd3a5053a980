package kochava.core.job.base;

import app.task.dispatch.TaskExecutor;

import android.content.Context;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;

import com.kochava.core.task.internal.TaskQueue;

/**
 * The host for the job. Provides context and delegation and manages job specific behavior.
 * @hide
 */
@AnyThread
public interface JobHost
{
    /**
     * Return the job listener.
     * @return  the listener
     */
    @NonNull JobListener getListener();

    /**
     * Return the host executor.
     * @return
     */
    @NonNull TaskExecutor getExecutor();

    /**
     * Return the task queue of the host.
     * @return
     */
    @NonNull TaskQueue getTaskQueue();

    /**
     * Return the host context.
     * @return  the host context.
     */
    @NonNull
    Context getContext();
}
