package com.work.pdf.scanner.all;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.adapter.AppRouteConfig;
import app.adapter.AppStatisticsApi;
import app.adapter.DefaultAppConfig;
import app.ads.skip.AppConfigHolder;
import app.analytics.agent.FlurryFacade;
import app.analytics.agent.LogLevel;
import app.host.config.HostManager;
import app.support.util.FestivalUtils;
import app.util3.AnalyticsHelper;
import app.util3.AttributionTracker;
import app.util3.PrefsHelper;
import com.common.statistics.api.StatManager;
import app.support.util.SubscriptionStatus;

import java.util.HashMap;
import java.util.Map;

/**
 * The application: holds the process-wide context, the main-thread handler and the flags the
 * screens share, and starts the app's parts in onCreate.
 */
public class App extends Application {

    public static App instance;
    public static final Handler mainThreadHandler = new Handler(Looper.getMainLooper());
    /** Display name of an OCR language to its code, filled by OcrLangChooseActivity. */
    public static final Map<String, String> cache = new HashMap<>();
    public static boolean languageApplied;
    public static boolean startupDone;
    public static boolean initialized;
    public static boolean isHandlingFile;
    public static String processName;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        AppConfigHolder.getInstance().setHost(new DefaultAppConfig());
        HostManager.getInstance().init(new AppRouteConfig());
        StatManager.getInstance().init(new AppStatisticsApi());
        new FlurryFacade.Builder().setLogLevel(LogLevel.LEVEL_NONE).init(this, getPackageName());
        AnalyticsHelper.init(this);
        // The first start's time, kept once: attribution's time_back event and Main's 30-minute
        // rule count from it.
        if (PrefsHelper.getInstance().getLong("KEY_FIRST_ENTER_LOCAL_TIME_MILLIS", 0) == 0) {
            PrefsHelper.getInstance().saveLong("KEY_FIRST_ENTER_LOCAL_TIME_MILLIS", System.currentTimeMillis());
        }
        AttributionTracker.initKochava(this);
    }

    public static Application getInstance() {
        return instance;
    }

    public static Context getAppContext() {
        return instance.getApplicationContext();
    }

    public static App getApplication() {
        return instance;
    }

    public int getUserType() {
        return FestivalUtils.getUserType();
    }

    public static boolean isPremiumUser() {
        return SubscriptionStatus.isSubscribed();
    }

    public static void postOnMain(Runnable runnable) {
        mainThreadHandler.post(runnable);
    }

    public static void postDelayedOnMain(Runnable runnable, long delayMillis) {
        mainThreadHandler.postDelayed(runnable, delayMillis);
    }
}
