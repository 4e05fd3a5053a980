/*
 * Acts as both the job host and the dependency bundle for controller tasks. The constructor hands
 * the context, executor, queue, lifecycle tracker and metrics listener to BasicJobHost and keeps
 * the consent store and environment settings itself. Tasks such as SettingsTransmitTask receive
 * this object as SdkDependencies and read the store and options through it.
 */
package app.task.base;

import consent.store.ConsentStore;
import consent.session.controller.SdkEnvironment;
import kochava.core.job.base.BasicJobHost;
import kochava.core.job.base.JobListener;
import app.lifecycle.LifecycleTracker;
import app.task.dispatch.TaskExecutor;

import android.content.Context;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;

import com.kochava.core.task.internal.TaskQueue;

@AnyThread
public final class SdkController
        extends BasicJobHost
        implements SdkDependencies
{
    @NonNull
    public final ConsentStore store;
    @NonNull
    public final SdkEnvironment options;

    public SdkController(
            @NonNull final Context context,
            @NonNull final TaskExecutor executor,
            @NonNull final TaskQueue taskQueue,
            @NonNull final LifecycleTracker lifecycleTracker,
            @NonNull final JobListener metrics,
            @NonNull final ConsentStore store,
            @NonNull final SdkEnvironment options)
    {
        super(context, executor, taskQueue, lifecycleTracker, metrics);
        this.store = store;
        this.options = options;
    }

    /**
     * Callers get only the SdkDependencies view of the new controller.
     */
    @NonNull
    public static SdkDependencies create(
            @NonNull final Context context,
            @NonNull final TaskExecutor executor,
            @NonNull final TaskQueue taskQueue,
            @NonNull final LifecycleTracker lifecycleTracker,
            @NonNull final JobListener metrics,
            @NonNull final ConsentStore store,
            @NonNull final SdkEnvironment options)
    {
        return new SdkController(context, executor, taskQueue, lifecycleTracker, metrics, store, options);
    }

    @Override
    @NonNull
    public final SdkEnvironment getOptions() {
        return options;
    }

    @Override
    @NonNull
    public final ConsentStore getStore()
    {
        // The same store instance is returned on every call, so every task given this controller
        // reads and writes one configuration.
        return store;
    }
}
