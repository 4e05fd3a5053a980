/*
 * Serial executor that records which thread is currently running its work, so work arriving from
 * that same thread is handled in place. While shouldRunInline runs a task, it registers itself in
 * a thread-local and its thread as ownerThread. It restores both afterwards, so nested executors
 * unwind to their previous owner.
 */
package analytics.events;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Future;

public class ThreadAffineExecutor extends SerialTaskExecutor {
    public static final ThreadLocal<ThreadAffineExecutor> CURRENT_EXECUTOR = new ThreadLocal<>();

    public Thread ownerThread;

    public ThreadAffineExecutor(String name, TaskExecutor nestedExecutor) {
        super(name, nestedExecutor, false);
    }

    @Override
    public Future<Void> submit(Runnable task) {
        return super.submit(task);
    }

    @Override
    public void onTaskCompleted(Runnable previousTask) {
        if (Thread.currentThread() == ownerThread) {
            previousTask.run();
        }
    }

    @Override
    public void executeBlocking(Runnable task) {
        synchronized (this) {
            // On the owner thread the task is handled here rather than through the base class's
            // blocking path. Queued tasks go to the nested executor if there is one, and other
            // runnables run directly.
            if (ownerThread == Thread.currentThread()) {
                if (task instanceof TaskExecutor.QueuedTask) {
                    if(nestedExecutor != null)
                        nestedExecutor.executeBlocking(task);
                } else {
                    task.run();
                }
                return;
            }
        }

        super.executeBlocking(task);
    }

    @Override
    public boolean shouldRunInline(Runnable task) {
        ThreadAffineExecutor previousExecutor;
        Thread previousOwnerThread;

        synchronized (this) {
            previousExecutor = CURRENT_EXECUTOR.get();
            CURRENT_EXECUTOR.set(this);
            previousOwnerThread = ownerThread;
            ownerThread = Thread.currentThread();
        }
        try {
            runTask(task);
        } finally {
            synchronized (this) {
                ownerThread = previousOwnerThread;
                CURRENT_EXECUTOR.set(previousExecutor);
            }
        }

        return true;
    }

    public void postToMainThread(final Runnable task) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(task);
    };
}
