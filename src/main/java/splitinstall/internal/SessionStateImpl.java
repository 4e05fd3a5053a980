/*
 * Immutable snapshot of one split install session: id, status, error code, byte progress, module
 * and language names, a resolution intent and split file intents. Each getter returns its field as
 * stored. equals accepts any SplitInstallSessionState and reads the other side through its
 * getters, so another subclass with the same nine values counts as equal. hashCode mixes the same
 * nine values, so equal objects hash alike. SessionStateNotifier builds one to replace status and
 * error code while carrying the rest over.
 */
package splitinstall.internal;

import android.app.PendingIntent;
import android.content.Intent;

import androidx.annotation.Nullable;

import java.util.List;

public final class SessionStateImpl extends SplitInstallSessionState {
  public final int sessionId;
  public final int status;
  public final int errorCode;
  /**
   * Byte counters are stored as given; the constructor does no range check between downloaded and
   * total.
   */
  public final long bytesDownloaded;
  public final long totalBytesToDownload;
  /**
   * Null lists stay null; equals and hashCode treat null as equal only to null, so null and an
   * empty list differ.
   */
  @Nullable public final List<String> moduleNames;
  @Nullable public final List<String> languages;
  @Nullable public final PendingIntent resolutionIntent;
  @Nullable public final List<Intent> splitFileIntents;

  /**
   * Stores each argument by reference, with lists neither copied nor wrapped, so later changes to
   * a caller's list show through the getters and change hashCode.
   */
  public SessionStateImpl(
      int sessionId,
      int status,
      int errorCode,
      long bytesDownloaded,
      long totalBytesToDownload,
      @Nullable List<String> moduleNames,
      @Nullable List<String> languages,
      @Nullable PendingIntent resolutionIntent,
      @Nullable List<Intent> splitFileIntents) {
    this.sessionId = sessionId;
    this.status = status;
    this.errorCode = errorCode;
    this.bytesDownloaded = bytesDownloaded;
    this.totalBytesToDownload = totalBytesToDownload;
    this.moduleNames = moduleNames;
    this.languages = languages;
    this.resolutionIntent = resolutionIntent;
    this.splitFileIntents = splitFileIntents;
  }

  @Override
  public int getSessionId() {
    return sessionId;
  }

  @Override
  public int getStatus() {
    return status;
  }

  @Override
  public int getErrorCode() {
    return errorCode;
  }

  @Override
  public long getBytesDownloaded() {
    return bytesDownloaded;
  }

  @Override
  public long getTotalBytesToDownload() {
    return totalBytesToDownload;
  }

  @Nullable
  @Override
  public List<String> getModuleNames() {
    return moduleNames;
  }

  @Nullable
  @Override
  public List<String> getLanguages() {
    return languages;
  }

  @Nullable
  @Deprecated
  @Override
  public PendingIntent getResolutionIntent() {
    return resolutionIntent;
  }

  @Nullable
  @Override
  public List<Intent> getSplitFileIntents() {
    return splitFileIntents;
  }

  /**
   * Primitive fields are compared first, then each nullable field in turn, where null matches only
   * null and otherwise the field's own equals decides.
   */
  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    } else if (o instanceof SplitInstallSessionState) {
      SplitInstallSessionState state = (SplitInstallSessionState) o;
      if (this.sessionId == state.getSessionId()
          && this.status == state.getStatus()
          && this.errorCode == state.getErrorCode()
          && this.bytesDownloaded == state.getBytesDownloaded()
          && this.totalBytesToDownload == state.getTotalBytesToDownload()) {
        if (moduleNames == null ? state.getModuleNames() == null
            : moduleNames.equals(state.getModuleNames())) {
          if (languages == null ? state.getLanguages() == null
              : languages.equals(state.getLanguages())) {
            if (resolutionIntent == null ? state.getResolutionIntent() == null
                : resolutionIntent.equals(state.getResolutionIntent())) {
              if (splitFileIntents == null ? state.getSplitFileIntents() == null
                  : splitFileIntents.equals(state.getSplitFileIntents())) {
                return true;
              }
            }
          }
        }
      }
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Starts at 1 and, for each of the nine fields in equals order, multiplies by 1000003 then
    // XORs in the field's hash; int overflow simply wraps.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= this.sessionId;
    h$ *= 1000003;
    h$ ^= this.status;
    h$ *= 1000003;
    h$ ^= this.errorCode;
    h$ *= 1000003;
    // Folds the high 32 bits onto the low ones before ^= narrows to int; for 4294967297 (high word
    // 1, low word 1) the fold is 0x100000000, whose low 32 bits are 0, so this field adds nothing.
    h$ ^= (this.bytesDownloaded >>> 32) ^ this.bytesDownloaded;
    h$ *= 1000003;
    h$ ^= (this.totalBytesToDownload >>> 32) ^ this.totalBytesToDownload;
    h$ *= 1000003;
    // Null hashes as 0, consistent with equals treating null as equal only to null.
    h$ ^= (moduleNames == null) ? 0 : moduleNames.hashCode();
    h$ *= 1000003;
    h$ ^= (languages == null) ? 0 : languages.hashCode();
    h$ *= 1000003;
    h$ ^= (resolutionIntent == null) ? 0 : resolutionIntent.hashCode();
    h$ *= 1000003;
    h$ ^= (splitFileIntents == null) ? 0 : splitFileIntents.hashCode();
    return h$;
  }

  @Override
  public String toString() {
    // List labels carry a Nullable suffix unlike the getter names, and null fields print as the
    // text null.
    return "SplitInstallSessionState{"
        + "sessionId="
        + sessionId
        + ", status="
        + status
        + ", errorCode="
        + errorCode
        + ", bytesDownloaded="
        + bytesDownloaded
        + ", totalBytesToDownload="
        + totalBytesToDownload
        + ", moduleNamesNullable="
        + moduleNames
        + ", languagesNullable="
        + languages
        + ", resolutionIntent="
        + resolutionIntent
        + ", splitFileIntents="
        + splitFileIntents
        + "}";
  }
}
