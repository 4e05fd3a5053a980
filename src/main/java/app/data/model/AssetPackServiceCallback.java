package app.data.model;

import android.os.ParcelFileDescriptor;

import java.util.List;
import java.util.Map;

import tasks.impl.Task;

/** Callback into parent service. */
public interface AssetPackServiceCallback {

  /** Keeps the remote service alive while packs are being extracted. */
  void keepAlive();

  /** Cancels downloads of the given packs. */
  void cancelDownloads(List<String> moduleNames);

  /** Fetches the names of packs whose sessions have ended, for the given installed packs. */
  Task<List<String>> syncPacks(Map<String, Long> packVersions);

  /** Opens one chunk of a pack slice. */
  Task<ParcelFileDescriptor> getChunkFileDescriptor(
      int sessionId, String moduleName, String sliceId, int chunkNumber);

  /** Reports a failed session. */
  void notifySessionFailed(int sessionId);

  /** Reports that a chunk was extracted. */
  void notifyChunkTransferred(int sessionId, String moduleName, String sliceId, int chunkNumber);

  /** Reports that a pack is complete. */
  void notifyModuleCompleted(int sessionId, String moduleName);
}
