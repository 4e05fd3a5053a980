/*
 * Resets the connection held by a ServiceConnectionImpl: it unlinks the death recipient, clears
 * the service, then clears the binding. It has no completion source, so exceptions from these
 * steps are discarded.
 */
package app.update.service;

public final class DisconnectTask extends TaskRunnable {

	public final ServiceConnectionImpl owner;

	// ИНИЦИАЛИЗАЦИЯ

	public DisconnectTask(ServiceConnectionImpl host) {
		this.owner = host;
	}

	// ЗАПУСК

	@Override
   public final void doWork() {
      BinderConnection.unlinkToDeath(this.owner.connection);
      BinderConnection.setService(this.owner.connection, null);
      BinderConnection.clearBinding(this.owner.connection);
   }
}
