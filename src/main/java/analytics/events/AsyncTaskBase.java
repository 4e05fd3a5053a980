package analytics.events;

import java.util.concurrent.Future;

/**
 * An executor that hands each queued task to submitTask.
 */
public abstract class AsyncTaskBase extends TaskExecutor {

    public AsyncTaskBase(String name, TaskExecutor parent) {
        super(name, parent, false);
    }

    public abstract boolean submitTask(QueuedTask task);

    @Override
    public Future<Void> submit(Runnable r) {
        QueuedTask task = r instanceof QueuedTask ? (QueuedTask) r : new QueuedTask(this, r);
        submitTask(task);
        return task;
    }
}
