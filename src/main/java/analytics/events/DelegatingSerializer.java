/*
 * Wraps another serializer and forwards reads and writes to it, with null guards so that a missing
 * delegate, stream or object yields null or a silent no-op instead of reaching the delegate.
 */
package analytics.events;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class DelegatingSerializer<ObjectType>
    implements Serializer<ObjectType> {

  public final Serializer<ObjectType> delegate;

  public DelegatingSerializer(Serializer<ObjectType> serializer) {
    this.delegate = serializer;
  }

  @Override
  public ObjectType readObject(InputStream in) throws IOException {
    if (this.delegate == null || in == null) {
      return null;
    }
    return this.delegate.readObject(in);
  }

  @Override
  public void writeObject(OutputStream out, ObjectType obj) throws IOException {
    if (!(this.delegate == null || out == null || obj == null)) {
      this.delegate.writeObject(out, obj);
    }
  }
}
