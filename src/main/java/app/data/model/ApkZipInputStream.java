/*
 * Reads the local entries of a ZIP stream one by one, feeding every header byte to a
 * ZipEntryReader that builds each EntryRecord. getNextEntry drains the previous entry's data,
 * reads the 30-byte fixed header and then the name and extra fields, and sets remainingBytes so
 * read stops at the entry's end. Once the input ends or the central directory is reached, later
 * calls return an empty record with -1 values.
 */
package app.data.model;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

public final class ApkZipInputStream extends FilterInputStream {
  public final ZipEntryReader centralHeaderBuffer = new ZipEntryReader();
  public byte[] buffer = new byte[4096];
  public long remainingBytes;
  public boolean endOfStream = false;
  public boolean reachedCentralDirectory = false;

  public ApkZipInputStream(InputStream in) {
    super(in);
  }

  /** Returns the {@link EntryRecord} of the next entry. */
  public final EntryRecord getNextEntry() throws IOException {
    // Skips whatever the caller left unread of the previous entry, so the next header read starts
    // at the right offset.
    while (remainingBytes > 0) {
      if (read(buffer, 0, buffer.length) == -1) {
        break;
      }
    }

    if (endOfStream || reachedCentralDirectory) {
      return new EntryRecord(null, -1L, -1, false, false, null);
    }

    // Read local file header (except filename and extra fields).
    if (!fillBuffer(30)) {
      endOfStream = true;
      return centralHeaderBuffer.toPackRecord();
    }
    EntryRecord entry = centralHeaderBuffer.toPackRecord();
    if (entry.isCentralDirectory()) {
      reachedCentralDirectory = true;
      return entry;
    }

    if (entry.getCompressedSize() == 4294967295L) {
      throw new ErrorCodeException("Files bigger than 4GiB are not supported.");
    }

    // Read filename and extra fields.
    int dataSize = centralHeaderBuffer.getHeaderEnd() - 30;
    // getHeaderEnd is read once the 30 fixed bytes are in the reader, so subtracting 30 gives the
    // length of the name and extra fields.
    if (dataSize > buffer.length) {
      // Doubles until big enough: with 4096 bytes and 10000 needed, the size goes 8192 and then
      // 16384.
      int newSize = buffer.length * 2;
      while (newSize < dataSize) {
        newSize <<= 1;
      }
      buffer = Arrays.copyOf(buffer, newSize);
    }
    if (!fillBuffer(dataSize)) {
      endOfStream = true;
      return centralHeaderBuffer.toPackRecord();
    }
    entry = centralHeaderBuffer.toPackRecord();
    remainingBytes = entry.getCompressedSize();
    return entry;
  }


  public final boolean isEndOfStream() {
    return endOfStream;
  }

  public final boolean isCentralDirectory() {
    return reachedCentralDirectory;
  }

  public final long getEntryBytesRemaining() {
    return remainingBytes;
  }

  /**
   * Keeps reading while reads come up short. If the input ends first, the reader gets the partial
   * bytes and false is returned.
   */
  public final boolean fillBuffer(int targetSize) throws IOException {
    int bytesRead = readUpTo(buffer, 0, targetSize);
    while (bytesRead != targetSize) {
      int remaining = targetSize - bytesRead;
      int chunk = readUpTo(buffer, bytesRead, remaining);
      if (chunk == 0) {
        centralHeaderBuffer.readEntryData(buffer, 0, bytesRead);
        return false;
      }
      bytesRead += chunk;
    }
    centralHeaderBuffer.readEntryData(buffer, 0, targetSize);
    return true;
  }

  public final int readUpTo(byte[] buffer, int offset, int totalSize) throws IOException {
    // FilterInputStream.read reads the wrapped stream directly and is not capped by remainingBytes
    // as this class's read is, which the header reads rely on; a -1 from it becomes 0 here.
    return Math.max(0, super.read(buffer, offset, totalSize));
  }

    @Override
    public final int read(byte[] b) throws IOException {
      return read(b, 0, b.length);
    }

    @Override
    public final int read(byte[] b, int off, int len) throws IOException {
    if (remainingBytes <= 0 || endOfStream) {
      return -1;
    }
    int bytesRead = readUpTo(b, off, (int) Math.min(remainingBytes, len));
    remainingBytes -= bytesRead;
    // A zero-byte read means the input ran out inside the entry; this call returns 0 and later
    // calls return -1.
    if (bytesRead == 0) {
      endOfStream = true;
      bytesRead = 0;
    }
    return bytesRead;
  }
}
