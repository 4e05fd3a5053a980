package analytics.events;

import java.io.DataOutputStream;
import java.io.OutputStream;

/**
 * close() does nothing, so closing this wrapper leaves the caller's stream open.
 */
public final class NonClosingDataOutputStream extends DataOutputStream {
    public NonClosingDataOutputStream(ListSerializer listSerializer, OutputStream out) {
        super(out);
    }

    @Override
    public final void close() {
    }
}
