/*
 * Lets TextRecordSerializer.writeObject encode with DataOutputStream methods over a stream the
 * caller keeps owning.
 */
package analytics.events;

import java.io.DataOutputStream;
import java.io.OutputStream;

public final class TextRecordWriter extends DataOutputStream {
    public TextRecordWriter(final TextRecord.TextRecordSerializer serializer, final OutputStream stream) {
        super(stream);
    }

    // Leaves the wrapped stream open.
    @Override
    public void close() {
    }
}
