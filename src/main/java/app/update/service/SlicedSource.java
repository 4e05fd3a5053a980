/*
 * Read-only window onto another Source, given by a start and length that are clamped into the
 * underlying source's range. Reads are delegated to the wrapped source, and close leaves the
 * wrapped source open.
 */
package app.update.service;

import java.io.IOException;
import java.io.InputStream;

public final class SlicedSource extends Source {

    public SlicedSource(Source source, long start, long length) {
        this.source = source;
        // Example: source size 100, start 90, length 20 gives end 100 and size 10.
        this.start = clampOffset(start);
        this.end = clampOffset(this.start + length);
    }

    @Override
    public final InputStream openStream(long offset, long length) throws IOException {
        // The slice reads from its own start plus the requested offset, clamped.
        long clampOffset = clampOffset(this.start + offset);
        return this.source.openStream(clampOffset, clampOffset(clampOffset + length) - clampOffset);
    }

    @Override
    public final long size() {
        return this.end - this.start;
    }

    @Override
    public void close() throws IOException {
    }

    public long clampOffset(long offset) {
        return offset < 0 ? 0 : offset > this.source.size() ? this.source.size() : offset;
    }

    public final Source source;
    public final long start;
    public final long end;
}
