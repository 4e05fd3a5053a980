/*
 * Frames an object with a signature string and a version number, then hands the body to the
 * serializer the factory builds for that version; on read it checks the signature and builds the
 * serializer from the version found in the stream, so data written under an earlier version is
 * read with that version's serializer.
 */
package analytics.events;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class VersionedSerializer<T> implements Serializer<T> {

  public final String signature;

  public final int version;

  public final BlockStoreFactory<T> factory;

  public VersionedSerializer(String fileSignature, int latestVersion,
      BlockStoreFactory<T> factoryV) {
    signature = fileSignature;
    version = latestVersion;
    this.factory = factoryV;
  }

  @Override
  public final T readObject(InputStream in) throws IOException {
    if (in != null && this.factory != null) {

      // Its close does nothing, so a delegate closing this stream cannot close the caller's input.
      DataInputStream dataInputStream =
          new DataInputStream(in) {
            @Override
            public final void close() {
            }
          };
      String signatureInFile = dataInputStream.readUTF();
      if (!this.signature.equals(signatureInFile)) {
        throw new IOException("Signature: " + signatureInFile + " is invalid");
      }
      int fileVersion = dataInputStream.readInt();
      return this.factory.create(fileVersion).readObject(dataInputStream);
    }
    return null;
  }

  @Override
  public final void writeObject(OutputStream out, T obj) throws IOException {
    if (out != null && this.factory != null) {
      DataOutputStream dataOutputStream =
          new DataOutputStream(out) {
            @Override
            public final void close() {
            }
          };
      dataOutputStream.writeUTF(this.signature);
      // Header example: signature "ab" takes 2 length bytes plus 2 data bytes, then 4 version
      // bytes, 8 bytes in all.
      dataOutputStream.writeInt(this.version);

      this.factory.create(this.version).writeObject(dataOutputStream, obj);
      dataOutputStream.flush();
    }
  }
}
