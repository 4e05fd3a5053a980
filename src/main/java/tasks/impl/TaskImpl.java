/*
 * Stores a single outcome, either a result or an exception, and delivers it to listeners through a
 * ListenerQueue. Each completing method sets complete and stores its value under the lock, then
 * flushes the queue outside it. Each add method enqueues a holder and flushes if the task is
 * already complete, so a listener added before or after completion is notified. The set methods
 * are checked against a second completion, while the try methods return false instead.
 */
package tasks.impl;

import app.update.service.Preconditions;

import androidx.annotation.Nullable;

import com.google.android.play.core.tasks.RuntimeExecutionException;

import java.util.concurrent.Executor;

public final class TaskImpl<ResultT> extends Task<ResultT> {

	public final Object lock = new Object();
	public final ListenerQueue<ResultT> listenerQueue = new ListenerQueue<>();
	/**
	 * complete guards both value fields; after a failure, exception is set and result keeps its
	 * default of null.
	 */
	public boolean complete;
	public ResultT result;
	public Exception exception;

	public final void setResult(ResultT result) {
		synchronized (lock) {
			checkNotComplete();
			this.complete = true;
			this.result = result;
		}
		// Flushing after the lock is released means listeners, including ones run inline by
		// DIRECT, run without the task lock held.
		listenerQueue.flush(this);
	}

	@Override
	public final Task<ResultT> addOnCompleteListener(OnCompleteListener<ResultT> listener) {
		this.listenerQueue.add(new CompleteListenerHolder<>(TaskExecutors.MAIN_THREAD, listener));
		// Covers a listener added after completion; before completion the entry waits in the queue
		// for the flush in a set method.
		notifyIfComplete();
		return this;
	}

	@Override
	public final Task<ResultT> addOnFailureListener(OnFailureListener listener) {
		addOnFailureListener(TaskExecutors.MAIN_THREAD, listener);
		return this;
	}

	@Override
	public final Task<ResultT> addOnFailureListener(Executor executor, OnFailureListener listener) {
		listenerQueue.add(new FailureListenerHolder<>(executor, listener));
		notifyIfComplete();
		return this;
	}

	@Override
	public final Task<ResultT> addOnSuccessListener(Executor executor, OnSuccessListener<? super ResultT> listener) {
		listenerQueue.add(new SuccessListenerHolder<>(executor, listener));
		notifyIfComplete();
		return this;
	}

	@Override
	public final ResultT getResult() {
		synchronized (lock) {
			checkIncomplete();
			// A failed task throws a RuntimeExecutionException wrapping the stored exception
			// instead of returning null.
			if (exception != null) {
				throw new RuntimeExecutionException(exception);
			}
			return result;
		}
	}

	@Override
	@Nullable
	public final Exception getException() {
		synchronized (lock) {
			return exception;
		}
	}

	@Override
	public final boolean isComplete() {
		synchronized (lock) {
			return complete;
		}
	}

	@Override
	public final boolean isSuccessful() {
		synchronized (lock) {
			boolean z = complete;
			// For example, after setException(e), complete is true but exception is e, so this
			// returns false.
			if (z && exception == null) {
				return true;
			}
			return false;
		}
	}

	public final boolean trySetResult(ResultT result) {
		synchronized (lock) {
			if (complete) {
				return false;
			}
			complete = true;
			this.result = result;
		}
		listenerQueue.flush(this);
		return true;
	}

	public final void setException(Exception exception) {
		synchronized (lock) {
			checkNotComplete();
			complete = true;
			this.exception = exception;
		}
		listenerQueue.flush(this);
	}

	public final boolean trySetException(Exception exception) {
		synchronized (lock) {
			if (complete) {
				return false;
			}
			complete = true;
			this.exception = exception;
		}
		listenerQueue.flush(this);
		return true;
	}

	public final void checkNotComplete() {
		Preconditions.checkState(!complete, "Task is already complete");
	}

	public final void checkIncomplete() {
		Preconditions.checkState(complete, "Task is not yet complete");
	}

	public final void notifyIfComplete() {
		synchronized (lock) {
			if (!complete) {
				return;
			}
		}
		listenerQueue.flush(this);
	}
}
