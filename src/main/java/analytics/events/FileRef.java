/*
 * Mutable directory and file-name pair that FileProcessor joins into a File.
 */
package analytics.events;

public final class FileRef {
    public String directory;
    public String fileName;

    public FileRef(String directory, String fileName) {
        this.directory = directory;
        this.fileName = fileName;
    }
}
