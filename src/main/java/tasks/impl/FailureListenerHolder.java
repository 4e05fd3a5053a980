/*
 * Queue entry for an OnFailureListener that ignores successful tasks on dispatch and otherwise
 * posts a FailureNotifier to its executor. It shares its lock with that notifier through the
 * static accessors.
 */
package tasks.impl;

import androidx.annotation.Nullable;

import java.util.concurrent.Executor;

public final class FailureListenerHolder<ResultT> implements Dispatchable<ResultT> {

	public final Executor executor;
	@Nullable
	public final OnFailureListener listener;
	public final Object lock = new Object();

	public FailureListenerHolder(Executor executor, OnFailureListener listener) {
		this.executor = executor;
		this.listener = listener;
	}

	public static Object getLock(FailureListenerHolder failureListenerHolder) {
		return failureListenerHolder.lock;
	}

	public static OnFailureListener getListener(FailureListenerHolder failureListenerHolder) {
		return failureListenerHolder.listener;
	}

	@Override
	public final void dispatch(Task<ResultT> task) {
		// isSuccessful is false for a failed task, so only those go on to be posted here.
		if (!task.isSuccessful()) {
			synchronized (this.lock) {
				if (this.listener == null) {
					return;
				}
			}
			this.executor.execute(new FailureNotifier(this, task));
		}
	}
}
