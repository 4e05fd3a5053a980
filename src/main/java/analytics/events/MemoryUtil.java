/*
 * Returns a fresh ActivityManager.MemoryInfo filled by the system activity service with the
 * device's current memory figures; each call takes a new snapshot.
 */
package analytics.events;

import android.app.ActivityManager;
import android.content.Context;

public final class MemoryUtil {

  public static ActivityManager.MemoryInfo getMemoryInfo(Context context) {
    ActivityManager activityManager =
        (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
    ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
    activityManager.getMemoryInfo(memoryInfo);
    return memoryInfo;
  }
}
