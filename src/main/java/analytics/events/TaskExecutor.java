package analytics.events;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

/**
 * A node of the agent's executor tree. A node without a parent is a root: it runs what reaches it,
 * in order, on its own worker thread.
 */
public class TaskExecutor {

    public static final Runnable NO_OP = new Runnable() {
        @Override
        public void run() {
        }
    };

    public final String name;
    public final TaskExecutor parent;
    public final TaskExecutor nestedExecutor;
    public final boolean forwardEnabled;
    /**
     * Serial children forward every pending task at once; the root's single thread keeps the order.
     */
    public boolean runAllPending = true;
    private ExecutorService worker;

    public TaskExecutor(String name, TaskExecutor parent, boolean forwardEnabled) {
        this.name = name;
        this.parent = parent;
        this.nestedExecutor = parent;
        this.forwardEnabled = forwardEnabled;
    }

    public Future<Void> submit(Runnable r) {
        final QueuedTask queued = r instanceof QueuedTask ? (QueuedTask) r : new QueuedTask(this, r);
        if (parent != null) {
            return parent.submit(queued);
        }
        synchronized (this) {
            if (worker == null) {
                worker = Executors.newSingleThreadExecutor();
            }
        }
        worker.execute(new Runnable() {
            @Override
            public void run() {
                if (!queued.owner.shouldRunInline(queued)) {
                    queued.owner.runTask(queued);
                }
            }
        });
        return queued;
    }

    /**
     * Same as submit; subclasses keep their own queueing.
     */
    public Future<Void> execute(Runnable r) {
        return submit(r);
    }

    public Future<Void> runTask(Runnable r) {
        if (r instanceof QueuedTask) {
            runOnCurrentThread(r);
            return (QueuedTask) r;
        }
        return submit(r);
    }

    public Future<Void> runAsync(Runnable r) {
        return submit(r);
    }

    public Future<Void> postTask(Runnable r) {
        return submit(r);
    }

    public void runOnCurrentThread(Runnable r) {
        r.run();
    }

    public void executeBlocking(Runnable r) {
        runOnCurrentThread(r);
    }

    public void onTaskCompleted(Runnable r) {
    }

    public void attachTask(QueuedTask task) {
    }

    public boolean shouldRunInline(Runnable r) {
        return false;
    }

    public static class QueuedTask extends FutureTask<Void> {
        public final TaskExecutor owner;

        public QueuedTask(TaskExecutor owner, Runnable r) {
            super(r, null);
            this.owner = owner;
        }

        public boolean shouldRunInline() {
            return owner.shouldRunInline(this);
        }
    }
}
