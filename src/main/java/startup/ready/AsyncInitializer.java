/*
 * Runs a subclass's initialize once on the IO queue and lets callers block until it has finished.
 * The constructor starts the task, run2 runs initialize and then counts readyLatch down, and
 * onTaskFinished notifies the CompletionListener. waitUntilReady and isLoaded both read the latch,
 * so neither reports ready before initialize returns.
 */
package startup.ready;

import android.content.Context;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import app.task.core.Task;
import app.task.core.TaskStateListener;
import app.task.dispatch.TaskExecutor;
import app.task.spec.VoidAction;
import app.task.spec.TaskAction;

import com.kochava.core.task.internal.TaskQueue;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@AnyThread
public abstract class AsyncInitializer
        implements Loadable, VoidAction, TaskStateListener {

    @NonNull
    public final Object initLock = new Object();

    @NonNull
    public final CountDownLatch readyLatch = new CountDownLatch(1);

    @NonNull
    public final Context context;

    @NonNull
    public final TaskExecutor taskFactory;

    @NonNull
    public final CompletionListener listener;

    public AsyncInitializer(
            @NonNull final Context context,
            @NonNull final TaskExecutor taskExecutor,
            @NonNull CompletionListener listener) {

        // run2 takes the same lock, so initialize cannot begin until these fields are assigned.
        synchronized (initLock) {
            this.context = context;
            this.taskFactory = taskExecutor;
            this.listener = listener;

            taskExecutor.createTaskWithListener(TaskQueue.IO, TaskAction.create(this), this).start();
        }
    }

    @WorkerThread
    @Override
    public final void run2() {
        synchronized (initLock) {
            initialize();
        }
        // Counted down outside the lock. If initialize throws, this line is skipped and isLoaded
        // stays false.
        readyLatch.countDown();
    }

    @WorkerThread
    public abstract void initialize();

    @Override
    public final void onTaskFinished(final boolean complete, @NonNull final Task task) {
        // Notifies the listener whether or not the task completed, since complete is not checked.
        listener.onComplete();
    }

    public final void waitUntilReady() {
        waitUntilReadyFor(-1);
    }

    public final void waitUntilReadyFor(final int timeoutMillis) throws RuntimeException {
        if (isLoaded()) {
            return;
        }

        try {
            // A positive timeout bounds the wait: 500 waits at most 500 ms and then throws. Zero
            // or a negative value, such as -1 from waitUntilReady, waits with no limit.
            if (timeoutMillis > 0) {
                if (!readyLatch.await(timeoutMillis, TimeUnit.MILLISECONDS)) {
                    throw new RuntimeException("waitUntilReady timed out");
                }
            } else {
                readyLatch.await();
            }
        } catch (final InterruptedException ex) {
            throw new RuntimeException(ex);
        }
    }

    @Override
    public final boolean isLoaded() {
        return readyLatch.getCount() == 0;
    }
}
