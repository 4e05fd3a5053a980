/*
 * Wraps an Action in a state machine that moves from Pending through Delayed or Queued to Started
 * and Completed, and reports each step to a TaskEventListener. schedule() queues the task at once
 * or after a delay posted on the main handler. execute() then hands a queued task to the
 * background handler or to the executor, depending on its queue, and run() performs the action
 * there. A finished run is reported back on the main handler through CompletionRunnable. Every
 * state change happens under stateLock, which is the action object itself.
 */
package app.task.core;

import android.os.Handler;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.task.spec.Action;
import com.kochava.core.task.action.internal.TaskFailedException;
import com.kochava.core.task.internal.TaskQueue;
import com.kochava.core.task.internal.TaskState;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

import task.lifecycle.TaskCompleteCallback;

@AnyThread
public final class ManagedTask
        implements Task, Runnable
{
    /**
     * This is the same object as the action, so any code that synchronizes on the action contends
     * with these state transitions.
     */
    @NonNull public final Object stateLock;
    /**
     * Held around doAction only, so two overlapping run() calls on this instance never execute the
     * action at the same time.
     */
    @NonNull public final Object actionLock = new Object();
    
    @NonNull public final Handler mainHandler;
    @NonNull public final Handler backgroundHandler;
    @NonNull public final ExecutorService executor;
    @NonNull public final TaskQueue queue;
    @NonNull public final TaskEventListener listener;
    @NonNull public final QueueRunnable queuedRunnable = new QueueRunnable();
    @NonNull public final CompletionRunnable completedRunnable = new CompletionRunnable();
    @NonNull public final Action action;
    @Nullable public final TaskStateListener changeListener;
    /**
     * Volatile because run() reads it outside stateLock on a worker thread.
     */
    @NonNull public volatile TaskState state = TaskState.Pending;
    /**
     * Fired after the state listener when a run completes through CompletionRunnable; cancel()
     * does not fire it.
     */
    @Nullable public TaskCompleteCallback callback = null;
    /**
     * Set only for tasks that are not on the UI queue, so that resetState() can cancel a
     * submission to the executor.
     */
    @Nullable public Future future = null;
    
    /**
     * Set by run() but only reported through isSucceeded() once the state is Completed.
     */
    public boolean succeeded = false;
    
    @NonNull
    public static Task create(@NonNull final Handler mainHandler,
                              @NonNull final Handler backgroundHandler,
                              @NonNull final ExecutorService executor,
                              @NonNull final TaskQueue queue,
                              @NonNull final TaskEventListener listener,
                              @NonNull final Action action) {
        return new ManagedTask(mainHandler, backgroundHandler, executor, queue, listener, action, null);
    }
    
    @NonNull
    public static Task createWithListener(@NonNull final Handler mainHandler,
                                          @NonNull final Handler backgroundHandler,
                                          @NonNull final ExecutorService executor,
                                          @NonNull final TaskQueue queue,
                                          @NonNull final TaskEventListener listener,
                                          @NonNull final Action action,
                                          @NonNull final TaskStateListener changeListener) {
        return new ManagedTask(mainHandler, backgroundHandler, executor, queue, listener, action,changeListener);
    }
    
    public ManagedTask(@NonNull final Handler mainHandler,
                       @NonNull final Handler backgroundHandler,
                       @NonNull final ExecutorService executor,
                       @NonNull final TaskQueue queue,
                       @NonNull final TaskEventListener listener,
                       @NonNull final Action action,
                       @Nullable final TaskStateListener changeListener) {
        this.stateLock = action;
        this.mainHandler = mainHandler;
        this.backgroundHandler = backgroundHandler;
        this.executor = executor;
        this.queue = queue;
        this.listener = listener;
        this.action = action;
        this.changeListener = changeListener;
    }
    
    @Override
    public void schedule(final long delayMillis) {
        synchronized (stateLock) {
            // Only a Pending or Completed task can be scheduled; calls while it is Delayed, Queued
            // or Started are ignored. Resetting the action first lets a completed task run again.
            if (isPending() || isCompleted()) {
                action.reset();
                
                // For example, schedule(500) from Pending sets Delayed, and QueueRunnable queues
                // the task 500 ms later. schedule(0) or a negative delay queues it immediately and
                // notifies the listener on the calling thread.
                if (delayMillis <= 0) {
                    state = TaskState.Queued;
                    listener.onTaskQueued(this);
                } else {
                    state = TaskState.Delayed;
                    mainHandler.postDelayed(queuedRunnable, delayMillis);
                }
            }
        }
    }
    
    @Override
    public void execute() {
        synchronized (stateLock) {
            if (isQueued()) {
                // Started must be set before posting, because run() returns at once unless it sees
                // Started.
                state = TaskState.Started;
                
                // UI-queue tasks run on the background handler's looper; all others go to the
                // executor, and their Future is kept for cancellation.
                if (queue == TaskQueue.UI) {
                    backgroundHandler.post(this);
                } else {
                    future = executor.submit(this);
                }
            }
        }
    }
    
    @Override
    public void start() {
        // Same as scheduling with no delay, so it has an effect only from Pending or Completed.
        schedule(0L);
    }
    
    public void resetState() {
        // Removes every pending delivery: the delayed queue step, a posted completion and a
        // UI-queue run. cancel(false) does not interrupt an action that is already running; run()
        // notices the changed state afterwards.
        synchronized (stateLock) {
            state = TaskState.Pending;
            succeeded = false;
            action.reset();
            mainHandler.removeCallbacks(queuedRunnable);
            mainHandler.removeCallbacks(completedRunnable);
            backgroundHandler.removeCallbacks(this);
            
            if (future != null) {
                future.cancel(false);
                future = null;
            }
        }
    }
    
    @Override
    public void cancel() {
        synchronized (stateLock) {
            // A Completed task is left alone. The completion reported here comes directly from the
            // calling thread and skips the state listener and the callback.
            if (isPending() || isDelayed() || isQueued() || isStarted()) {
                resetState();
                state = TaskState.Completed;
                listener.onTaskCompleted(this);
            }
        }
    }
    
    @Override
    public boolean isQueued() {
        return state == TaskState.Queued;
    }
    
    public boolean isCompleted() {
        return state == TaskState.Completed;
    }
    
    public boolean isDelayed() {
        return state == TaskState.Delayed;
    }
    
    public boolean isStarted() {
        return state == TaskState.Started;
    }
    
    public boolean isPending() {
        return state == TaskState.Pending;
    }
    
    @Override
    @NonNull
    public TaskQueue getQueue() {
        return queue;
    }
    
    @Override
    public void run() {
        // Guards against a run that was already dequeued when the task was cancelled or reset.
        if (!isStarted()) {
            return;
        }
        
        try {
            synchronized (actionLock) {
                action.doAction();
                
                // If cancel() ran during the action, the run is dropped and no completion is
                // posted, because cancel() has already reported one.
                if (!isStarted()) {
                    return;
                }
                
                succeeded = true;
            }
        } catch (final TaskFailedException ignore) {
            succeeded = false;
        } catch (final Throwable throwable) {
            succeeded = false;
            // Any other throwable is also treated as a failure, and it is forwarded to the
            // listener as an uncaught error on the worker thread.
            listener.onUncaughtError(Thread.currentThread(), throwable);
        }
        
        mainHandler.post(completedRunnable);
    }
    
    public boolean isSucceeded() {
        synchronized (stateLock) {
            // Returns false until CompletionRunnable has set Completed, even if run() has already
            // set succeeded.
            return isCompleted() && succeeded;
        }
    }
    
    @AnyThread
    public final class CompletionRunnable
            implements Runnable
    {
        public CompletionRunnable() {}
        
        @Override
        public void run() {
            synchronized (stateLock) {
                // A task that was cancelled after run() posted this runnable is no longer Started,
                // so its completion is not reported twice.
                if (!isStarted()) {
                    return;
                }
                
                // Set before the listeners run, so isSucceeded() below already sees Completed and
                // returns the result of the run.
                state = TaskState.Completed;
                
                if (changeListener != null) {
                    changeListener.onTaskFinished(isSucceeded(), ManagedTask.this);
                }
                
                if (callback != null) {
                    callback.onFinished();
                }
                
                listener.onTaskCompleted(ManagedTask.this);
            }
        }
    }
    
    @AnyThread
    public final class QueueRunnable
            implements Runnable
    {
        public QueueRunnable() {}
        
        @Override
        public void run() {
            synchronized (stateLock) {
                // A task that was cancelled or reset during the delay is no longer Delayed and
                // stays where it is.
                if (isDelayed()) {
                    state = TaskState.Queued;
                    listener.onTaskQueued(ManagedTask.this);
                }
            }
        }
    }
}
