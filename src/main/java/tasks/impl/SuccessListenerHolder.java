/*
 * Queue entry for an OnSuccessListener that skips tasks that are not successful on dispatch and
 * otherwise posts a SuccessNotifier to its executor. It shares its lock with that notifier through
 * the static accessors.
 */
package tasks.impl;

import androidx.annotation.Nullable;

import java.util.concurrent.Executor;

public final class SuccessListenerHolder<ResultT> implements Dispatchable<ResultT> {

	public final Executor executor;
	@Nullable
	public final OnSuccessListener<? super ResultT> listener;
	public final Object lock = new Object();

	public SuccessListenerHolder(Executor executor, OnSuccessListener<? super ResultT> listener) {
		this.executor = executor;
		this.listener = listener;
	}

	public static Object getLock(SuccessListenerHolder successListenerHolder) {
		return successListenerHolder.lock;
	}

	public static OnSuccessListener getListener(SuccessListenerHolder successListenerHolder) {
		return successListenerHolder.listener;
	}

	@Override
	public final void dispatch(Task<ResultT> task) {
		if (task.isSuccessful()) {
			synchronized (this.lock) {
				if (this.listener == null) {
					return;
				}
			}
			this.executor.execute(new SuccessNotifier(this, task));
		}
	}
}
