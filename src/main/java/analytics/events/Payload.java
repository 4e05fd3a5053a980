/*
 * Holds two optional byte arrays, a boolean and an int, and converts them to and from a binary
 * stream. The serializer writes the flag, then each array as an int length plus bytes (zero for
 * null), then the tag; reading takes the fields in that same order. Both directions use
 * non-closing wrappers so the stream remains usable afterwards.
 */
package analytics.events;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class Payload {

    public final byte[] primaryData;
    public final boolean flag;
    public final byte[] secondaryData;
    public final int tag;

    /**
     * Stores both arrays by reference, so later changes to the caller's arrays show through this
     * payload.
     */
    public Payload(byte[] secondaryData, byte[] primaryData, boolean flag, int tag) {
        this.primaryData = primaryData;
        this.secondaryData = secondaryData;
        this.flag = flag;
        this.tag = tag;
    }

    public static final class PayloadSerializer implements StreamSerializer {

        @Override
        public final Object readObject(final InputStream source) throws IOException {
            if (source == null) {
                return null;
            }
            final DataInputStream dis = new NoCloseDataInputStream(this, source);
            final boolean b = dis.readBoolean();
            int len = dis.readInt();
            final byte[] pd;
            // A length of zero or below gives null, so an empty array written by writeObject reads
            // back as null.
            if (len > 0) {
                pd = readBytes(dis, len);
            } else {
                pd = null;
            }
            final byte[] sd;
            len = dis.readInt();
            if (len > 0) {
                sd = readBytes(dis, len);
            } else {
                sd = null;
            }
            return new Payload(sd, pd, b, dis.readInt());
        }

        private static byte[] readBytes(final DataInputStream in, final int len) throws IOException {
            // Reads through a buffer of at most 8192 bytes, so a large declared length is not
            // allocated up front; len 20000 reads 8192, 8192, then 3616.
            final byte[] chunk = new byte[Math.min(len, 8192)];
            final ByteArrayOutputStream out = new ByteArrayOutputStream(chunk.length);
            int remaining = len;
            while (remaining > 0) {
                final int n = Math.min(remaining, chunk.length);
                in.readFully(chunk, 0, n);
                out.write(chunk, 0, n);
                remaining -= n;
            }
            return out.toByteArray();
        }

        @Override
        public final void writeObject(final OutputStream target, final Object dto) throws IOException {

            final Payload payload = (Payload) dto;

            if (target == null) {
                return;
            }

            if (payload == null) {
                return;
            }

            final DataOutputStream dos = new NoCloseDataOutputStream(this, target);

            dos.writeBoolean(payload.flag);

            if (payload.primaryData == null) {
                dos.writeInt(0);
            } else {
                dos.writeInt(payload.primaryData.length);
                dos.write(payload.primaryData);
            }

            if (payload.secondaryData == null) {
                dos.writeInt(0);
            } else {
                dos.writeInt(payload.secondaryData.length);
                dos.write(payload.secondaryData);
            }
            dos.writeInt(payload.tag);
            dos.flush();
        }
    }
}
