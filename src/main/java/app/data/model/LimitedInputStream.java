/*
 * Caps reads from a wrapped stream at a byte budget and returns -1 once the budget is spent.
 */
package app.data.model;

import java.io.IOException;
import java.io.InputStream;

/** An {@link InputStream} view of the first {@code n} bytes of an underlying stream. */
public final class LimitedInputStream extends InputStream {

  public final InputStream delegate;
  public long remaining;

  public LimitedInputStream(InputStream delegate, long n) {
    this.delegate = delegate;
    remaining = n;
  }

  @Override
  public void close() throws IOException {
    super.close();
    delegate.close();
    // Zeroing the budget makes later reads return -1 without touching the closed delegate.
    remaining = 0;
  }

  @Override
  public int read() throws IOException {
    if (remaining <= 0) {
      return -1;
    }

    remaining--;
    return delegate.read();
  }

  @Override
  public int read(byte[] b, int off, int len) throws IOException {
    if (remaining <= 0) {
      return -1;
    }

    // The request is clamped to the budget: with 5 bytes left, a 10-byte request asks the delegate
    // for at most 5.
    len = (int) Math.min(len, remaining);
    int r = delegate.read(b, off, len);
    if (r != -1) {
      remaining -= r;
    }
    return r;
  }
}
