/*
 * Wraps an input stream for binary reads, but ignores close so the caller's underlying stream
 * stays open.
 */
package analytics.events;

import java.io.DataInputStream;
import java.io.InputStream;

public final class NoCloseDataInputStream extends DataInputStream {

    public NoCloseDataInputStream(Payload.PayloadSerializer payloadSerializer, InputStream inputStream) {
        super(inputStream);
    }

    @Override
    public final void close() {
        // do nothing
    }
}
