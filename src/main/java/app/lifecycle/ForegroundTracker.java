/*
 * Turns activity and memory callbacks into foreground-change reports for a ForegroundListener,
 * delivered on the dispatcher's background queue. Starting or resuming an activity cancels the
 * pending delayed task and, when paused is false, reports true. Stopping the tracked activity
 * while paused is true schedules the delayed task, whose run reports false after the delay. A
 * TRIM_MEMORY_UI_HIDDEN trim reports false at once. paused and activeActivity are shared state,
 * guarded by this object's monitor through the synchronized callbacks and run2.
 */
package app.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;

import app.task.core.Task;
import app.task.dispatch.TaskExecutor;
import app.task.spec.TaskAction;
import app.task.spec.VoidAction;
import app.util2.ProcessUtil;

import com.kochava.core.task.internal.TaskQueue;

import java.lang.ref.WeakReference;

@AnyThread
public final class ForegroundTracker
        implements LifecycleTracker, Application.ActivityLifecycleCallbacks, ComponentCallbacks2, VoidAction {

    /**
     * Builds a tracker that begins listening in its constructor when the context is an
     * Application.
     */
    @NonNull
    public static LifecycleTracker create(@NonNull final Context context, @NonNull final TaskExecutor dispatcher, @NonNull final ForegroundListener listener) {
        return new ForegroundTracker(context, dispatcher, listener);
    }

    @NonNull
    public final TaskExecutor dispatcher;

    @NonNull
    public final ForegroundListener listener;

    /**
     * Holds the last value passed to setBackgroundState and is volatile so a write on one thread
     * is seen by others. It starts true when ProcessUtil reports the app is not in the foreground,
     * otherwise false.
     */
    public volatile boolean paused = false;

    /**
     * Points at the activity last started, or the first one seen by resume or pause after a stop
     * cleared it. It is weak so a tracked activity can still be garbage collected.
     */
    @Nullable
    public WeakReference<Activity> activeActivity = null;

    /**
     * Runs this object's run2 on the UI queue. onActivityStopped schedules it, and it is cancelled
     * whenever an activity starts or resumes or a UI-hidden trim arrives.
     */
    @NonNull
    public final Task delayedTask;

    public ForegroundTracker(@NonNull final Context context, @NonNull final TaskExecutor dispatcher, @NonNull final ForegroundListener listener) {
        this.dispatcher = dispatcher;
        this.listener = listener;

        final TaskAction action = TaskAction.create(this);
        delayedTask = dispatcher.createTask(TaskQueue.UI, action);

        // Callbacks are registered only for an Application context; any other context leaves the
        // tracker without lifecycle or memory events.
        if (context instanceof Application) {
            ((Application) context).registerActivityLifecycleCallbacks(this);
            context.registerComponentCallbacks(this);
        }

        if (!ProcessUtil.isAppInForeground(context)) {
            paused = true;
        }
    }

    @UiThread
    public void updateForeground() {
        // Activity resumed or started, so cancel any pending delayed dispatch.
        delayedTask.cancel();
        // Reports true only when paused is false, and setBackgroundState then sets paused, so
        // repeated starts and resumes report once until a false report clears it.
        if (!paused) {
            setBackgroundState(true);
        }
    }

    @UiThread
    public void setBackgroundState(final boolean toBackground) {
        // Set before posting, so later callbacks on this thread see the new value even if the
        // listener has not run yet.
        paused = toBackground;

        dispatcher.postToBackground(new Runnable() {
            @AnyThread
            @Override
            public void run() {
                // Listener exceptions are swallowed so they cannot escape the posted runnable.
                try {
                    listener.onBackgroundChanged(toBackground);
                } catch (final Throwable ignore) {
                }
            }
        });
    }

    @UiThread
    @Override
    public synchronized void run2() {
        // Called when delayedTask fires; being synchronized, it cannot interleave with the
        // lifecycle callbacks that share this monitor.
        resumeDispatch();
    }

    @UiThread
    public void resumeDispatch() {
        // Reports false only while paused is true, so a second call in a row does nothing.
        if (paused) {
            setBackgroundState(false);
        }
    }

    @UiThread
    @Override
    public synchronized void onActivityCreated(@NonNull final Activity activity, @Nullable final Bundle savedInstanceState) {
    }

    @UiThread
    @Override
    public synchronized void onActivityStarted(@NonNull final Activity activity) {
        activeActivity = new WeakReference<>(activity);
        updateForeground();
    }

    @UiThread
    @Override
    public synchronized void onActivityResumed(final @NonNull Activity activity) {
        // Keeps the activity set by onActivityStarted and fills the slot only when a stop has
        // cleared it or no start was seen.
        if (activeActivity == null) {
            activeActivity = new WeakReference<>(activity);

        }

        updateForeground();

        // Every resume is forwarded to the listener, whether or not a state change was reported.
        dispatcher.postToBackground(new Runnable() {
            @AnyThread
            @Override
            public void run() {
                try {
                    listener.onActivityResumed(activity);
                } catch (final Throwable ignore) {
                }
            }
        });
    }

    @UiThread
    @Override
    public synchronized void onActivityPaused(@NonNull final Activity activity) {
        if (activeActivity == null) {
            activeActivity = new WeakReference<>(activity);
        }
    }

    @UiThread
    @Override
    public synchronized void onActivityStopped(@NonNull final Activity activity) {
        // The tracked activity stopped; report leaving the foreground after a delay unless another activity starts first.
        if (paused) {
            // With paused true and activeActivity pointing at activity A, stopping A reschedules
            // delayedTask with 1000L * 3L, that is 3000. If activity B starts before it fires,
            // updateForeground cancels it and no false report goes out. Stopping any activity
            // other than the tracked one schedules nothing.
            if (activeActivity != null) {
                final Activity resumedActivity = activeActivity.get();
                if (resumedActivity != null) {
                    if (resumedActivity.equals(activity)) {
                        delayedTask.cancel();
                        delayedTask.schedule(1000L * 3L);
                    }
                }
            }
        }

        // Cleared on every stop, tracked or not, so the next resume or pause can claim the slot.
        activeActivity = null;
    }

    @UiThread
    @Override
    public synchronized void onActivitySaveInstanceState(@NonNull final Activity activity, @NonNull final Bundle outState) {
    }

    @UiThread
    @Override
    public synchronized void onActivityDestroyed(@NonNull final Activity activity) {
    }

    @UiThread
    @Override
    public synchronized void onConfigurationChanged(@NonNull final Configuration newConfig) {
    }

    @UiThread
    @Override
    public synchronized void onLowMemory() {
    }

    @UiThread
    @Override
    public synchronized void onTrimMemory(final int level) {
        // Takes effect only at TRIM_MEMORY_UI_HIDDEN while paused is true: the pending delayed
        // report is dropped and false is reported immediately. Other levels are ignored.
        if (paused) {
            if (level == ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN) {
                delayedTask.cancel();
                resumeDispatch();
            }
        }
    }
}
