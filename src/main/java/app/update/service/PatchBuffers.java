/*
 * Immutable holder for one patch step's old buffer with its offset and size, the expected new
 * size, and the new buffer. The static accessors return these fields from a given instance.
 */
package app.update.service;

import java.nio.ByteBuffer;

public final class PatchBuffers {

    /**
     * Arguments run old buffer, old offset, old size, new size, then newBuffer last, so the two
     * buffers are not adjacent.
     */
    public PatchBuffers(
            ByteBuffer oldBuffer, long oldOffset, long oldSize, long newSize, ByteBuffer newBuffer) {
        this.oldBuffer = oldBuffer;
        this.oldOffset = oldOffset;
        this.oldSize = oldSize;
        this.newSize = newSize;
        this.newBuffer = newBuffer;
    }

    
    public static ByteBuffer getOldBuffer(PatchBuffers patchBuffers) {
        return patchBuffers.oldBuffer;
    }

    
    public static long getOldOffset(PatchBuffers patchBuffers) {
        return patchBuffers.oldOffset;
    }

    
    public static long getOldSize(PatchBuffers patchBuffers) {
        return patchBuffers.oldSize;
    }

    
    public static long getNewSize(PatchBuffers patchBuffers) {
        return patchBuffers.newSize;
    }

    
    public static ByteBuffer getNewBuffer(PatchBuffers patchBuffers) {
        return patchBuffers.newBuffer;
    }

    public final ByteBuffer oldBuffer;
    public final long oldOffset;
    public final long oldSize;
    public final long newSize;
    public final ByteBuffer newBuffer;
}
