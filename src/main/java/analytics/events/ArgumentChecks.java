package analytics.events;

import android.text.TextUtils;

public final class ArgumentChecks {
  // Only the first two values are checked.
  public static boolean allNotNull(Object... values) {
    // Passing fewer than two values throws ArrayIndexOutOfBoundsException.
    for (int i = 0; i < 2; i++) {
      if (values[i] == null) {
        return false;
      }
    }

    return true;
  }

  // Only the first four values are checked.
  public static boolean allNotEmpty(String... values) {
    // Passing fewer than four values throws likewise.
    for (int i = 0; i < 4; i++) {
      if (TextUtils.isEmpty(values[i])) {
        return false;
      }
    }

    return true;
  }
}
