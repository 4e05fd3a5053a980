package app.data.model;

import java.util.List;

/** One slice of a pack: an archive downloaded in chunks, with the hash of its whole content. */
public final class Slice {

    public final String name;
    public final String sha256;
    public final long uncompressedSize;
    public final List<ChunkState> chunks;
    public final int compressionFormat;
    public final int patchFormat;

    public Slice(String name, String sha256, long uncompressedSize, List<ChunkState> chunks, int compressionFormat, int patchFormat) {
        this.name = name;
        this.sha256 = sha256;
        this.uncompressedSize = uncompressedSize;
        this.chunks = chunks;
        this.compressionFormat = compressionFormat;
        this.patchFormat = patchFormat;
    }
}
