/*
 * Unbinds a BinderConnection from its service and resets its binding, service and connection
 * fields. It does this only while a service is set.
 */
package app.update.service;

public final class UnbindTask extends TaskRunnable {

   public final BinderConnection owner;

   // ИНИЦИАЛИЗАЦИЯ

   public UnbindTask(BinderConnection host) {
      this.owner = host;
   }

   // ЗАПУСК

   @Override
   public final void doWork() {
      // Уже отстыковались, либо нечего отстыковывать
      if (BinderConnection.getService(this.owner) == null)
         return;

      BinderConnection.getLogger(this.owner).debug("Unbind from service.");
      BinderConnection.getContext(this.owner).unbindService(BinderConnection.getConnection(this.owner));
      // Fields are cleared only after unbindService, because that call still needs the connection
      // that clearConnection removes.
      BinderConnection.clearBinding(this.owner);
      BinderConnection.setService(this.owner, null);
      BinderConnection.clearConnection(this.owner);
   }
}
