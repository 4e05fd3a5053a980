/*
 * Queue entry that hands a finished task to an OnCompleteListener whatever its outcome, by posting
 * a CompleteNotifier to its executor. The notifier reads the listener and this holder's lock
 * through the static accessors.
 */
package tasks.impl;

import androidx.annotation.Nullable;

import java.util.concurrent.Executor;

public final class CompleteListenerHolder<ResultT> implements Dispatchable<ResultT> {

	public final Executor executor;
	@Nullable
	public final OnCompleteListener<ResultT> listener;
	public final Object lock = new Object();

	public CompleteListenerHolder(Executor executor, OnCompleteListener<ResultT> listener) {
		this.executor = executor;
		this.listener = listener;
	}

	public static Object getLock(CompleteListenerHolder completeListenerHolder) {
		return completeListenerHolder.lock;
	}

	public static OnCompleteListener getListener(CompleteListenerHolder completeListenerHolder) {
		return completeListenerHolder.listener;
	}

	@Override
	public final void dispatch(Task<ResultT> task) {
		// A null listener makes dispatch a no-op, so nothing is posted to the executor.
		synchronized (this.lock) {
			if (this.listener == null) {
				return;
			}
		}
		this.executor.execute(new CompleteNotifier(this, task));
	}
}
