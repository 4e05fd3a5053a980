/*
 * Copies split files named by intents, reporting the outcome through SplitCopyCallback.
 */
package splitinstall.internal;

import android.content.Intent;

import java.util.List;

public interface ApiService {
  void copyFiles(List<Intent> intents, SplitCopyCallback callback);
}
