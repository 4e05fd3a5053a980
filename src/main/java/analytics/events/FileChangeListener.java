package analytics.events;

/**
 * Notified with the name of a changed marker file.
 */
public interface  FileChangeListener {
    /**
     * FileWatchProcessor resolves the name against the completed marker directory.
     */
    void onFileChanged(String file);
}
