/*
 * Decides whether the app runs as an instant app and publishes an AppState to observers. onReset
 * queues a task that probes for the optional Instant Apps library, records the result and
 * publishes. An instant app without a name is held back until ActivityCreatedTask, fed by the
 * observer registered in the constructor, stores the first created activity's name and publishes
 * again.
 */
package analytics.events;

import android.content.Context;
import android.text.TextUtils;

import com.flurry.sdk.ao;
import com.google.android.instantapps.InstantApps;

import java.util.concurrent.Future;

public final class InstantAppProvider extends ObserverProvider<AppState> {
    /**
     * Takes priority over instantAppName in resolveAppName when non-empty.
     */
    public String activityName;
    public AppLifecycle activityTracker;
    /**
     * Built with this provider so ActivityCreatedTask can later remove this same instance from
     * activityTracker.
     */
    public Callback<ao> activityObserver = new ActivityStateObserver(this);
    /**
     * Stays null until ActivityCreatedTask stores the first created activity's name.
     */
    public String instantAppName;
    public boolean isInstantApp;

    public InstantAppProvider(AppLifecycle appLifecycle) {
        super("InstantAppProvider");
        this.activityTracker = appLifecycle;
        appLifecycle.addObserver(this.activityObserver);
    }

    @Override
    public final void onReset() {
        submit(new Task() {
            @Override
            public final void execute() throws Exception {
                Context context = AppContext.getContext();
                // Without a context, the check is skipped and nothing is published.
                if (context == null) {
                    FlurryLog.logDebugOnly(6, "InstantAppProvider", "Context is null");
                    return;
                }
                try {
                    // Instant Apps support is an optional dependency; probe for it first
                    Class.forName("com.google.android.instantapps.InstantApps");
                    InstantAppProvider.setInstantApp(InstantAppProvider.this, InstantApps.isInstantApp(context));
                    FlurryLog.logDebugOnly(3, "InstantAppProvider", "isInstantApp: " + String.valueOf(InstantAppProvider.isInstantAppOf(InstantAppProvider.this)));
                } catch (ClassNotFoundException e) {
                    FlurryLog.logDebugOnly(3, "InstantAppProvider", "isInstantApps dependency is not added");
                }
                InstantAppProvider.publishStateOf(InstantAppProvider.this);
            }
        });
    }

    /**
     * For an instant app, a non-empty activityName wins, otherwise instantAppName is used; for
     * example, an empty activityName and a null instantAppName give null.
     */
    public final String resolveAppName() {
        if (!this.isInstantApp) {
            return null;
        }
        return !TextUtils.isEmpty(this.activityName) ? this.activityName : this.instantAppName;
    }

    public final void publishState() {
        // An instant app waits until its name is known before publishing
        if (this.isInstantApp && resolveAppName() == null) {
            FlurryLog.logDebugOnly(3, "InstantAppProvider", "Fetching instant app name");
            return;
        }
        notifyObservers(new AppState(this.isInstantApp, this.isInstantApp ? resolveAppName() : null));
    }

    /**
     * These static accessors serve the helper classes and the reset task; each setter returns the
     * value it stores.
     */
    public static boolean setInstantApp(InstantAppProvider instantAppProvider, boolean instantApp) {
        instantAppProvider.isInstantApp = instantApp;
        return instantApp;
    }

    public static String getInstantAppName(InstantAppProvider instantAppProvider) {
        return instantAppProvider.instantAppName;
    }

    public static String setInstantAppName(InstantAppProvider instantAppProvider, String name) {
        instantAppProvider.instantAppName = name;
        return name;
    }

    public static Future submitTask(InstantAppProvider instantAppProvider, Runnable runnable) {
        return instantAppProvider.submit(runnable);
    }

    public static Callback getActivityObserver(InstantAppProvider instantAppProvider) {
        return instantAppProvider.activityObserver;
    }

    public static void publishStateOf(InstantAppProvider instantAppProvider) {
        instantAppProvider.publishState();
    }

    public static AppLifecycle getActivityTracker(InstantAppProvider instantAppProvider) {
        return instantAppProvider.activityTracker;
    }

    public static boolean isInstantAppOf(InstantAppProvider instantAppProvider) {
        return instantAppProvider.isInstantApp;
    }
}
