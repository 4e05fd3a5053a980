/*
 * Presents a sequence of files as one continuous InputStream, reading each file to its end before
 * opening the next. The constructor opens the first file at once, and a null current stream means
 * every file is used up or the stream was closed.
 */
package app.data.model;

import androidx.annotation.Nullable;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Objects;

public final class PackFileStream extends InputStream {
	public final Enumeration<File> files;

	@Nullable
	public InputStream current;

	public PackFileStream(Enumeration<File> files) throws IOException {
		this.files = files;
		advanceStream();
	}

	/**
	 * Closes the finished file before opening the next, so at most one file handle is open at a
	 * time.
	 */
	public final void advanceStream() throws IOException {
		if (current != null) {
			current.close();
		}
		current = files.hasMoreElements() ? new FileInputStream(files.nextElement()) : null;
	}

	@Override
	public final void close() throws IOException {
		super.close();
		if (current != null) {
			current.close();
			current = null;
		}
	}

	@Override
	public final int read() throws IOException {
		while (current != null) {
			int result = current.read();
			if (result == -1) {
				advanceStream();
			} else {
				return result;
			}
		}
		return -1;
	}

	@Override
	public final int read(byte[] buf, int off, int len) throws IOException {
		if (current == null) {
			return -1;
		}

		Objects.requireNonNull(buf);
		if (off < 0 || len < 0 || len > buf.length - off) {
			throw new IndexOutOfBoundsException();
		}
		if (len == 0) {
			return 0;
		}

		do {
			int read = current.read(buf, off, len);
			if (read > 0) {
				return read;
			}
			advanceStream();
		} while (current != null);
		return -1;
	}
}
