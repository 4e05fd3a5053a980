/*
 * Runnable posted by SuccessListenerHolder that passes the task's getResult value to a non-null
 * OnSuccessListener, running on the executor's thread under the holder's lock.
 */
package tasks.impl;

public final class SuccessNotifier implements Runnable {

	public final SuccessListenerHolder holder;
	public final Task task;

	public SuccessNotifier(SuccessListenerHolder holder, Task task) {
		this.holder = holder;
		this.task = task;
	}

	@Override
	public final void run() {
		synchronized (SuccessListenerHolder.getLock(holder)) {
			if (SuccessListenerHolder.getListener(holder) != null) {
				SuccessListenerHolder.getListener(holder).onSuccess(this.task.getResult());
			}
		}
	}
}
