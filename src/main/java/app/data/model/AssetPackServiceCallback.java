package app.data.model;

import android.os.ParcelFileDescriptor;

import java.util.List;
import java.util.Map;

import tasks.impl.Task;

/** Callback into parent service. */
public interface AssetPackServiceCallback {

  /** Called on session creation. */
  void onSession(int sessionId);

  /** Called on individual pack ready. */
  void onPackReady(int sessionId, String packName, String packStorageDir, int intState);

  /** Called on individual pack failure. */
  void onPackFailed(int sessionId, String packName);

  /** Fetches pack names for given slices. */
  Task<List<String>> fetchPackNames(Map<String, Long> sliceIds);

  /** Cancels packs in sessions. */
  void cancelPacks(List<String> packNames);

  /** Opens a given asset pack file. */
  Task<ParcelFileDescriptor> openPackFile(
      int sessionId, String pack, String fileName, int sliceId);

  /** Disconnects from the remote service. */
  void disconnect();
}
