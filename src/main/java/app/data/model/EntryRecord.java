package app.data.model;

/**
 * A ZIP local header read from a slice: a file with its stored size, or, where the data is not a
 * local header (the archive's central directory), metadata.
 */
public final class EntryRecord {

    public final String name;
    public final long size;
    public final int method;
    public final boolean partial;
    public final byte[] data;
    public final boolean metadata;

    public EntryRecord(String name, long size, int method, boolean partial, byte[] data, boolean metadata) {
        this.name = name;
        this.size = size;
        this.method = method;
        this.partial = partial;
        this.data = data;
        this.metadata = metadata;
    }

    public static EntryRecord of(String name, long size, int method, boolean partial, byte[] data, boolean metadata) {
        return new EntryRecord(name, size, method, partial, data, metadata);
    }

    public final byte[] getData() {
        return data;
    }

    public final String getPath() {
        return name;
    }

    public final long getSize() {
        return size;
    }

    public final boolean isEmpty() {
        return size == 0;
    }

    public final boolean isFile() {
        return !metadata && name != null && !name.endsWith("/");
    }

    public final boolean isMetadata() {
        return metadata;
    }
}
