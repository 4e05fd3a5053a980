package app.data.model;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Keeps a slice's ZIP headers and central directory in its metadata file, next to the extracted
 * files; writeAt places bytes relative to the record last started.
 */
public final class PackCallback {

    public final File file;
    public long recordStart;

    public PackCallback(File file) {
        this.file = file;
    }

    public final void writeMetadata(byte[] data, int length) throws IOException {
        try (RandomAccessFile out = new RandomAccessFile(file, "rw")) {
            recordStart = out.length();
            out.seek(recordStart);
            out.write(data, 0, length);
        }
    }

    public final void startFile(byte[] header) throws IOException {
        writeMetadata(header, header.length);
    }

    public final void writeAt(long offset, byte[] data, int index, int length) throws IOException {
        try (RandomAccessFile out = new RandomAccessFile(file, "rw")) {
            out.seek(recordStart + offset);
            out.write(data, index, length);
        }
    }
}
