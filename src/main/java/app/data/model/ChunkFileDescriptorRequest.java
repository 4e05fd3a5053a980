package app.data.model;

import app.update.service.TaskRunnable;
import tasks.impl.CompletionSource;

import android.os.RemoteException;

public final class ChunkFileDescriptorRequest extends TaskRunnable {
    public final AssetPackServiceImpl manager;
    public final String packName;
    public final CompletionSource callback;
    public final String sliceId;
    public final int chunkIndex;
    public final int sessionId;

    public ChunkFileDescriptorRequest(AssetPackServiceImpl assets, CompletionSource task, int sessionId, String packName, String sliceId, int chunkIndex, CompletionSource callback) {
        this.manager = assets;
        this.sessionId = sessionId;
        this.packName = packName;
        this.sliceId = sliceId;
        this.chunkIndex = chunkIndex;
        this.callback = callback;
        super(task);
    }

    /**
     * Asks the remote service for one chunk's descriptor. ChunkFileDescriptorCallback completes
     * callback with it.
     */
    @Override
    public final void doWork() {
        try {
            AssetPackServiceImpl
                    .getService(manager).getServiceInterface()
                    .getChunkFileDescriptor(
                            AssetPackServiceImpl.getPackageName(manager),
                            AssetPackServiceImpl.createChunkBundle(sessionId, packName, sliceId, chunkIndex),
                            AssetPackServiceImpl.createBundle(),
                            new ChunkFileDescriptorCallback(manager, callback));
        } catch (RemoteException e) {
            // Logs the request's coordinates rather than the exception, then fails callback so its
            // task ends with the wrapped RemoteException.
            AssetPackServiceImpl.getLogger().logError(
                    "getChunkFileDescriptor(%s, %s, %d, session=%d)",
                    packName, sliceId, chunkIndex, sessionId);
            callback.trySetException(new RuntimeException(e));
        }
    }
}
