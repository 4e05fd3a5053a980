/*
 * Queued work that asks the bound asset pack service for a file descriptor for one chunk of a
 * slice, which is identified by session, pack, slice and chunk index. The reply goes to
 * ChunkFileDescriptorCallback, which completes callback with the descriptor, and a RemoteException
 * fails callback instead.
 */
package app.data.model;

import app.update.service.TaskRunnable;
import tasks.impl.TaskCompletionSource;

import android.os.RemoteException;

public final class ChunkFileDescriptorRequest extends TaskRunnable {
    public final AssetPackServiceImpl manager;
    public final String packName;
    public final TaskCompletionSource callback;
    public final String sliceId;
    public final int chunkIndex;
    public final int sessionId;

    /**
     * task is handed to the TaskRunnable base, while callback is the source that later receives
     * either the descriptor or the failure.
     */
    public ChunkFileDescriptorRequest(AssetPackServiceImpl assets, TaskCompletionSource task, int sessionId, String packName, String sliceId, int chunkIndex, TaskCompletionSource callback) {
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
            AssetPackServiceImpl
                    .getService(manager).getBoundService()
                    .getChunkFileDescriptor(
                            AssetPackServiceImpl.getPackageName(manager),
                            AssetPackServiceImpl.createBundle(sessionId, packName, sliceId, chunkIndex),
                            AssetPackServiceImpl.createBundle(),
                            new ChunkFileDescriptorCallback(manager, callback));
        } catch (RemoteException e) {
            AssetPackServiceImpl.getLogger().error(
                    "getChunkFileDescriptor(%s, %s, %d, session=%d)",
                    packName, sliceId, chunkIndex, sessionId);
            // Wrapping the checked RemoteException in a RuntimeException lets the failure reach
            // whoever waits on callback.
            callback.trySetException(new RuntimeException(e));
        }
    }
}
