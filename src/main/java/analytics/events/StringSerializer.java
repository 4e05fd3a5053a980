/*
 * Converts a String to and from raw stream bytes with no length prefix: writing emits the UTF-8
 * encoding, and reading turns everything IoUtils.copy transfers into a String.
 */
package analytics.events;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class StringSerializer implements Serializer {
    public StringSerializer() {
    }

    @Override
    public final Object readObject(InputStream inputStream) throws IOException {
        if (inputStream == null) {
            return null;
        }
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        IoUtils.copy(inputStream, byteArrayOutputStream);
        return byteArrayOutputStream.toString();
    }

    @Override
    public final void writeObject(OutputStream outputStream, Object obj) throws IOException {
        String str = (String) obj;
        // A null string or stream writes nothing at all, not even an empty marker.
        if (outputStream != null && str != null) {
            byte[] bytes = str.getBytes("utf-8");
            outputStream.write(bytes, 0, bytes.length);
        }
    }
}
