package app.data.model;

import app.update.service.TaskRunnable;
import tasks.impl.TaskCompletionSource;

import android.os.RemoteException;

import java.util.List;
import java.util.Map;

/** Asks the service for the session states of the installed packs. */
public final class SyncPacksRequest extends TaskRunnable {

    public final AssetPackServiceImpl manager;
    public final Map<String, Long> packVersions;
    public final TaskCompletionSource<List<String>> callback;

    public SyncPacksRequest(AssetPackServiceImpl assets, TaskCompletionSource<List<String>> task,
                            Map<String, Long> packVersions, TaskCompletionSource<List<String>> callback) {
        super(task);
        this.manager = assets;
        this.packVersions = packVersions;
        this.callback = callback;
    }

    @Override
    public final void doWork() {
        try {
            AssetPackServiceImpl.getService(manager).getBoundService().getSessionStates(
                    AssetPackServiceImpl.getPackageName(manager),
                    AssetPackServiceImpl.createInstalledModulesBundle(packVersions),
                    new PackNamesCallback(manager, callback));
        } catch (RemoteException e) {
            AssetPackServiceImpl.getLogger().error(e, "syncPacks");
            callback.trySetException(new RuntimeException(e));
        }
    }
}
