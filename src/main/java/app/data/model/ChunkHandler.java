package app.data.model;

/**
 * Extraction tasks of this kind come from slices in a format the extractor doesn't read (the
 * store is told that no patch format is supported); SliceStore makes none, so one that comes
 * fails its session.
 */
public final class ChunkHandler {

    public final void handle(PackStreamTask task) {
        throw new StorageException("Unsupported extraction task for pack " + task.label, task.version);
    }
}
