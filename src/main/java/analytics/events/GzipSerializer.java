/*
 * Adds gzip compression around a wrapped serializer: reads decompress the input before the
 * superclass decodes the object, and writes compress whatever the superclass encodes; a null
 * stream gives null on read and does nothing on write.
 */
package analytics.events;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public final class GzipSerializer<ObjectType> extends DelegatingSerializer<ObjectType> {
    public GzipSerializer(Serializer<ObjectType> serializer) {
        super(serializer);
    }

    @Override
    public final ObjectType readObject(InputStream inputStream) throws IOException {
        if (inputStream != null) {
            GZIPInputStream gzipStream = null;
            try {
                gzipStream = new GZIPInputStream(inputStream);
                return super.readObject(gzipStream);
            } finally {
                // Closing the gzip stream also closes the caller's stream, so that input cannot be
                // read again after this call.
                IoUtils.closeQuietly(gzipStream);
            }
        } else {
            return null;
        }
    }

    @Override
    public final void writeObject(OutputStream outputStream, ObjectType objecttype) throws IOException {
        if (outputStream != null) {
            GZIPOutputStream gzipStream = null;
            try {
                gzipStream = new GZIPOutputStream(outputStream);
                super.writeObject(gzipStream, objecttype);
            } finally {
                // Closing writes the end of the gzip data; without it the output would be cut
                // short.
                IoUtils.closeQuietly(gzipStream);
            }
        }
    }
}
