/*
 * Builds paths inside a hidden .fstreaming directory under the ContextSupplier base directory and
 * checks or removes files there. The in-progress and completed-marker paths are derived from
 * streamingDir, so files can only be created at them once ensureStreamingDir has made the
 * directory.
 */
package analytics.events;

import android.text.TextUtils;

import java.io.File;

public final class StreamingFiles {
  public static boolean ensureStreamingDir() {
    File dir = new File(streamingDir());
    return dir.exists() || dir.mkdirs();
  }

  public static boolean deleteFile(String path) {
    File file = new File(path);
    // A file that is already absent counts as a successful delete.
    return !file.exists() || file.delete();
  }

  public static String inProgressPath() {
    return new StringBuilder(streamingDir()).append(File.separator).append("fInProgress").toString();
  }

  public static String completedMarkerPath() {
    return new StringBuilder(streamingDir()).append(File.separator).append("fCompleted").toString();
  }

  public static boolean fileExists(String path) {
    // A null or empty path gives false without touching the file system.
    return !TextUtils.isEmpty(path) && new File(path).exists();
  }

  public static String streamingDir() {
    return new StringBuilder(ContextSupplier.getBaseDir().toString()).append(File.separator).append(".fstreaming").toString();
  }
}
