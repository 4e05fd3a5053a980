package app.data.model;

import app.update.service.TaskRunnable;
import tasks.impl.CompletionSource;

import android.os.RemoteException;

public final class KeepAliveRequest extends TaskRunnable {
    public final AssetPackServiceImpl manager;
    public final CompletionSource callback;

    public KeepAliveRequest(AssetPackServiceImpl assets, CompletionSource task, CompletionSource callback) {
        this.manager = assets;
        this.callback = callback;
        super(task);
    }

    @Override
    public final void doWork() {
        // Goes through the keep-alive service binding, not the one the other requests use.
        try {
            AssetPackServiceImpl
                    .getKeepAliveService(manager).getServiceInterface()
                    .keepAlive(
                            AssetPackServiceImpl.getPackageName(manager),
                            AssetPackServiceImpl.createBundle(),
                            new KeepAliveCallback(manager, callback));
        } catch (RemoteException e) {
            // The failure is only logged, and callback is not completed here.
            AssetPackServiceImpl.getLogger().logException(e, "keepAlive");
        }
    }
}
