package app.update.service;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

/**
 * Moves connect and disconnect onto the connection's handler thread; on connect the queued tasks
 * run in order.
 */
public final class ServiceConnectionImpl implements ServiceConnection {

	public final BinderConnection connection;

	public ServiceConnectionImpl(BinderConnection connection) {
		this.connection = connection;
	}

	@Override
	public final void onServiceConnected(ComponentName name, IBinder binder) {
		BinderConnection.getLogger(connection).info("ServiceConnectionImpl.onServiceConnected(%s)", name);
		BinderConnection.schedule(connection, new TaskRunnable() {
			@Override
			public void doWork() {
				BinderConnection.setService(connection, (android.os.IInterface) BinderConnection.getInterfaceFactory(connection).fromBinder(binder));
				BinderConnection.linkToDeath(connection);
				BinderConnection.clearBinding(connection);
				for (Object task : BinderConnection.getPendingTasks(connection)) {
					((Runnable) task).run();
				}
				BinderConnection.getPendingTasks(connection).clear();
			}
		});
	}

	@Override
	public final void onServiceDisconnected(ComponentName name) {
		BinderConnection.getLogger(connection).info("ServiceConnectionImpl.onServiceDisconnected(%s)", name);
		BinderConnection.schedule(connection, new DisconnectTask(this));
	}
}
