/*
 * Runnable posted by CompleteListenerHolder that calls onComplete on the executor's thread while
 * holding the holder's lock, and skips a null listener.
 */
package tasks.impl;

public final class CompleteNotifier implements Runnable {

	public final CompleteListenerHolder holder;
	public final Task task;

	public CompleteNotifier(CompleteListenerHolder holder, Task task) {
		this.holder = holder;
		this.task = task;
	}

	@Override
	public final void run() {
		synchronized (CompleteListenerHolder.getLock(holder)) {
			if (CompleteListenerHolder.getListener(holder) != null) {
				CompleteListenerHolder.getListener(holder).onComplete(this.task);
			}
		}
	}
}
