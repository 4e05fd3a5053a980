/*
 * Converts between a byte array and raw stream contents with no header or length: reading gathers
 * what IoUtils.copy transfers into an in-memory buffer, and writing emits the array's bytes as
 * they are.
 */
package analytics.events;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class ByteArraySerializer implements Serializer<byte[]> {
  @Override
  public final byte[] readObject(InputStream in) throws IOException {
    if (in == null) {
      return null;
    }
    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
    IoUtils.copy(in, byteArrayOutputStream);
    return byteArrayOutputStream.toByteArray();
  }

  @Override
  public final void writeObject(OutputStream out, byte[] obj) throws IOException {
    if (!(out == null || obj == null)) {
      out.write(obj, 0, obj.length);
    }
  }
}
