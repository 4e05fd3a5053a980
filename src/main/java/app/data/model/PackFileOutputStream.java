/*
 * Splits a written byte stream into entries whose headers ZipEntryReader parses. Non-empty file
 * entries stream into files under targetDir; metadata and other entries go to the PackCallback.
 * remaining and bytesWritten track progress in the current entry, and a new header is parsed only
 * when both are zero.
 */
package app.data.model;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public final class PackFileOutputStream extends OutputStream {
    public final File targetDir;
    public final PackCallback callback;
    public final ZipEntryReader chunkReader;
    public FileOutputStream currentStream;
    public EntryRecord currentEntry;
    public long remaining;
    public long bytesWritten;

    public PackFileOutputStream(final File targetDir, final PackCallback callback) {
        this.chunkReader = new ZipEntryReader();
        this.targetDir = targetDir;
        this.callback = callback;
    }

    /**
     * Rejects entry paths that resolve outside baseDir; the appended separator keeps a base of
     * /data/a from matching /data/ab/x.
     */
    private static File resolveEntryFile(final File baseDir, final String entryPath) throws IOException {
        final File dest = new File(baseDir, entryPath);
        String basePath = baseDir.getCanonicalPath();
        if (!basePath.endsWith(File.separator)) {
            basePath += File.separator;
        }
        if (!dest.getCanonicalPath().startsWith(basePath)) {
            throw new IOException("Entry path is outside of the target directory: " + entryPath);
        }
        return dest;
    }

    @Override
    public final void write(final int n) throws IOException {
        this.write(new byte[]{(byte)n});
    }

    @Override
    public final void write(final byte[] array) throws IOException {
        this.write(array, 0, array.length);
    }

    @Override
    public final void write(final byte[] array, int index, int length) throws IOException {
        // One call may end one entry and start the next; each pass consumes header or payload
        // bytes until length reaches zero.
        while (length > 0) {
            if (this.remaining == 0L && this.bytesWritten == 0L) {
                final int entryData = this.chunkReader.readEntryData(array, index, length);
                // -1 means the reader took no complete header from this data, so the call stops
                // here.
                if (entryData == -1) {
                    break;
                }
                index += entryData;
                length -= entryData;
                this.currentEntry = this.chunkReader.toPackRecord();
                // Metadata keeps remaining at 0 and sets bytesWritten to the header data length,
                // so no new header is parsed and later bytes are written right after that data.
                if (this.currentEntry.isMetadata()) {
                    this.remaining = 0L;
                    this.callback.writeMetadata(this.currentEntry.getData(), this.currentEntry.getData().length);
                    this.bytesWritten = (long)this.currentEntry.getData().length;
                }
                else if (this.currentEntry.isFile() && !this.currentEntry.isEmpty()) {
                    this.callback.startFile(this.currentEntry.getData());
                    final File dest = resolveEntryFile(this.targetDir, this.currentEntry.getPath());
                    dest.getParentFile().mkdirs();
                    this.remaining = this.currentEntry.getSize();
                    this.currentStream = new FileOutputStream(dest);
                }
                else {
                    this.callback.writeMetadata(this.currentEntry.getData(), this.currentEntry.getData().length);
                    this.remaining = this.currentEntry.getSize();
                }
            }
            // Empty entries take no payload bytes; the loop goes back to the header check.
            if (this.currentEntry.isEmpty()) {
                continue;
            }
            int min;
            if (this.currentEntry.isMetadata()) {
                this.callback.writeAt(this.bytesWritten, array, index, length);
                this.bytesWritten += length;
                min = length;
            }
            else if (this.currentEntry.isFile()) {
                // Capping at remaining leaves the rest for the next header: 100 bytes with 30
                // remaining writes 30, closes the file and leaves 70.
                min = (int)Math.min(length, this.remaining);
                this.currentStream.write(array, index, min);
                this.remaining -= min;
                if (this.remaining == 0L) {
                    this.currentStream.close();
                }
            }
            else {
                min = (int)Math.min(length, this.remaining);
                // The offset follows the header data: with 10 bytes of data, size 50 and remaining
                // 50 it is 10; after 20 more bytes it is 30.
                this.callback.writeAt(this.currentEntry.getData().length + this.currentEntry.getSize() - this.remaining, array, index, min);
                this.remaining -= min;
            }
            index += min;
            length -= min;
        }
    }
}
