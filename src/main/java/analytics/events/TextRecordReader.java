/*
 * Lets TextRecordSerializer.readObject decode with DataInputStream methods over a stream the
 * caller keeps owning.
 */
package analytics.events;

import java.io.DataInputStream;
import java.io.InputStream;

public final class TextRecordReader extends DataInputStream {
    public TextRecordReader(final TextRecord.TextRecordSerializer serializer, final InputStream stream) {
        super(stream);
    }


    // Leaves the wrapped stream open.
    @Override
    public void close() {
    }
}
