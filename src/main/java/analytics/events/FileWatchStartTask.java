/*
 * Builds a FileChangeWatcher over the completed marker directory and stores it on the processor.
 * It then starts the watcher so changes reach the listener. On Android Q and later the watcher is
 * given a File; on earlier versions it is given the path string.
 */
package analytics.events;

import android.os.Build;

import java.io.File;

/**
 * Starts watching the marker file directory for changes.
 */
public final class FileWatchStartTask extends Task {
    public final FileChangeListener listener;
    public final FileWatchProcessor processor;

    public FileWatchStartTask(FileWatchProcessor processor, FileChangeListener listener) {
        this.processor = processor;
        this.listener = listener;
    }

    @Override
    public final void execute() throws Exception {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            File watchPath = new File(StreamingFiles.completedMarkerPath());
            FileWatchProcessor.setFileObserver(processor, new FileChangeWatcher(watchPath, listener));
        } else {
            FileWatchProcessor.setFileObserver(processor, new FileChangeWatcher(StreamingFiles.completedMarkerPath(), listener));
        }
        FileWatchProcessor.getFileObserver(processor).startWatching();
    }
}
