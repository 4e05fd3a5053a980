package app.data.model;

import app.update.service.TaskRunnable;
import tasks.impl.CompletionSource;

import android.os.RemoteException;

public final class ModuleCompletedNotifier extends TaskRunnable {
    public final AssetPackServiceImpl manager;
    public final int sessionId;
    public final String packName;
    public final CompletionSource callback;
    public final int moduleIndex;

    public ModuleCompletedNotifier(AssetPackServiceImpl assets, CompletionSource task, int sessionId, String packName, CompletionSource callback, int moduleIndex) {
        this.manager = assets;
        this.sessionId = sessionId;
        this.packName = packName;
        this.callback = callback;
        this.moduleIndex = moduleIndex;
        super(task);
    }

    /**
     * moduleIndex is not sent in the request; it is only handed to ModuleCompletedRetryCallback
     * together with the session and pack.
     */
    @Override
    public final void doWork() {
        try {
            AssetPackServiceImpl
                    .getService(manager).getServiceInterface()
                    .notifyModuleCompleted(
                            AssetPackServiceImpl.getPackageName(manager),
                            AssetPackServiceImpl.createModuleNameBundle(sessionId, packName),
                            AssetPackServiceImpl.createBundle(),
                            new ModuleCompletedRetryCallback(manager, callback, sessionId, packName, moduleIndex));
        } catch (RemoteException e) {
            // The failure is only logged, and callback is not completed here.
            AssetPackServiceImpl.getLogger().logException(e, "notifyModuleCompleted");
        }
    }
}
