package analytics.events;

import android.content.Context;
import android.content.pm.PackageManager;

/** A utility providing helper method for checking permissions. */
public final class PermissionUtil {
  /**
   * Returns whether the given permission is granted. {@code false} will be returned if the
   * current context is not set.
   */
  public static boolean hasPermission(String permission) {
    Context context = AppContext.get();
    if (context == null) {
      FlurryLog.logAtLevel(6, "PermissionUtil",
          "Context is null when checking permission.");
      return false;
    }

    // checkCallingOrSelfPermission also reports granted when the calling process, not only this
    // app, holds the permission.
    return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
  }
}
