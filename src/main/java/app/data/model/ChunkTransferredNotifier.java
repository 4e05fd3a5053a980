/*
 * Queued work that tells the bound asset pack service that one chunk of a slice has been
 * transferred. It builds the same session, pack, slice and chunk index bundle as the descriptor
 * request. A plain ServiceCallback carries the reply to callback, and if the remote call throws,
 * callback fails with the wrapped RemoteException.
 */
package app.data.model;

import app.update.service.TaskRunnable;
import tasks.impl.TaskCompletionSource;

import android.os.RemoteException;

public final class ChunkTransferredNotifier extends TaskRunnable {
    public final AssetPackServiceImpl manager;
    public final String packName;
    public final TaskCompletionSource callback;
    public final String sliceId;
    public final int chunkIndex;
    public final int sessionId;

    /**
     * The argument order matches ChunkFileDescriptorRequest, so both requests are built from the
     * same chunk coordinates.
     */
    public ChunkTransferredNotifier(AssetPackServiceImpl assets, TaskCompletionSource task, int sessionId, String packName, String sliceId, int chunkIndex, TaskCompletionSource callback) {
        super(task);
        this.manager = assets;
        this.sessionId = sessionId;
        this.packName = packName;
        this.sliceId = sliceId;
        this.chunkIndex = chunkIndex;
        this.callback = callback;
    }

    @Override
    public final void doWork() {
        try {
            // A generic ServiceCallback is used because, unlike the descriptor request, this
            // notification reads no field from the reply here.
            AssetPackServiceImpl
                    .getService(manager).getBoundService()
                    .notifyChunkTransferred(
                            AssetPackServiceImpl.getPackageName(manager),
                            AssetPackServiceImpl.createBundle(sessionId, packName, sliceId, chunkIndex),
                            AssetPackServiceImpl.createBundle(),
                            new ServiceCallback<>(manager, callback));
        } catch (RemoteException e) {
            // The failure is logged and, like the file descriptor request, reported to callback.
            AssetPackServiceImpl.getLogger().error(e, "notifyChunkTransferred");
            callback.trySetException(new RuntimeException(e));
        }
    }
}
