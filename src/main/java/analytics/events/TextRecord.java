/*
 * Wraps one string and supplies a StreamSerializer that reads and writes it as a single
 * DataInput/DataOutput UTF string, through reader and writer wrappers that leave the caller's
 * stream open.
 */
package analytics.events;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class TextRecord {
    public String text;

    /**
     * The byte argument is ignored; it only selects this overload, which runs the no-argument
     * constructor.
     */
    public TextRecord(byte unused) {
        this();
    }

    public TextRecord() {
    }
    public TextRecord(String text) {
        this.text = text;
    }

    public static final class TextRecordSerializer implements StreamSerializer {
        @Override
        public Object readObject(final InputStream stream) throws IOException {
            Object none = null;
            if(stream == null) {
                return none;
            }

            TextRecord record = new TextRecord((byte) 0);
            // readUTF expects the two-byte length prefix that writeUTF emits, so only data written
            // by writeObject reads back, and a stream that ends early throws EOFException.
            record.text = new TextRecordReader(this, stream).readUTF();

            return record;
        }

        @Override
        public void writeObject(final OutputStream stream, final Object object) throws IOException {
            // A non-TextRecord object fails here with ClassCastException before the null checks; a
            // null object casts fine and is skipped below.
            TextRecord record = (TextRecord) object;
            if(stream == null || (record == null)) {
                return;
            }

            TextRecordWriter writer = new TextRecordWriter(this, stream);
            writer.writeUTF(record.text);
            // Needed because the writer's close does nothing, so nothing else would push buffered
            // bytes on to the wrapped stream.
            writer.flush();
        }
    }
}
