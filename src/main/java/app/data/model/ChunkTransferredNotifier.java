package app.data.model;

import app.update.service.TaskRunnable;
import tasks.impl.CompletionSource;

import android.os.RemoteException;

public final class ChunkTransferredNotifier extends TaskRunnable {
    public final AssetPackServiceImpl manager;
    public final String packName;
    public final CompletionSource callback;
    public final String sliceId;
    public final int chunkIndex;
    public final int sessionId;

    public ChunkTransferredNotifier(AssetPackServiceImpl assets, CompletionSource task, int sessionId, String packName, String sliceId, int chunkIndex, CompletionSource callback) {
        this.manager = assets;
        this.sessionId = sessionId;
        this.packName = packName;
        this.sliceId = sliceId;
        this.chunkIndex = chunkIndex;
        this.callback = callback;
        super(task);
    }

    @Override
    public final void doWork() {
        try {
            AssetPackServiceImpl
                    .getService(manager).getServiceInterface()
                    .notifyChunkTransferred(
                            AssetPackServiceImpl.getPackageName(manager),
                            AssetPackServiceImpl.createChunkBundle(sessionId, packName, sliceId, chunkIndex),
                            AssetPackServiceImpl.createBundle(),
                            new AdRuleHelper<>(manager, callback, (char[]) null));
        } catch (RemoteException e) {
            // The failure is only logged; unlike the file descriptor request, callback is left
            // untouched here.
            AssetPackServiceImpl.getLogger().logException(e, "notifyChunkTransferred");
        }
    }
}
