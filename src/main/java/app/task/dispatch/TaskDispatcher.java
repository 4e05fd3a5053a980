/*
 * Creates tasks wired to the shared background handler, main handler and thread pool, with this
 * dispatcher as their event listener, and keeps one list of tasks per queue. Each time a task
 * reports being queued or completed, the list is updated and every list is rescanned to start
 * eligible tasks. An ordered queue lets only its head task start, while other queues start every
 * queued task. Posted runnables are wrapped so that any throwable goes to the UncaughtHandler.
 * Public methods share the instance monitor, so list edits and scans do not interleave.
 */
package app.task.dispatch;

import androidx.annotation.AnyThread;
import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;

import com.kochava.core.task.internal.TaskQueue;

import app.task.core.ManagedTask;
import app.task.core.Task;
import app.task.core.TaskEventListener;
import app.task.core.TaskStateListener;
import app.task.spec.Action;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@AnyThread
public final class TaskDispatcher
        implements TaskExecutor, TaskEventListener {
    
    @NonNull public final UncaughtHandler uncaughtHandler;
    @NonNull public final PrimaryThreads threads;
    /**
     * Every queue value gets a list in the constructor, so get() below returns null only for a key
     * that was never put, such as a null queue.
     */
    @NonNull public final Map<TaskQueue, List<Task>> tasksByQueue = new HashMap<>();
    
    @NonNull
    public static TaskExecutor create(final @NonNull UncaughtHandler handler) {
        return new TaskDispatcher(handler);
    }
    
    public TaskDispatcher(@NonNull UncaughtHandler handler) {
        synchronized (this) {
            uncaughtHandler = handler;
            // Starts or reuses the shared thread and pool; throws RuntimeException if the
            // background looper cannot be obtained.
            threads = new PrimaryThreads();
            
            // Setup task queues
            for (TaskQueue q : TaskQueue.values()) {
                tasksByQueue.put(q, new ArrayList<Task>());
            }
        }
    }
    
    @Override
    public final synchronized void postToMain(@NonNull Runnable runnable) {
        threads.getMainHandler().post(guardRunnable(runnable));
    }
    
    @Override
    public final synchronized void postToBackground(@NonNull Runnable runnable) {
        threads.getBackgroundHandler().post(guardRunnable(runnable));
    }
    
    @Override
    @CheckResult @NonNull
    public final synchronized Task createTask(final @NonNull TaskQueue queue,
                                              final @NonNull Action action) {
        // Passes this dispatcher as the task's event listener alongside both handlers, the shared
        // pool and the queue.
        return ManagedTask.create(
                threads.getBackgroundHandler(),
                threads.getMainHandler(),
                threads.getExecutorService(),
                queue,
                this,
                action
        );
    }
    
    @Override
    @CheckResult @NonNull
    public final synchronized Task createTaskWithListener(final @NonNull TaskQueue queue,
                                                          final @NonNull Action action,
                                                          final @NonNull TaskStateListener listener) {
        return ManagedTask.createWithListener(
                threads.getBackgroundHandler(),
                threads.getMainHandler(),
                threads.getExecutorService(),
                queue,
                this,
                action,
                listener
        );
    }
    
    @Override
    public final synchronized void onUncaughtError(final @NonNull Thread failedThread,
                                                   final @NonNull Throwable error) {
        // Runs under this dispatcher's lock, so calls to the handler from different threads never
        // overlap.
        uncaughtHandler.onUncaughtError(failedThread, error);
    }
    
    // A task created by this dispatcher has been queued
    @Override
    public final synchronized void onTaskQueued(final @NonNull Task task) {
        List<Task> list = tasksByQueue.get(task.getQueue());
        if (list != null) {
            // Appending keeps arrival order, which ordered queues rely on because only the first
            // task in their list can start.
            list.add(task);
        }
        executeQueued();
    }
    
    // A task created by this dispatcher has completed
    @Override
    public final synchronized void onTaskCompleted(final @NonNull Task task) {
        List<Task> list = tasksByQueue.get(task.getQueue());
        if (list != null) {
            // Removing the finished task makes the next task of an ordered queue its head, so the
            // rescan below can start it.
            list.remove(task);
        }
        executeQueued();
    }
    
    // Executes all tasks that have been queued to run
    public final void executeQueued() {
        // List of eligible tasks that are queued to begin execution
        List<Task> eligible = new ArrayList<>();
        
        // Has no lock of its own; the callers in this class already hold the instance monitor.
        // Tasks are collected first and started only after both loops, so a callback from execute
        // that edits a list does not do so mid-iteration.
        for (final Map.Entry<TaskQueue, List<Task>> entry : tasksByQueue.entrySet()) {
            // In an ordered queue the loop stops after the first task whether or not it is queued:
            // for [A running, B queued] nothing starts, and once A completes and is removed, B
            // becomes head and starts.
            for (final Task task : entry.getValue()) {
                // Only consider tasks that are queued to begin execution
                if (task.isQueued()) { eligible.add(task); }
                
                // If a task exists in an ordered queue, don't advance beyond it
                if (entry.getKey().ordered) { break; }
            }
        }
        
        // Notify tasks to begin execution
        for (Task task : eligible) { task.execute(); }
    }
    
    @NonNull
    public final Runnable guardRunnable(final @NonNull Runnable runnable) {
        return new Runnable() {
            @Override
            public void run() {
                // Catches Throwable, Errors included, so a failure does not escape onto the looper
                // or pool thread; it is reported with the thread it ran on.
                try { runnable.run(); }
                catch (Throwable t) { onUncaughtError(Thread.currentThread(), t); }
            }
        };
    }
    
}
