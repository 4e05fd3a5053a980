package analytics.events;

import android.os.FileObserver;

import java.io.File;

/**
 * Tells the listener about each file closed after writing in the watched directory.
 */
public final class FileChangeWatcher extends FileObserver {

    public final FileChangeListener listener;

    public FileChangeWatcher(File dir, FileChangeListener listener) {
        super(dir, CLOSE_WRITE);
        this.listener = listener;
    }

    public FileChangeWatcher(String path, FileChangeListener listener) {
        super(path, CLOSE_WRITE);
        this.listener = listener;
    }

    @Override
    public void onEvent(int event, String path) {
        if (path != null) {
            listener.onFileChanged(path);
        }
    }
}
