/*
 * Holds the pending listener holders for one task and hands each of them the finished task at most
 * once, since flush polls entries off as it goes.
 */
package tasks.impl;

import java.util.ArrayDeque;
import java.util.Queue;

public final class ListenerQueue<ResultT> {

	public final Object lock = new Object();
	public Queue<Dispatchable<ResultT>> queue;
	public boolean flushing;

	public final void add(Dispatchable<ResultT> dispatchable) {
		synchronized (this.lock) {
			if (this.queue == null) {
				this.queue = new ArrayDeque<>();
			}
			this.queue.add(dispatchable);
		}
	}

	// Drains the queue; a flush already in progress also picks up listeners added meanwhile.
	public final void flush(Task<ResultT> task) {
		synchronized (this.lock) {
			if (this.queue == null || this.flushing) {
				return;
			}
			// Only one thread drains at a time, and each dispatch runs outside the queue lock.
			this.flushing = true;
		}
		while (true) {
			Dispatchable<ResultT> dispatchable;
			synchronized (this.lock) {
				dispatchable = this.queue.poll();
				// flushing is cleared in the same locked step that finds the queue empty, so a
				// later add waits for the next flush call.
				if (dispatchable == null) {
					this.flushing = false;
					return;
				}
			}
			dispatchable.dispatch(task);
		}
	}
}
