package splitinstall.internal;

import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import java.util.List;

/**
 * The state of one split-install session, as the store broadcasts it in a "session_state" bundle.
 */
public abstract class SplitInstallSessionState {

  public static SplitInstallSessionState fromBundle(Bundle bundle) {
    return new SessionStateImpl(
        bundle.getInt("session_id"),
        bundle.getInt("status"),
        bundle.getInt("error_code"),
        bundle.getLong("bytes_downloaded"),
        bundle.getLong("total_bytes_to_download"),
        bundle.getStringArrayList("module_names"),
        bundle.getStringArrayList("languages"),
        (PendingIntent) bundle.getParcelable("user_confirmation_intent"),
        bundle.<Intent>getParcelableArrayList("split_file_intents"));
  }

  public abstract int getSessionId();

  public abstract int getStatus();

  public abstract int getErrorCode();

  public abstract long getBytesDownloaded();

  public abstract long getTotalBytesToDownload();

  @Nullable
  public abstract List<String> getModuleNames();

  @Nullable
  public abstract List<String> getLanguages();

  @Nullable
  public abstract PendingIntent getResolutionIntent();

  @Nullable
  public abstract List<Intent> getSplitFileIntents();
}
