/*
 * Feeds a byte range of a file channel into message digests by memory-mapping it read-only.
 * Offsets passed to updateDigests are relative to the region's start, and getSize reports the
 * region length.
 */
package app.update.service;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;

public final class MappedFileRegion implements DigestUpdater {

    public MappedFileRegion(FileChannel fileChannel, long startOffset, long size) {
        this.channel = fileChannel;
        this.offset = startOffset;
        this.length = size;
    }

    @Override
    public void updateDigests(MessageDigest[] digests, long offset, int length)
            throws IOException {
        MappedByteBuffer buffer = this.channel.map(FileChannel.MapMode.READ_ONLY,
                this.offset + offset, length);
        buffer.load();
        // Each digest update consumes the buffer up to its limit, so the position is reset to give
        // every digest the same bytes.
        for (MessageDigest digest : digests) {
            ((Buffer) buffer).position(0);
            digest.update(buffer);
        }
    }

    @Override
    public long getSize() {
        return this.length;
    }

    public final FileChannel channel;
    public final long offset;
    public final long length;
}
