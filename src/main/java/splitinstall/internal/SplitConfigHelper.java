/*
 * Classifies split names as config splits: a name counts if it starts with "config." or contains
 * ".config.", so "config.xhdpi" and "base.config.en" match but "configs" does not. The constructor
 * keeps no state.
 */
package splitinstall.internal;

import app.update.service.PlayCoreLogger;

import android.content.Context;

public final class SplitConfigHelper {
  static {
    new PlayCoreLogger("SplitInstallInfoProvider");
  }
  public static boolean isConfigModuleName(String moduleName) {
    return moduleName.startsWith("config.");
  }
  public static boolean isConfigName(String splitName) {
    return (isConfigModuleName(splitName) || splitName.contains(".config."));
  }
  public SplitConfigHelper(Context context) {
    context.getPackageName();
  }
}
