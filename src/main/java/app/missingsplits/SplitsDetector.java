package app.missingsplits;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ComponentInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.google.android.play.core.missingsplits.PlayCoreMissingSplitsActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Disables the app's components while required splits are missing, so that only the
 * missing-splits activity can start, and enables them again once the splits are there.
 */
public final class SplitsDetector {

  public final Context context;
  public final PackageManager packageManager;

  public SplitsDetector(Context context, PackageManager packageManager) {
    this.context = context;
    this.packageManager = packageManager;
  }

  /** True while an earlier run left the app disabled for missing splits. */
  public final boolean isSplitsMissing() {
    for (ComponentName component : getComponents()) {
      if (packageManager.getComponentEnabledSetting(component)
          == PackageManager.COMPONENT_ENABLED_STATE_DISABLED) {
        return true;
      }
    }
    return false;
  }

  /** The splits are there again: the components return to their manifest state. */
  public final void markSplitsHandled() {
    setComponentsState(PackageManager.COMPONENT_ENABLED_STATE_DEFAULT);
  }

  /** Disables every component of the app but the missing-splits activity. */
  public final void reset() {
    setComponentsState(PackageManager.COMPONENT_ENABLED_STATE_DISABLED);
  }

  public final void setComponentsState(int state) {
    for (ComponentName component : getComponents()) {
      packageManager.setComponentEnabledSetting(component, state, PackageManager.DONT_KILL_APP);
    }
  }

  public final List<ComponentName> getComponents() {
    PackageInfo packageInfo;
    try {
      packageInfo = packageManager.getPackageInfo(context.getPackageName(),
          PackageManager.GET_ACTIVITIES | PackageManager.GET_SERVICES | PackageManager.GET_RECEIVERS
              | PackageManager.GET_PROVIDERS | PackageManager.MATCH_DISABLED_COMPONENTS);
    } catch (PackageManager.NameNotFoundException e) {
      return Collections.emptyList();
    }
    List<ComponentInfo> infos = new ArrayList<>();
    Collections.addAll(infos, packageInfo.activities == null ? new ComponentInfo[0] : packageInfo.activities);
    Collections.addAll(infos, packageInfo.services == null ? new ComponentInfo[0] : packageInfo.services);
    Collections.addAll(infos, packageInfo.receivers == null ? new ComponentInfo[0] : packageInfo.receivers);
    Collections.addAll(infos, packageInfo.providers == null ? new ComponentInfo[0] : packageInfo.providers);
    List<ComponentName> components = new ArrayList<>();
    for (ComponentInfo info : infos) {
      if (!PlayCoreMissingSplitsActivity.class.getName().equals(info.name)) {
        components.add(new ComponentName(context.getPackageName(), info.name));
      }
    }
    return components;
  }
}
