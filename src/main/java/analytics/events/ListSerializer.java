/*
 * Encodes a list as a four-byte big-endian element count followed by each element, written by the
 * delegate serializer on the same stream; reading takes the count, then asks the delegate for that
 * many elements in turn.
 */
package analytics.events;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public final class ListSerializer<T> implements Serializer {

    public Serializer<T> delegate;

    public ListSerializer(Serializer<T> serializer) {
        this.delegate = serializer;
    }

    @Override
    public final Object readObject(InputStream inputStream) throws IOException {
        if (inputStream == null) {
            return null;
        }
        int i = 0;
        int readInt = new NonClosingDataInputStream(this, inputStream).readInt();
        List arrayList = new ArrayList(readInt);
        while (i < readInt) {
            T readObject = this.delegate.readObject(inputStream);
            // A null element means the delegate could not decode one, so the read fails rather
            // than returning a short list.
            if (readObject == null) {
                throw new IOException("Missing record.");
            }
            arrayList.add(readObject);
            i++;
        }
        return arrayList;
    }

    @Override
    public final void writeObject(OutputStream outputStream, Object obj) throws IOException {
        List list = (List) obj;
        if (outputStream != null) {
            DataOutputStream nonClosingDataOutputStream = new NonClosingDataOutputStream(this, outputStream);
            int i = 0;
            // A null list is written as count 0 and reads back as an empty list; three elements
            // give 00 00 00 03 followed by three delegate encodings.
            int size = list != null ? list.size() : 0;
            nonClosingDataOutputStream.writeInt(size);
            while (i < size) {
                this.delegate.writeObject(outputStream, (T) list.get(i));
                i++;
            }
            nonClosingDataOutputStream.flush();
        }
    }
}
