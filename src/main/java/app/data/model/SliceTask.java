/*
 * Describes one slice of a pack's data: its Tag version and id, source stream, mode, offset, path,
 * block size, priority and total size, plus a zero-based sliceIndex counted against sliceCount,
 * which isLastSlice and ProgressTracker use.
 */
package app.data.model;

import java.io.InputStream;

public final class SliceTask extends Tag {
    public final String path;
    public final int mode;
    public final long offset;
    public final int blockSize;
    public final int sliceIndex;
    public final int sliceCount;
    public final long totalSize;
    public final int priority;
    public final InputStream stream;

    public SliceTask(int version, String sliceId, int mode, long offset, String path,
                     int blockSize, int sliceIndex, int sliceCount, long totalSize, int priority, InputStream stream) {
        super(version, sliceId);
        this.mode = mode;
        this.offset = offset;
        this.path = path;
        this.blockSize = blockSize;
        this.sliceIndex = sliceIndex;
        this.sliceCount = sliceCount;
        this.totalSize = totalSize;
        this.priority = priority;
        this.stream = stream;
    }

    /**
     * True only when sliceIndex equals sliceCount - 1, for example index 3 of 4.
     */
    public boolean isLastSlice() {
        return sliceIndex + 1 == sliceCount;
    }
}
