package app.missingsplits;

/** A manager for handling missing splits. */
@Deprecated
public interface MissingSplitsManager {
  /**
   * Checks whether required splits are missing and, if so, removes the app's tasks, may start
   * {@link com.google.android.play.core.missingsplits.PlayCoreMissingSplitsActivity} and
   * terminates the process.
   *
   * @return {@code true} if required splits are missing, {@code false} otherwise
   */
  @Deprecated
  boolean disableAppIfMissingRequiredSplits();
}
