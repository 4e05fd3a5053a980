/*
 * Queued work that sends one keep-alive call and routes the reply to KeepAliveCallback, which may
 * schedule the next call. A RemoteException is logged and fails callback.
 */
package app.data.model;

import app.update.service.TaskRunnable;
import tasks.impl.TaskCompletionSource;

import android.os.RemoteException;

public final class KeepAliveRequest extends TaskRunnable {
    public final AssetPackServiceImpl manager;
    public final TaskCompletionSource callback;

    public KeepAliveRequest(AssetPackServiceImpl assets, TaskCompletionSource task, TaskCompletionSource callback) {
        super(task);
        this.manager = assets;
        this.callback = callback;
    }

    @Override
    public final void doWork() {
        try {
            // The call goes through getKeepAliveService rather than getService, so it uses a
            // different binding than the chunk, module and session notifications.
            AssetPackServiceImpl
                    .getKeepAliveService(manager).getBoundService()
                    .keepAlive(
                            AssetPackServiceImpl.getPackageName(manager),
                            AssetPackServiceImpl.createBundle(),
                            new KeepAliveCallback(manager, callback));
        } catch (RemoteException e) {
            // The failure is logged and reported to callback.
            AssetPackServiceImpl.getLogger().error(e, "keepAlive");
            callback.trySetException(new RuntimeException(e));
        }
    }
}
