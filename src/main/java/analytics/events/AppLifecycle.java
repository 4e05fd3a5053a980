package analytics.events;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;

import com.flurry.sdk.ao;

/**
 * Publishes the activity lifecycle of the application, and APP_BACKGROUND once no activity is
 * started.
 */
public final class AppLifecycle extends ObserverProvider<ao> {

    public int startedCount;
    public boolean registered;

    public AppLifecycle() {
        super("ActivityLifecycleProvider");
    }

    @Override
    public void onReset() {
        Context context = AppContext.getContext();
        if (registered || !(context instanceof Application)) {
            return;
        }
        registered = true;
        Application application = (Application) context;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                publish(ao.a.CREATED, activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
                startedCount++;
                publish(ao.a.STARTED, activity);
            }

            @Override
            public void onActivityResumed(Activity activity) {
                publish(ao.a.RESUMED, activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
                publish(ao.a.PAUSED, activity);
            }

            @Override
            public void onActivityStopped(Activity activity) {
                publish(ao.a.STOPPED, activity);
                if (startedCount > 0 && --startedCount == 0) {
                    publish(ao.a.APP_BACKGROUND, activity);
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                publish(ao.a.DESTROYED, activity);
            }
        });
        application.registerComponentCallbacks(new ComponentCallbacks2() {
            @Override
            public void onTrimMemory(int level) {
                Bundle bundle = new Bundle();
                bundle.putInt("trim_memory_level", level);
                notifyObservers(new ao(ao.a.TRIM_MEMORY, bundle));
            }

            @Override
            public void onConfigurationChanged(Configuration newConfig) {
            }

            @Override
            public void onLowMemory() {
            }
        });
    }

    public void publish(ao.a kind, Activity activity) {
        Bundle bundle = new Bundle();
        bundle.putString("activity_name", activity.getLocalClassName());
        notifyObservers(new ao(kind, bundle));
    }
}
