package app.missingsplits;

import android.content.Context;

import androidx.annotation.NonNull;

import java.util.concurrent.atomic.AtomicReference;

/** A factory class for creating {@link MissingSplitsManager}. */
@Deprecated
public class MissingSplitsManagerFactory {

  /**
   * Shared by every manager from create(), so the metadata and split check runs at most once per
   * process; null means not yet computed.
   */
  public static final AtomicReference<Boolean> splitsRequiredCache = new AtomicReference<>(null);

  /** Creates a {@link MissingSplitsManager} for the given context. */
  @Deprecated
  @NonNull
  public static MissingSplitsManager create(@NonNull Context context) {
    return new MissingSplitsManagerImpl(
        context,
        Runtime.getRuntime(),
        new SplitsDetector(context, context.getPackageManager()),
        splitsRequiredCache);
  }
}
