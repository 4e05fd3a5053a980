/*
 * Singleton holding a numeric subscription status in the "profile_setting" preferences opened with
 * MODE_MULTI_PROCESS. Preferences are opened from the HostManager context at construction and
 * reopened lazily by ensurePrefs if they are null. isSubscribed is true only when the stored code
 * equals 3.
 */
package app.support.util;

import android.content.Context;
import android.content.SharedPreferences;

import app.host.config.HostManager;

public class SubscriptionStatus {

    public static final Object lock = new Object();

    public static SubscriptionStatus instance;
    public SharedPreferences prefs;

    public SubscriptionStatus() {
        Context context = HostManager.getInstance().getContext();
        initPrefs(context);
    }

    public static SubscriptionStatus getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new SubscriptionStatus();
                }
            }
        }
        return instance;
    }

    public static boolean isSubscribed() {
        // getStatus returns a Long that is unboxed for the comparison. The default 0 means not
        // subscribed.
        return getInstance().getStatus() == 3;
    }

    public final void ensurePrefs() {
        if (prefs == null) {
            Context context = HostManager.getInstance().getContext();
            initPrefs(context);
        }
    }

    public Long getStatus() {
        ensurePrefs();
        return prefs.getLong("sub_status", 0);
    }

    public void setStatus(long status) {
        ensurePrefs();
        // apply queues an asynchronous write, and the following commit writes the same value
        // synchronously, so the status is on disk when the method returns.
        prefs.edit().putLong("sub_status", status).apply();
        prefs.edit().putLong("sub_status", status).commit();
    }

    public void initPrefs(Context context) {
        // MODE_MULTI_PROCESS asks the framework to reload the file when another process has
        // changed it.
        prefs = context.getSharedPreferences("profile_setting", Context.MODE_MULTI_PROCESS);
    }
}
