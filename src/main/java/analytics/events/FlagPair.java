/*
 * Immutable holder pairing an enabled flag with an AppState value.
 */
package analytics.events;

public final class FlagPair {
  public final boolean enabled;
  public final AppState info;

  public FlagPair(boolean enabled, AppState info) {
    this.enabled = enabled;
    this.info = info;
  }
}
