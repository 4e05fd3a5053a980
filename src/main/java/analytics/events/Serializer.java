/*
 * Contract for turning one object into stream bytes and reading it back.
 */
package analytics.events;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public interface Serializer<ObjectType> {

  ObjectType readObject(InputStream in) throws IOException;

  void writeObject(OutputStream out, ObjectType obj) throws IOException;
}
