package analytics.events;

import java.io.DataInputStream;
import java.io.InputStream;

/**
 * close() does nothing, so closing this wrapper leaves the caller's stream open.
 */
public final class NonClosingDataInputStream extends DataInputStream {
    public NonClosingDataInputStream(ListSerializer listSerializer, InputStream input) {
        super(input);
    }

    @Override
    public final void close() {
    }
}
