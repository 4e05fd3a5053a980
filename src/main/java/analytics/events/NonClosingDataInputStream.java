/*
 * DataInputStream whose close does nothing, so a caller can wrap a shared stream to read one
 * object without closing it.
 */
package analytics.events;

import java.io.DataInputStream;
import java.io.InputStream;

public final class NonClosingDataInputStream extends DataInputStream {

    NonClosingDataInputStream( SenderBlock.SenderBlockSerializer senderBlockSerializer, InputStream inputStream ) {
        super( inputStream );
    }

    public NonClosingDataInputStream( ListSerializer listSerializer, InputStream inputStream ) {
        super( inputStream );
    }

    // override to disable close
    @Override
    public void close() {
    }
}
