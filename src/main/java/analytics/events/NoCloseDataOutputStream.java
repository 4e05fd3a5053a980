/*
 * Wraps an output stream for binary writes, but ignores close so the caller's underlying stream
 * stays open.
 */
package analytics.events;

import java.io.DataOutputStream;
import java.io.OutputStream;

public final class NoCloseDataOutputStream extends DataOutputStream {

    public NoCloseDataOutputStream(Payload.PayloadSerializer payloadSerializer, OutputStream outputStream) {
        super(outputStream);
    }

    @Override
    public final void close() {
        // do nothing
    }
}
