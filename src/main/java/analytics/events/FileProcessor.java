/*
 * Deletes, copies and appends files addressed either by a FileRef's directory and name or by File
 * objects, moving bytes with FileChannel transfers. The copy and append methods report success as
 * a boolean, catch exceptions and close both channels quietly in finally.
 */
package analytics.events;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.channels.FileChannel;

/**
 * Utility class that provides various file operations.
 */
public final class FileProcessor {
    public static boolean deleteFile(FileRef fileName) {
        File file = new File(fileName.directory, fileName.fileName);
        // Returns false rather than throwing when the file is missing or cannot be removed.
        return file.delete();
    }

    public static boolean copyFile(FileRef origFileName, FileRef copyFileName) {
        FileChannel inputChannel = null;
        FileChannel outputChannel = null;
        try {
            File origFile = new File(origFileName.directory, origFileName.fileName);
            File copyFile = new File(copyFileName.directory, copyFileName.fileName);
            // Creating the parent directories and removing any old target means the copy starts
            // from an empty file.
            copyFile.getParentFile().mkdirs();
            copyFile.delete();

            inputChannel = new FileInputStream(origFile).getChannel();
            outputChannel = new FileOutputStream(copyFile).getChannel();
            // The whole source, sized when this line runs, is written starting at position 0 of
            // the target.
            outputChannel.transferFrom(inputChannel, 0, inputChannel.size());
            return true;

        } catch (Exception e) {
            FlurryLog.logDebugOnly(Log.ERROR, "FileProcessor", "Copy file failed. " + e.getMessage());
        } finally {
            IoUtils.closeQuietly(inputChannel);
            IoUtils.closeQuietly(outputChannel);
        }
        // Reached only after an exception, once both channels are closed.
        return false;
    }

    public static boolean copyFile(File origFile, File copyFile) {
        FileChannel inputChannel = null;
        FileChannel outputChannel = null;
        try {
            copyFile.getParentFile().mkdirs();
            copyFile.delete();
            // Unlike the FileRef overload, this one creates the empty target explicitly before the
            // stream opens it.
            copyFile.createNewFile();
            inputChannel = new FileInputStream(origFile).getChannel();
            outputChannel = new FileOutputStream(copyFile).getChannel();
            outputChannel.transferFrom(inputChannel, 0, inputChannel.size());
            return true;
        } catch (Exception e) {
            FlurryLog.logDebugOnly(Log.ERROR, "FileProcessor", "Copy file failed. " + e.getMessage());
        } finally {
            IoUtils.closeQuietly(inputChannel);
            IoUtils.closeQuietly(outputChannel);
        }
        return false;
    }

    public static boolean appendFile(FileRef stickyFile, FileRef oneHitFile) {
        FileChannel inputChannel = null;
        FileChannel outputChannel = null;

        try {
            File stickyFileName = new File(stickyFile.directory, stickyFile.fileName);
            File oneHitFileName = new File(oneHitFile.directory, oneHitFile.fileName);

            inputChannel = new FileInputStream(oneHitFileName).getChannel();
            // Append mode keeps the sticky file's existing bytes, and transferring at the current
            // output size puts the one-hit bytes after them: a 100-byte sticky file plus a 40-byte
            // one-hit file gives 140 bytes.
            outputChannel = new FileOutputStream(stickyFileName, true).getChannel();
            outputChannel.transferFrom(inputChannel, outputChannel.size(), inputChannel.size());
            return true;
        } catch (Exception e) {
            // Unlike the copy methods, failures here are not logged, and the one-hit file is left
            // in place.
            return false;
        } finally {
            IoUtils.closeQuietly(inputChannel);
            IoUtils.closeQuietly(outputChannel);
        }
    }
}
