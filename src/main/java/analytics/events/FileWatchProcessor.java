/*
 * Receives names of changed marker files, resolves them under the completed marker directory and
 * hands the absolute paths of the files that still exist to the StringListCallback. Existence is
 * checked twice. onFileChanged checks before submitting anything, and the submitted task checks
 * again, because a file can disappear before the task runs. fileObserver is created and started by
 * FileWatchStartTask through the static accessors.
 */
package analytics.events;

import com.flurry.sdk.eq;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Watches marker files and passes the paths of the existing ones to the listener.
 * Every operation is submitted as a task to this processor.
 */
public final class FileWatchProcessor
        extends AbstractProcessor implements FileChangeListener {


    public StringListCallback listener;
    public FileChangeWatcher fileObserver = null;

    public FileWatchProcessor(final StringListCallback listener) {
        super("VNodeFileProcessor", eq.OooO00o(eq.a.DATA_PROCESSOR));
        this.listener = listener;
    }

    public static FileChangeWatcher getFileObserver(FileWatchProcessor processor) {
        return processor.fileObserver;
    }

    public static FileChangeWatcher setFileObserver(FileWatchProcessor processor, FileChangeWatcher fileObserver) {
        processor.fileObserver = fileObserver;
        return fileObserver;
    }

    public static StringListCallback getListener(FileWatchProcessor processor) {
        return processor.listener;
    }

    @Override
    public final void onFileChanged(String fileName) {
        // The name is treated as relative to StreamingFiles.completedMarkerPath(), joined with the
        // platform separator.
        File file = new File(StreamingFiles.completedMarkerPath() + File.separator + fileName);
        if (file.exists()) {
            final List<File> files = Arrays.asList(file);
            notifyPendingFiles(files);
        }
    }
    // fetch pending marker files and send to listener
    public final void notifyPendingFiles(final List<File> files) {
        // A null or empty list submits no task. A non-empty list whose files all vanish before the
        // task runs still calls the listener, with an empty list.
        if (files == null || files.size() == 0) {
            return;
        }

        submit(new Task() {
            @Override
            public void execute() {
                FlurryLog.logDebugOnly(2, "VNodeFileProcessor", "Number of files already pending: in VNodeListener " + files.size());
                List<String> filesCompleted = new ArrayList<>();
                for (File file : files) {
                    if(file.exists()){
                        filesCompleted.add(file.getAbsolutePath());
                    }
                }
                // A null listener makes the task a no-op apart from the debug log.
                if(listener!=null){
                    listener.onStringsReady(filesCompleted);
                }
            }
        });
    }
}
