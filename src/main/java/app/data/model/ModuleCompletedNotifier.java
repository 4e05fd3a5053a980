/*
 * Queued work that tells the bound service that one pack of a session has completed. Unlike the
 * other notifiers, its reply goes to ModuleCompletedRetryCallback. That callback is given the
 * session id, pack name and moduleIndex along with callback, so the reply handling can act on the
 * same module. A RemoteException is logged and fails callback.
 */
package app.data.model;

import app.update.service.TaskRunnable;
import tasks.impl.TaskCompletionSource;

import android.os.RemoteException;

public final class ModuleCompletedNotifier extends TaskRunnable {
    public final AssetPackServiceImpl manager;
    public final int sessionId;
    public final String packName;
    public final TaskCompletionSource callback;
    public final int moduleIndex;

    /**
     * moduleIndex is stored only so it can be passed to the reply callback, because the request
     * bundle is built from the session id and pack name alone.
     */
    public ModuleCompletedNotifier(AssetPackServiceImpl assets, TaskCompletionSource task, int sessionId, String packName, TaskCompletionSource callback, int moduleIndex) {
        super(task);
        this.manager = assets;
        this.sessionId = sessionId;
        this.packName = packName;
        this.callback = callback;
        this.moduleIndex = moduleIndex;
    }

    @Override
    public final void doWork() {
        try {
            // The request uses getModuleBundle instead of the four-field chunk bundle, because the
            // module is named only by session and pack.
            AssetPackServiceImpl
                    .getService(manager).getBoundService()
                    .notifyModuleCompleted(
                            AssetPackServiceImpl.getPackageName(manager),
                            AssetPackServiceImpl.getModuleBundle(sessionId, packName),
                            AssetPackServiceImpl.createBundle(),
                            new ModuleCompletedRetryCallback(manager, callback, sessionId, packName, moduleIndex));
        } catch (RemoteException e) {
            // The failure is logged and reported to callback.
            AssetPackServiceImpl.getLogger().error(e, "notifyModuleCompleted");
            callback.trySetException(new RuntimeException(e));
        }
    }
}
