package app.data.model;

import android.app.PendingIntent;

import androidx.annotation.Nullable;

/**
 * Accepts a pending intent and ignores it.
 */
public final class PendingIntentSink {
  /**
   * Does nothing, and null is accepted.
   */
  public final void onIntent(@Nullable PendingIntent intent) {
  }
}
