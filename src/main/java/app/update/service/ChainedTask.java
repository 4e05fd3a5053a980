/*
 * When run, this task passes the next task and its owning connection to
 * BinderConnection.bindIfNeeded. Any exception thrown there is reported to the completion source
 * given at construction.
 */
package app.update.service;

import tasks.impl.TaskCompletionSource;

public final class ChainedTask extends TaskRunnable {

	public final BinderConnection owner;
	public final TaskRunnable next;

   // ИНИЦИАЛИЗАЦИЯ

   public ChainedTask(BinderConnection host, TaskCompletionSource completion, TaskRunnable next) {
		super(completion);
		this.owner = host;
		this.next = next;
	}

   // ЗАПУСК

   @Override
   public final void doWork() {
      BinderConnection.bindIfNeeded(this.owner, this.next);
   }
}
