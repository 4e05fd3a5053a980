package app.data.model;

import app.update.service.TaskRunnable;
import tasks.impl.CompletionSource;

import android.os.RemoteException;

public final class SessionFailedNotifier extends TaskRunnable {
    public final AssetPackServiceImpl manager;
    public final CompletionSource callback;
    public final int sessionId;

    public SessionFailedNotifier(AssetPackServiceImpl assets, CompletionSource task, int sessionId, CompletionSource callback) {
        this.manager = assets;
        this.sessionId = sessionId;
        this.callback = callback;
        super(task);
    }

    /**
     * Reports only the session id, with no pack or chunk data.
     */
    @Override
    public final void doWork() {
        try {
            AssetPackServiceImpl
                    .getService(manager).getServiceInterface()
                    .notifySessionFailed(
                            AssetPackServiceImpl.getPackageName(manager),
                            AssetPackServiceImpl.createSessionIdBundle(sessionId),
                            AssetPackServiceImpl.createBundle(),
                            new AdRuleHelper<>(manager, callback, (int[]) null));
        } catch (RemoteException e) {
            // The failure is only logged, and callback is not completed here.
            AssetPackServiceImpl.getLogger().logException(e, "notifySessionFailed");
        }
    }
}
