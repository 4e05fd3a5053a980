package app.data.model;

import app.update.service.Supplier;
import tasks.impl.Tasks;

import android.os.ParcelFileDescriptor;

import java.io.FileInputStream;
import java.util.concurrent.ExecutionException;

/**
 * Finds the next extraction step of the sessions under way: the first chunk not yet extracted,
 * once the store has it and every chunk before it is extracted, or the move of a pack whose chunks
 * are all extracted.
 */
public final class SliceStore {

    public final SessionStore sessionStore;
    public final SessionStorage storage;
    public final Supplier<AssetPackServiceCallback> service;

    public SliceStore(SessionStore sessionStore, SessionStorage storage, Supplier<AssetPackServiceCallback> service) {
        this.sessionStore = sessionStore;
        this.storage = storage;
        this.service = service;
    }

    /** A SliceTask or PackTask, or null when nothing is left to do. */
    public final Object next() {
        SessionEntry found = null;
        int sliceIndex = -1;
        int chunk = -1;
        sessionStore.acquireLock();
        try {
            for (SessionEntry entry : sessionStore.getSessions().values()) {
                PackInfo info = entry.packInfo;
                if (SessionStatus.isTerminal(info.status)) {
                    continue;
                }
                boolean extracted = true;
                for (int s = 0; s < info.slices.size() && chunk < 0; s++) {
                    Slice slice = info.slices.get(s);
                    for (int c = 0; c < slice.chunks.size(); c++) {
                        if (storage.getChunkMarker(info.packName, entry.appVersionCode, info.packVersion, slice.name, c).exists()) {
                            continue;
                        }
                        extracted = false;
                        if (slice.chunks.get(c).available) {
                            sliceIndex = s;
                            chunk = c;
                        }
                        break;
                    }
                }
                if (chunk >= 0) {
                    found = entry;
                    break;
                }
                if (extracted) {
                    return new PackTask(entry.sessionId, info.packName, entry.appVersionCode, info.packVersion);
                }
            }
        } finally {
            sessionStore.releaseLock();
        }
        if (found == null) {
            return null;
        }
        Slice slice = found.packInfo.slices.get(sliceIndex);
        ParcelFileDescriptor descriptor;
        try {
            descriptor = Tasks.await(service.get().getChunkFileDescriptor(found.sessionId, found.packInfo.packName, slice.name, chunk));
        } catch (ExecutionException | InterruptedException e) {
            throw new StorageException("Error opening chunk file descriptor: " + e.getMessage(), found.sessionId);
        }
        return new SliceTask(found.sessionId, found.packInfo.packName, slice.compressionFormat, 0, slice.name, 0,
                chunk, slice.chunks.size(), slice.uncompressedSize, sliceIndex,
                new FileInputStream(descriptor.getFileDescriptor()));
    }
}
