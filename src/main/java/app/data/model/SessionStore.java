/*
 * Keeps an in-memory table of extraction sessions, keyed by session id and built from Bundles
 * whose per-pack and per-slice keys come from BundleKeys. A bundle for an unknown id creates a
 * SessionEntry with its PackInfo, slices and chunk flags. A bundle for a known id either updates
 * status and chunk availability or, when SessionStatus reports it stale, replays a callback
 * matching the stored status. Cancellation, completion and deletion move the pack status and then
 * clear storage, delete pack files or reset the cleaner. Many public entry points wrap their work
 * in a task run by runLocked, which holds one shared ReentrantLock while the task runs; the map
 * itself is a plain HashMap with no locking of its own.
 */
package app.data.model;

import app.update.service.BundleKeys;
import app.update.service.PlayCoreLogger;
import app.update.service.Provider;
import app.update.service.Supplier;

import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.locks.ReentrantLock;

public final class SessionStore {
    public static final PlayCoreLogger logger = new PlayCoreLogger("ExtractorSessionStoreView");

    /**
     * Keys are the bundle's "session_id" values; id 0 is never stored, because
     * createOrUpdateSession returns before inserting it.
     */
    public final Map<Integer, SessionEntry> sessions;
    /**
     * Shared by runLocked and by acquireLock/releaseLock, so outside callers can hold the same
     * lock across several calls.
     */
    public final ReentrantLock lock;
    public final SessionStorage storage;
    /**
     * Supplier.get() is called at each notification, not once at construction.
     */
    public final Supplier<AssetPackServiceCallback> listenerProvider;
    public final ProgressTracker cleaner;
    public final Supplier<Executor> executorProvider;

    public SessionStore(
            SessionStorage storage,
            Supplier<AssetPackServiceCallback> listenerProvider,
            ProgressTracker cleaner,
            Supplier<Executor> executorProvider) {
        this.storage = storage;
        this.listenerProvider = listenerProvider;
        this.cleaner = cleaner;
        this.executorProvider = executorProvider;
        this.sessions = new HashMap<>();
        this.lock = new ReentrantLock();
    }

    /**
     * Only the first pack name is used: for ["a","b"] the result is "a". A missing or empty list
     * raises StorageException.
     */
    public static String getPackName(Bundle bundle) {
        List names = bundle.getStringArrayList("pack_names");
        if (names == null || names.isEmpty()) {
            throw new StorageException("Session without pack received.");
        }
        return (String) names.get(0);
    }

    /**
     * Lets the for loops below iterate over bundle lists that may be absent without a null check.
     */
    public static <T> List<T> emptyIfNull(List<T> list) {
        return list == null ? Collections.emptyList() : list;
    }

    /**
     * For each requested pack, keeps the entry with the highest session id. With ids 3 and 7 for
     * pack "p", 3 beats the -1 start value and then 7 replaces it. Packs without any session are
     * absent from the result. No lock is taken here.
     */
    public final Map getLatestSessionsForPacks(List packNames) {
        Map latest = new HashMap();
        for (SessionEntry entry : sessions.values()) {
            String packName = entry.packInfo.packName;
            if (packNames.contains(packName)) {
                SessionEntry existing = (SessionEntry) latest.get(packName);
                int existingId = existing == null ? -1 : existing.sessionId;
                if (existingId < entry.sessionId) {
                    latest.put(packName, entry);
                }
            }
        }
        return latest;
    }

    public final void acquireLock() {
        this.lock.lock();
    }

    public final void releaseLock() {
        this.lock.unlock();
    }

    /**
     * Returns the live map, not a copy, so changes made through it affect the store.
     */
    public final Map<Integer, SessionEntry> getSessions() {
        return this.sessions;
    }

    public final boolean processSessionBundle(Bundle bundle) {
        return (Boolean) runLocked(new BundleTask(this, bundle, null));
    }

    public final void setPackProgress(String packName, int status, long progress) {
        runLocked(new DeliverTask(this, packName, status, progress));
    }

    public final boolean processSessionBundleAsync(Bundle bundle) {
        return (Boolean) runLocked(new BundleTask(this, bundle));
    }

    public final void handleSessionCancel(int sessionId) {
        runLocked(new DeferredAction(this, sessionId, null));
    }

    /**
     * Builds a pack-to-status result: 8 for a pack with no session, otherwise the entry's status
     * after any cancel. A duplicate name is processed a second time against the status the first
     * pass left.
     */
    public final Map cancelPacks(List packNames) {
        Map sessionsByPack = getSessionsByPack(packNames);
        Map statuses = new HashMap();
        for (String packName : (List<String>) packNames) {
            SessionEntry entry = (SessionEntry) sessionsByPack.get(packName);
            if (entry == null) {
                statuses.put(packName, 8);
            } else {
                if (SessionStatus.canBeCancelled(entry.packInfo.status)) {
                    try {
                        // Status is set to 6 before the executor and cleaner run, so it stays 6
                        // even when the catch below logs a StorageException.
                        entry.packInfo.status = 6;
                        this.executorProvider.get().execute(new PageLoadTask(this, entry));
                        this.cleaner.reset(packName);
                    } catch (StorageException exc) {
                        logger.warn(
                                "Session %d with pack %s does not exist, no need to cancel.",
                                entry.sessionId, packName);
                    }
                }
                statuses.put(packName, entry.packInfo.status);
            }
        }
        return statuses;
    }

    /**
     * Returns FALSE only for a known session whose status is 6. Id 0 and unknown ids give TRUE
     * before getPackName runs, so those bundles may lack pack names.
     */
    public final Boolean checkSessionStatus(Bundle bundle) {
        int sessionId = bundle.getInt("session_id");
        if (sessionId == 0) {
            return Boolean.TRUE;
        }
        if (!this.sessions.containsKey(sessionId)) {
            return Boolean.TRUE;
        }
        SessionEntry entry = (SessionEntry) this.sessions.get(sessionId);
        if (entry.packInfo.status == 6) {
            return Boolean.FALSE;
        }
        String packName = getPackName(bundle);
        // Bundle.getInt yields 0 when the key is missing, and that 0 is then compared as the
        // requested status.
        int requestedStatus = bundle.getInt(BundleKeys.packKey("status", packName));
        return Boolean.valueOf(!SessionStatus.isStaleUpdate(entry.packInfo.status, requestedStatus));
    }

    /**
     * Returns FALSE only for session id 0; all other paths return TRUE, even when a stale update
     * changes nothing.
     */
    public final Boolean createOrUpdateSession(Bundle bundle) {
        int sessionId = bundle.getInt("session_id");
        if (sessionId == 0) {
            return Boolean.FALSE;
        }
        if (this.sessions.containsKey(sessionId)) {
            SessionEntry entry = getSessionOrThrow(sessionId);
            String packName = entry.packInfo.packName;
            int requestedStatus = bundle.getInt(BundleKeys.packKey("status", packName));
            // A stale update leaves the stored status as it is. Status 4, 5 or 6 triggers the
            // matching listener call, and any other status does nothing.
            if (SessionStatus.isStaleUpdate(entry.packInfo.status, requestedStatus)) {
                logger.info(
                        "Found stale update for session %s with status %d.",
                        Integer.valueOf(sessionId), entry.packInfo.status);
                int existingStatus = entry.packInfo.status;
                if (existingStatus == 4) {
                    ((AssetPackServiceCallback) this.listenerProvider.get())
                            .notifyModuleCompleted(sessionId, packName);
                } else if (existingStatus == 5) {
                    ((AssetPackServiceCallback) this.listenerProvider.get())
                            .notifySessionFailed(sessionId);
                } else if (existingStatus == 6) {
                    ((AssetPackServiceCallback) this.listenerProvider.get())
                            .cancelDownloads(java.util.Arrays.asList(packName));
                }
            } else {
                // A non-stale status overwrites the stored one. A terminal status also schedules
                // the session's deferred handling and resets the pack's tracker.
                entry.packInfo.status = requestedStatus;
                if (SessionStatus.isTerminal(requestedStatus)) {
                    handleSessionCancel(sessionId);
                    this.cleaner.reset(entry.packInfo.packName);
                } else {
                    // Chunk flags are only ever set true here, never cleared. An intent's position
                    // in the list picks the chunk at the same position, so the list must not be
                    // longer than the slice's chunk list.
                    for (Slice slice : entry.packInfo.slices) {
                        String key = BundleKeys.sliceKey(
                                "chunk_intents", entry.packInfo.packName, slice.name);
                        List chunkIntents = bundle.getParcelableArrayList(key);
                        if (chunkIntents != null) {
                            for (int i = 0; i < chunkIntents.size(); i++) {
                                // Unlike creation, which only needs a non-null intent, this update
                                // also requires the intent to carry data.
                                if (chunkIntents.get(i) != null
                                        && ((Intent) chunkIntents.get(i)).getData() != null) {
                                    slice.chunks.get(i).available = true;
                                }
                            }
                        }
                    }
                }
            }
        } else {
            // Missing keys fall back to Bundle defaults (0, or null for lists and strings). Absent
            // slice ids produce a pack with no slices.
            String packName = getPackName(bundle);
            long packVersion = bundle.getLong(BundleKeys.packKey("pack_version", packName));
            int status = bundle.getInt(BundleKeys.packKey("status", packName));
            long totalBytes =
                    bundle.getLong(BundleKeys.packKey("total_bytes_to_download", packName));
            List<String> sliceIds = bundle.getStringArrayList(BundleKeys.packKey("slice_ids", packName));
            List slices = new ArrayList();
            for (String sliceName : emptyIfNull(sliceIds)) {
                String key = BundleKeys.sliceKey("chunk_intents", packName, sliceName);
                List<Intent> chunkIntents = bundle.getParcelableArrayList(key);
                List chunkStates = new ArrayList();
                for (Intent intent : emptyIfNull(chunkIntents)) {
                    // Each chunk starts available exactly when its intent is non-null, so a null
                    // element stays a placeholder with the flag false.
                    chunkStates.add(new ChunkState(intent != null));
                }
                String sha256 =
                        bundle.getString(
                                BundleKeys.sliceKey("uncompressed_hash_sha256", packName, sliceName));
                long uncompressedSize =
                        bundle.getLong(BundleKeys.sliceKey("uncompressed_size", packName, sliceName));
                int patchFormat =
                        bundle.getInt(
                                BundleKeys.sliceKey("patch_format", packName, sliceName), 0);
                Slice slice;
                // The two formats exclude each other. For patch_format 2 the slice gets
                // compression 0 and patch 2, and the compression key is never read. Otherwise
                // patch is 0 and compression is read, defaulting to 0.
                if (patchFormat != 0) {
                    slice =
                            new Slice(
                                    sliceName,
                                    sha256,
                                    uncompressedSize,
                                    chunkStates,
                                    0,
                                    patchFormat);
                } else {
                    int compressionFormat =
                            bundle.getInt(
                                    BundleKeys.sliceKey(
                                            "compression_format", packName, sliceName),
                                    0);
                    slice =
                            new Slice(
                                    sliceName,
                                    sha256,
                                    uncompressedSize,
                                    chunkStates,
                                    compressionFormat,
                                    0);
                }
                slices.add(slice);
            }
            PackInfo packInfo = new PackInfo(packName, packVersion, status, totalBytes, slices);
            // Stored with the entry because deleteSession passes it to storage alongside the pack
            // version.
            int appVersionCode = bundle.getInt("app_version_code");
            this.sessions.put(
                    sessionId,
                    new SessionEntry(sessionId, appVersionCode, packInfo));
        }
        return Boolean.TRUE;
    }

    public final void completePack(String packName, int appVersionCode, long packVersion) {
        Map latest = getSessionsByPack(java.util.Arrays.asList(packName));
        SessionEntry entry = (SessionEntry) latest.get(packName);
        // Only logs; execution continues to clear the pack and, for a tracked session, set status 4.
        if (entry == null || SessionStatus.isTerminal(entry.packInfo.status)) {
            logger.error(
                    String.format(
                            "Could not find pack %s while trying to complete it", packName));
        }
        // Runs even when no session was found or its status was terminal. Only the status update
        // below depends on an entry existing.
        this.storage.clearPack(packName, appVersionCode, packVersion);
        if (entry != null) {
            entry.packInfo.status = 4;
        }
    }

    /**
     * Throws for unknown ids and for non-terminal sessions. Otherwise it always clears the pack.
     */
    public final void deleteSession(int sessionId) {
        SessionEntry entry = getSessionOrThrow(sessionId);
        if (!SessionStatus.isTerminal(entry.packInfo.status)) {
            throw new StorageException(
                    String.format(
                            "Could not safely delete session %d because it is not in a terminal state.",
                            sessionId),
                    sessionId);
        }
        this.storage.clearPack(
                entry.packInfo.packName, entry.appVersionCode, entry.packInfo.packVersion);
        int status = entry.packInfo.status;
        // Only statuses 5 and 6, the values markSessionFailed and cancelPacks assign, also delete
        // pack files. Status 4 keeps them.
        if (status != 5 && status != 6) {
            return;
        }
        this.storage.deletePackFiles(
                entry.packInfo.packName, entry.appVersionCode, entry.packInfo.packVersion);
    }

    public final void markSessionFailed(int sessionId) {
        // Throws StorageException for an unknown id. No lock is taken here.
        getSessionOrThrow(sessionId).packInfo.status = 5;
    }

    public final void cancelSession(int sessionId) {
        runLocked(new DeferredAction(this, sessionId));
    }

    public final Map<String, SessionEntry> getSessionsByPack(List<String> packNames) {
        return (Map) runLocked(new ListProvider(this, packNames, null));
    }

    /**
     * The exception carries the session id along with the message.
     */
    public final SessionEntry getSessionOrThrow(int sessionId) {
        SessionEntry entry = (SessionEntry) this.sessions.get(sessionId);
        if (entry == null) {
            throw new StorageException(
                    String.format(
                            "Could not find session %d while trying to get it", sessionId),
                    sessionId);
        }
        return entry;
    }

    /**
     * The finally block releases the lock even when the provider throws. Because the lock is
     * reentrant, a task already running here can call runLocked again on the same thread without
     * blocking itself.
     */
    public final <T> T runLocked(Provider<T> provider) {
        try {
            acquireLock();
            return (T) provider.get();
        } finally {
            releaseLock();
        }
    }
}
