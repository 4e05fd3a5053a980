package app.data.model;

import androidx.annotation.Nullable;

import java.util.Arrays;

/**
 * Reads the local file header of ZIP entries from chunks of data.
 *
 * A header can be split among several chunks, so it is buffered until it is complete, and the reader keeps its
 * internal state between calls.
 */
public final class ZipEntryReader {
	/**
	 * Buffer holding the header of the entry being read.
	 */
	public byte[] buffer;
	/**
	 * The number of bytes stored in the buffer.
	 */
	public int filled;
	/**
	 * Whether the buffered data doesn't start with a local file header signature.
	 */
	public boolean invalidHeader;
	/**
	 * The end of the header, computed from the fixed header size and the name and extra field lengths.
	 */
	public int headerEnd;
	/**
	 * The current value for the expected compression size. We read this from the header's byte array.
	 */
	public long compressedSize;
	/**
	 * The compression method, read from the header's byte array.
	 */
	public int method;
	/**
	 * The length of the name of the entry we're processing, we read this from the header's byte array.
	 */
	public int nameLength;
	/**
	 * The signature read from the first 4 bytes of the buffered data, or -1 if it hasn't been read yet.
	 */
	public long signature;
	/**
	 * The name of the entry.
	 */
	@Nullable
	public String entryName;

	public ZipEntryReader() {
		this.buffer = new byte[4096];
		resetState();
	}

	/**
	 * Takes bytes from src into the header buffer. Returns how many were taken, leaving the rest
	 * for the caller, or -1 when all of len was taken and the header is still incomplete; call
	 * again with more data.
	 */
	public final int readEntryData(byte[] src, int off, int len) {
		// 30 is the size of the fixed part of a local file header.
		int headerRead = fillBuffer(30, src, off, len);
		if (headerRead == -1) {
			return -1;
		}

		if (signature == -1) {
			signature = ByteReader.readUInt32(buffer, 0);

			// 0x04034b50, the little-endian ZIP local file header signature "PK\3\4".
			if (signature != 67324752L) {
				/* Not a local file header; only its fixed-size part is buffered and no field is read from it. */
				invalidHeader = true;
			} else {
				invalidHeader = false;

				// Offsets follow the local file header layout: method at 8, compressed size at 18,
				// name and extra lengths at 26 and 28.
				compressedSize = ByteReader.readUInt32(buffer, 18);
				method = ByteReader.readUInt16(buffer, 8);
				nameLength = ByteReader.readUInt16(buffer, 26);
				int extraLength = ByteReader.readUInt16(buffer, 28);
				// A 10-byte name and 4-byte extra field give headerEnd 44.
				headerEnd = nameLength + 30 + extraLength;

				/* If we don't have enough left in the buffer, we increase its size, in powers of 2, and copy everything
				 * over.
				 */
				if (buffer.length < headerEnd) {
					// Doubling from 4096: headerEnd 9000 grows the buffer to 16384. The largest
					// headerEnd, 30 + 65535 + 65535, needs 262144.
					int newLength = buffer.length;
					do {
						newLength += newLength;
					} while (newLength < headerEnd);
					buffer = Arrays.copyOf(buffer, newLength);
				}
			}
		}

		// Continues after the bytes used for the fixed part. For an invalid header headerEnd stays
		// 30, so nothing more is taken.
		int statsRead = fillBuffer(headerEnd, src, off + headerRead, len - headerRead);
		if (statsRead == -1) {
			return -1;
		}
		int bytesRead = headerRead + statsRead;

		if (!invalidHeader && entryName == null) {
			// Decoded once per header, using the platform default charset.
			entryName = new String(buffer, 30, nameLength);
		}
		return bytesRead;
	}

	/**
	 * While incomplete, returns a partial copy and keeps the state; a complete header resets the
	 * reader for the next entry.
	 */
	public final EntryRecord toPackRecord() {
		if (filled < headerEnd) {
			/* The header isn't complete yet; return what has been buffered so far. */
			return EntryRecord.of(entryName, compressedSize, method, true,
					Arrays.copyOf(buffer, filled), invalidHeader);
		} else {
			/* Otherwise, return the complete header and reset the state. */
			EntryRecord record;
			record = EntryRecord.of(entryName, compressedSize, method, false,
					Arrays.copyOf(buffer, headerEnd), invalidHeader);
			resetState();
			return record;
		}
	}

	public final int getHeaderEnd() {
		return headerEnd;
	}

	public final void resetState() {
		filled = 0;
		signature = -1;
		invalidHeader = false;
		headerEnd = 30;
		compressedSize = -1;
		method = -1;
		nameLength = -1;
		entryName = null;
	}

	/**
	 * Copies at most expected - filled bytes. Returns the count copied, 0 if already full, or -1
	 * if still short.
	 */
	public final int fillBuffer(int expected, byte[] src, int off, int remaining) {
		int read = 0;
		if (filled < expected) {
			read = Math.min(remaining, expected - filled);
			System.arraycopy(src, off, buffer, filled, read);
			filled += read;
			if (filled < expected) {
				return -1;
			}
		}
		return read;
	}
}
