/*
 * Decides at startup whether the app was installed without splits that its metadata says it needs,
 * and if so shuts the app down. The required-splits verdict is computed once from package metadata
 * and split names, then kept in a shared AtomicReference. When splits are missing, the app's tasks
 * are scanned twice: once to see whether the missing-splits screen is already showing, and once to
 * see whether any task was started from an activity. All tasks are then removed, the
 * missing-splits activity may be started, and the process exits.
 */
package app.missingsplits;

import app.update.service.PlayCoreLogger;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.AppTask;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Build;

import com.google.android.play.core.missingsplits.PlayCoreMissingSplitsActivity;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

public final class MissingSplitsManagerImpl implements MissingSplitsManager {

  public static final PlayCoreLogger LOG = new PlayCoreLogger("MissingSplitsManagerImpl");

  public final Context context;
  public final Runtime runtime;
  public final SplitsDetector splitsDetector;
  /**
   * Holds the cached result of splitsRequired(), where null means not yet computed. The same
   * object is the lock that guards the computation, so instances sharing one reference compute it
   * only once.
   */
  public final AtomicReference<Boolean> splitsRequired;

  public MissingSplitsManagerImpl(
      Context appContext,
      Runtime runtime,
      SplitsDetector splitsDetector,
      AtomicReference<Boolean> splitsRequired) {
    this.context = appContext;
    this.runtime = runtime;
    this.splitsDetector = splitsDetector;
    this.splitsRequired = splitsRequired;
  }

  @Override
  public final boolean disableAppIfMissingRequiredSplits() {
    // ActivityManager.getAppTasks and PackageInfo.splitNames need API 21, so older devices always
    // report that no splits are missing.
    if (Build.VERSION.SDK_INT < 21) {
      return false;
    }

    boolean splitsRequired;
    // Computing and reading under the lock stops concurrent callers from each computing the
    // verdict: the first one stores it and the rest read it.
    synchronized (this.splitsRequired) {
      if (this.splitsRequired.get() == null) {
        this.splitsRequired.set(splitsRequired());
      }
      splitsRequired = this.splitsRequired.get();
    }
    if (!splitsRequired) {
      // The detector may still report missing splits; if so, exit the process.
      if (this.splitsDetector.isSplitsMissing()) {
        // The detector is marked before exit(0), so the record is made before the process ends.
        this.splitsDetector.markSplitsHandled();
        runtime.exit(0);
      }
      return false;
    }

    // If any task was started from PlayCoreMissingSplitsActivity, that screen is already shown.
    // The method then reports missing splits without removing tasks or exiting again.
    for (AppTask task : getAppTasks2()) {
      if (task.getTaskInfo() == null
          || task.getTaskInfo().baseIntent == null
          || task.getTaskInfo().baseIntent.getComponent() == null) {
        continue;
      }
      String componentName = task.getTaskInfo().baseIntent.getComponent().getClassName();
      if (PlayCoreMissingSplitsActivity.class.getName().equals(componentName)) {
        return true;
      }
    }

    // Becomes true when some task's base component is an activity. That is found by walking its
    // class hierarchy up to Activity or, if the class cannot be loaded, by the package manager
    // knowing the component as an activity. Only then is the missing-splits screen launched.
    boolean useWrapperActivity = false;
    for (AppTask task : getAppTasks2()) {
      ActivityManager.RecentTaskInfo taskInfo = task.getTaskInfo();
      if (taskInfo == null) {
        continue;
      }
      if (taskInfo.baseIntent == null || taskInfo.baseIntent.getComponent() == null) {
        continue;
      }

      ComponentName componentName = taskInfo.baseIntent.getComponent();
      String className = componentName.getClassName();
      Class<?> c = null;
      try {
        c = Class.forName(className);
      } catch (ClassNotFoundException ex) {
        LOG.warn("ClassNotFoundException when scanning class hierarchy of '%s'", className);
        // Ask the package manager whether the component is a known activity.
        try {
          ActivityInfo activityInfo =
              context.getPackageManager().getActivityInfo(componentName, 0 /* flags */);
          if (activityInfo != null) {
            useWrapperActivity = true;
            break;
          }
        } catch (NameNotFoundException ex2) {
          // Not a known activity; check the next task.
        }
        continue;
      }
      // Walks up the superclasses until Activity is found or getSuperclass returns null past
      // Object. For example, a class extending a subclass of Activity matches after two steps.
      while (c != null) {
        if (c.equals(Activity.class)) {
          useWrapperActivity = true;
          break;
        }
        Class<?> superclass = c.getSuperclass();
        c = (superclass != c) ? superclass : null;
      }
      if (useWrapperActivity) {
        break;
      }
    }

    // The detector is reset on every path that disables the app, before the tasks are finished and
    // the process exits.
    this.splitsDetector.reset();

    // Finish and remove all of the app's tasks.
    for (AppTask task : getAppTasks2()) {
      task.finishAndRemoveTask();
    }

    if (useWrapperActivity) {
      ComponentName missingSplitsActivityComponent =
          new ComponentName(context, PlayCoreMissingSplitsActivity.class);
      // The missing-splits activity is enabled at runtime before it is started. DONT_KILL_APP
      // keeps this component change from killing the process before startActivity runs.
      context
          .getPackageManager()
          .setComponentEnabledSetting(
              missingSplitsActivityComponent,
              PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
              PackageManager.DONT_KILL_APP);
      // NEW_TASK lets a non-activity context start the screen and gives it a fresh task after the
      // old ones were removed. EXCLUDE_FROM_RECENTS keeps it out of the recents list.
      Intent intent =
          new Intent(context, PlayCoreMissingSplitsActivity.class)
              .addFlags(
                  Intent.FLAG_ACTIVITY_SINGLE_TOP
                      | Intent.FLAG_ACTIVITY_NEW_TASK
                      | Intent.FLAG_ACTIVITY_CLEAR_TOP
                      | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS
                      | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
      context.startActivity(intent);
    }
    // The process exits with status 0 whether or not the activity was started.
    runtime.exit(0);
    return true;
  }

  @TargetApi(21)
  public final List<AppTask> getAppTasks2() {
    ActivityManager activityManager =
        ((ActivityManager) (context.getSystemService(Context.ACTIVITY_SERVICE)));
    List<AppTask> appTasks = activityManager.getAppTasks();
    // A null list is turned into an empty one, so the three task loops in
    // disableAppIfMissingRequiredSplits need no null check.
    if (appTasks == null) {
      return Collections.emptyList();
    }
    return appTasks;
  }

  /** Returns whether the app's metadata requires splits but no splits are installed. */
  private boolean splitsRequired() {
    if (Build.VERSION.SDK_INT < 21) {
      return false;
    }
    // Stays null when the application info or its metadata is unavailable, and null counts as not
    // required.
    Boolean splitsRequired = null;
    if (Build.VERSION.SDK_INT >= 21) {
      PackageManager packageManager = context.getPackageManager();
      try {
        ApplicationInfo applicationInfo =
            packageManager.getApplicationInfo(
                context.getPackageName(), PackageManager.GET_META_DATA);
        if (applicationInfo != null && applicationInfo.metaData != null) {
          // Only a value equal to Boolean.TRUE counts; a missing key gives false.
          splitsRequired =
              Boolean.TRUE.equals(
                  applicationInfo.metaData.get("com.android.vending.splits.required"));
        }
      } catch (NameNotFoundException e) {
        LOG.warn("App '%s' is not found in the PackageManager", context.getPackageName());
      }
    }
    if (splitsRequired == null || !splitsRequired) {
      return false;
    }
    PackageInfo packageInfo;
    try {
      packageInfo =
          Build.VERSION.SDK_INT >= 21
              ? context.getPackageManager().getPackageInfo(context.getPackageName(), 0 /*flags*/)
              : null;
    } catch (NameNotFoundException e) {
      LOG.warn("App '%s' is not found in PackageManager", context.getPackageName());
      packageInfo = null;
    }
    Set<String> splitNames = new HashSet<>();
    if (packageInfo != null && packageInfo.splitNames != null) {
      Collections.addAll(splitNames, packageInfo.splitNames);
    }
    // Splits count as missing when no split names are installed or the only name is empty. For
    // example, null splitNames gives an empty set and true, while {"config.en"} gives false.
    return splitNames.isEmpty() || (splitNames.size() == 1 && splitNames.contains(""));
  }
}
