package analytics.events;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * One object kept in one file, gzip-compressed behind a signature and version header.
 */
public final class FileBlockStore<T> {

    public final File file;
    public final Serializer<T> serializer;

    public FileBlockStore(File file, String signature, int version, BlockStoreFactory<T> factory) {
        this.file = file;
        this.serializer = new GzipSerializer<>(new VersionedSerializer<>(signature, version, factory));
    }

    public T read() {
        if (!file.exists()) {
            return null;
        }
        FileInputStream in = null;
        try {
            in = new FileInputStream(file);
            return serializer.readObject(in);
        } catch (IOException e) {
            FlurryLog.logErrorWithThrowable("FileBlockStore", "Error reading " + file, e);
            return null;
        } finally {
            IoUtils.closeQuietly(in);
        }
    }

    public boolean write(T object) {
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            serializer.writeObject(out, object);
            return true;
        } catch (IOException e) {
            FlurryLog.logErrorWithThrowable("FileBlockStore", "Error writing " + file, e);
            return false;
        } finally {
            IoUtils.closeQuietly(out);
        }
    }

    public boolean delete() {
        return file.delete();
    }
}
