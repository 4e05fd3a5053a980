package app.review;

import com.google.android.play.core.tasks.j;

/** Thrown when the Play Store app is not installed or is not the official version. */
public final class PlayStoreUnavailableException extends j {

  public PlayStoreUnavailableException() {
    super("Play Store app is either not installed or not the official version");
  }

  @Override
  public final int getErrorCode() {
    // Every instance reports -1 and the same fixed message.
    return -1;
  }
}
