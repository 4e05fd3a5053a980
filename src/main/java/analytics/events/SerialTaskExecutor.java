package analytics.events;

import java.util.Deque;
import java.util.LinkedList;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

/**
 * A task queue that forwards tasks to its parent queue sequentially.
 */
public class SerialTaskExecutor extends TaskExecutor{
    /**
     * The task forwarded to the parent and not yet completed, or null when the slot is free. In
     * one-at-a-time mode a non-null value holds back the rest of the queue.
     */
    public QueuedTask currentTask;

    public final Deque<QueuedTask> pendingTasks = new LinkedList<>();

    public SerialTaskExecutor(String name, TaskExecutor parent, boolean forwardEnabled) {
        super(name, parent, forwardEnabled);
    }

    /**
     * With runAllPending set, every pending task is forwarded in queue order. Otherwise at most
     * one task is forwarded, and only while no task is current. Tasks already done are dropped
     * without being forwarded.
     */
    private synchronized void drainPending() {
        if (runAllPending) {
            while (pendingTasks.size() > 0) {
                QueuedTask removed = pendingTasks.remove();
                if (removed.isDone()) {
                    continue;
                }

                currentTask = removed;
                if (!forwardToParent(currentTask)) {
                    // forward failed so we'll retry later; the task goes back to the front of the queue.
                    currentTask = null;
                    pendingTasks.addFirst(removed);
                    break;
                }
            }
        } else if (currentTask == null && pendingTasks.size() > 0) {
            QueuedTask removed = pendingTasks.remove();
            if (removed.isDone()) {
                return;
            }

            currentTask = removed;
            if (!forwardToParent(currentTask)) {
                // forward failed so we'll retry later; the task goes back to the front of the queue.
                currentTask = null;
                pendingTasks.addFirst(removed);
            }
        }
    }

@Override
    public Future<Void> submit(Runnable r) {
        QueuedTask queued = null;
        // Runnables that are not already a QueuedTask are wrapped, and the wrapper reports its
        // completion to the parent executor.
        if (r instanceof QueuedTask) {
            queued = (QueuedTask)r;
        }

        if (queued == null) {
            queued = new QueuedTask(this, r) {
                @Override
                public final void done() {
                    parent.onTaskCompleted(this);
                }
            };
        }

        // Adding and draining under one lock keeps the forwarding order equal to the submission
        // order.
        synchronized(this) {
            pendingTasks.add(queued);
            drainPending();
        }
        return queued;
    }

    @Override
    public void onTaskCompleted(Runnable r) {
        synchronized(this) {
            // Only the current task frees the slot, so a late completion of any other task leaves
            // the slot held.
            if (currentTask == r) {
                currentTask = null;
            }
        }
        drainPending();
    }

    @Override
    public void executeBlocking(Runnable r) throws CancellationException {
        // The placeholder waits its turn in the queue like any other task, so r starts only after
        // the tasks ahead of it.
        QueuedTask placeholder = new QueuedTask(this, NO_OP);
        synchronized(this) {
            pendingTasks.add(placeholder);
            drainPending();
        }

        // Each ancestor is told about the placeholder, up to the root.
        if (forwardEnabled) {
            TaskExecutor parent = this.parent;
            while (parent != null) {
                parent.attachTask(placeholder);
                parent = parent.parent;
            }
        }

        // Only a cancellation ends the wait early. Any other failure of the placeholder is
        // ignored, and the loop keeps waiting until it is done.
        while (!placeholder.isDone()) {
            try {
                placeholder.get();
            } catch (CancellationException e) {
                throw e;
            } catch (Exception e) {
               // Swallow any exceptions from placeholder since we only want to wait and don't
               // really care about the result
            }
        }

        // shouldRunInline is always false here, so r always runs on the calling thread.
        if (!shouldRunInline(r)) {
            runOnCurrentThread(r);
        }

        // Frees the slot taken by the placeholder and forwards the next pending task.
        onTaskCompleted(placeholder);
    }

    /**
     *
     * @param r QueuedTask to be run on the parent executor.
     * @return true if the r was forwarded successfully and false otherwise.
     */
    public boolean forwardToParent(QueuedTask r) {
        // With no parent, the task is not submitted anywhere but still counts as forwarded, so it
        // leaves the queue.
        if (parent != null) {
            parent.submit(r);
        }
        return true;
    }

    @Override
    public boolean shouldRunInline(Runnable r) {
        // SerialTaskExecutors never run Runnables inline.
        return false;
    }

}
