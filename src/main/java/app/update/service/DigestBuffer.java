package app.update.service;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.security.MessageDigest;

/** Feeds regions of a {@code ByteBuffer} into message digests. */
public final class DigestBuffer implements DigestUpdater {

    public final ByteBuffer buffer;

    public DigestBuffer(ByteBuffer buffer) {
        // the slice shares the content but keeps its own position and limit
        this.buffer = buffer.slice();
    }

    @Override
    public final void updateDigests(MessageDigest[] digests, long offset, int size) throws IOException {
        ByteBuffer flipOfView;
        // The shared buffer's position and limit are changed here. The lock keeps the setting and
        // the slicing together when threads call this at once.
        synchronized (buffer) {
            // The limit goes first, so a region past the last call's limit is not refused.
            ((Buffer) buffer).limit((int) offset + size);
            ((Buffer) buffer).position((int) offset);

            // With offset 10 and size 5, the view covers bytes 10 to 14 of the wrapped buffer.
            flipOfView = buffer.slice();
        }

        // Each update consumes the view up to its limit, so its position is reset before every
        // digest.
        for (MessageDigest md : digests) {
            ((Buffer) flipOfView).position(0);
            md.update(flipOfView);
        }
    }

    @Override
    public final long getSize() {
        return buffer.capacity();
    }
}
