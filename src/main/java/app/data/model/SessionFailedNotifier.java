/*
 * Queued work that reports a whole session as failed to the bound asset pack service, with a
 * request bundle that carries only the session id. A plain ServiceCallback delivers the reply to
 * callback, and a RemoteException from the remote call is logged and then fails callback.
 */
package app.data.model;

import app.update.service.TaskRunnable;
import tasks.impl.TaskCompletionSource;

import android.os.RemoteException;

public final class SessionFailedNotifier extends TaskRunnable {
    public final AssetPackServiceImpl manager;
    public final TaskCompletionSource callback;
    public final int sessionId;

    /**
     * task goes to the TaskRunnable base, while callback is completed by the service reply or by
     * the failure, so the two may be different sources.
     */
    public SessionFailedNotifier(AssetPackServiceImpl assets, TaskCompletionSource task, int sessionId, TaskCompletionSource callback) {
        super(task);
        this.manager = assets;
        this.sessionId = sessionId;
        this.callback = callback;
    }

    @Override
    public final void doWork() {
        try {
            AssetPackServiceImpl
                    .getService(manager).getBoundService()
                    .notifySessionFailed(
                            AssetPackServiceImpl.getPackageName(manager),
                            AssetPackServiceImpl.getSessionBundle(sessionId),
                            AssetPackServiceImpl.createBundle(),
                            new ServiceCallback<>(manager, callback));
        } catch (RemoteException e) {
            // The failure is logged and reported to callback.
            AssetPackServiceImpl.getLogger().error(e, "notifySessionFailed");
            callback.trySetException(new RuntimeException(e));
        }
    }
}
