/*
 * Runnable posted by FailureListenerHolder that passes the task's exception to a non-null
 * OnFailureListener, running on the executor's thread under the holder's lock.
 */
package tasks.impl;

public final class FailureNotifier implements Runnable {

	public final FailureListenerHolder holder;
	public final Task task;

	public FailureNotifier(FailureListenerHolder holder, Task task) {
		this.holder = holder;
		this.task = task;
	}

	@Override
	public final void run() {
		synchronized (FailureListenerHolder.getLock(holder)) {
			if (FailureListenerHolder.getListener(holder) != null) {
				FailureListenerHolder.getListener(holder).onFailure(this.task.getException());
			}
		}
	}
}
