package app.data.model;

import app.update.service.Supplier;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

/**
 * Extracts one chunk of a slice into the pack's files; a slice's chunks come in order and share
 * one output stream, and the last one checks the slice's hash.
 */
public final class TaskDispatcher {

    public final SessionStore sessionStore;
    public final SessionStorage storage;
    public final Supplier<AssetPackServiceCallback> service;
    public final ProgressTracker progressTracker;
    public final Map<String, PackFileOutputStream> outputs = new HashMap<>();
    public final Map<String, MessageDigest> digests = new HashMap<>();

    public TaskDispatcher(SessionStore sessionStore, SessionStorage storage,
                          Supplier<AssetPackServiceCallback> service, ProgressTracker progressTracker) {
        this.sessionStore = sessionStore;
        this.storage = storage;
        this.service = service;
        this.progressTracker = progressTracker;
    }

    public final void handle(SliceTask task) throws IOException, NoSuchAlgorithmException {
        SessionEntry entry = sessionStore.runLocked(() -> sessionStore.getSessionOrThrow(task.version));
        int appVersionCode = entry.appVersionCode;
        long packVersion = entry.packInfo.packVersion;
        if (task.mode != 0) {
            throw new StorageException("Compressed slices are not extracted: " + task.path, task.version);
        }
        String key = task.version + "/" + task.path;
        if (!outputs.containsKey(key)) {
            File metadata = storage.getMetadataFile(task.label, appVersionCode, packVersion);
            metadata.mkdirs();
            outputs.put(key, new PackFileOutputStream(storage.getPackFile(task.label, appVersionCode, packVersion),
                    new PackCallback(new File(metadata, task.path))));
            digests.put(key, MessageDigest.getInstance("SHA-256"));
        }
        PackFileOutputStream output = outputs.get(key);
        MessageDigest digest = digests.get(key);
        byte[] buffer = new byte[16384];
        try (InputStream in = task.stream) {
            int read;
            while ((read = in.read(buffer)) != -1) {
                output.write(buffer, 0, read);
                digest.update(buffer, 0, read);
            }
        }
        File marker = storage.getChunkMarker(task.label, appVersionCode, packVersion, task.path, task.sliceIndex);
        marker.getParentFile().mkdirs();
        marker.createNewFile();
        service.get().notifyChunkTransferred(task.version, task.label, task.path, task.sliceIndex);
        progressTracker.updateProgress(task.label, task);
        if (task.isLastSlice()) {
            outputs.remove(key);
            String hash = String.format("%064x", new BigInteger(1, digests.remove(key).digest()));
            String expected = entry.packInfo.slices.get(task.priority).sha256;
            if (expected != null && !expected.equalsIgnoreCase(hash)) {
                throw new StorageException("Hash of slice " + task.path + " does not match.", task.version);
            }
        }
    }
}
