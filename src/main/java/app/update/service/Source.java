package app.update.service;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;

/**
 * Random-access bytes that can be opened as a stream over a range.
 */
public abstract class Source implements Closeable {

	public abstract long size();

	public abstract InputStream openStream(long offset, long length) throws IOException;

	public final InputStream openStream() throws IOException {
		return openStream(0, size());
	}
}
