/*
 * DataOutputStream whose close does nothing, so one object can be written into a shared stream
 * without closing it.
 */
package analytics.events;

import java.io.DataOutputStream;
import java.io.OutputStream;

public final class NonClosingDataOutputStream extends DataOutputStream {

    NonClosingDataOutputStream( SenderBlock.SenderBlockSerializer senderBlockSerializer, OutputStream outputStream ) {
        super( outputStream );
    }

    public NonClosingDataOutputStream( ListSerializer listSerializer, OutputStream outputStream ) {
        super( outputStream );
    }

    // override to disable close
    @Override
    public void close() {
    }
}
