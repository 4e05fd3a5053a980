/*
 * Keeps one shared StatManager that records which ad SDK classes can be loaded, and holds the
 * StatisticsApi the host app supplies. Callers get the instance through getInstance and then call
 * init once with a StatisticsApi. init probes each SDK with Class.forName, stores each result in a
 * boolean field, logs every flag through L.log and returns the shared instance. The is... getters
 * read those flags afterwards, and postRunOnUiThread sends work to the main Handler of the stored
 * StatisticsApi, so it needs init to have run first.
 */
package com.common.statistics.api;

import app.strings.StringDecoder2;

import android.os.Handler;

import com.common.statistics.utils.L;

public class StatManager {
    /**
     * Monitor used only by getInstance, so that only one thread at a time can create the
     * singleton.
     */
    public static final Object lock = new Object();
    /**
     * Volatile, so a thread that sees a non-null value in the unlocked check in getInstance also
     * sees a fully constructed object.
     */
    public static volatile StatManager instance;
    /**
     * Every detection flag starts false and is set only by init, so each getter below returns
     * false until init has run.
     */
    public boolean hasAdmobSdk;
    public boolean hasYahooSdk;
    public boolean hasMax;
    public boolean hasSmaato;
    public boolean hasIronSourceSdk;
    public boolean hasInmobiSdk;
    public boolean hasVungleSdk;
    public boolean hasMintegralSdk;
    public boolean hasPangleSdk;
    public boolean hasAdcolonySdk;
    public boolean hasMobileFuseSdk;

    /**
     * Null until init stores it; postRunOnUiThread dereferences it without a check.
     */
    public StatisticsApi statisticsApi;

    /**
     * Queues the runnable on the handler's thread and returns at once; the boolean returned by
     * post is discarded.
     */
    static public void runOnHandler(Handler handler, Runnable runnable) {
        handler.post(runnable);
    }

    /**
     * Double-checked locking: the outer check skips the lock once the instance exists, and the
     * inner check stops two threads that both saw null from each creating one.
     */
    public static StatManager getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new StatManager();
                }
            }
        }
        return instance;
    }

    public StatisticsApi getStatisticsApi() {
        return statisticsApi;
    }

    /**
     * Each call replaces the stored api and runs every probe again, overwriting all eleven flags.
     * It returns the static instance rather than this; the two are the same object when init is
     * called on getInstance().
     */
    public StatManager init(StatisticsApi statisticsApi) {
        this.statisticsApi = statisticsApi;

        // Detect which ad SDKs are present on the classpath
        try {
            // Class.forName throws ClassNotFoundException, an Exception, when the class is absent,
            // so the catch leaves the flag false. Each probe has its own try block, so one missing
            // SDK does not stop the checks that follow.
            Class.forName(StringDecoder2.decode(-86013374276855L));
            hasAdmobSdk = true;
        } catch (Exception e) {
            hasAdmobSdk = false;
        }

        try {
            Class.forName(StringDecoder2.decode(-86172288066807L));
            hasYahooSdk = true;
        } catch (Exception e) {
            hasYahooSdk = false;
        }

        try {
            Class.forName(StringDecoder2.decode(-86262482380023L));
            hasMax = true;
        } catch (Exception e) {
            hasMax = false;
        }

        try {
            Class.forName(StringDecoder2.decode(-86387036431607L));
            hasSmaato = true;
        } catch (Exception e) {
            hasSmaato = false;
        }

        try {
            Class.forName(StringDecoder2.decode(-86515885450487L));
            hasIronSourceSdk = true;
        } catch (Exception e) {
            hasIronSourceSdk = false;
        }

        try {
            Class.forName(StringDecoder2.decode(-86683389175031L));
            hasInmobiSdk = true;
        } catch (Exception e) {
            hasInmobiSdk = false;
        }


        try {
            Class.forName(StringDecoder2.decode(-86790763357431L));
            hasVungleSdk = true;
        } catch (Exception e) {
            hasVungleSdk = false;
        }

        try {
            Class.forName(StringDecoder2.decode(-86898137539831L));
            hasMintegralSdk = true;
        } catch (Exception e) {
            hasMintegralSdk = false;
        }

        try {
            Class.forName(StringDecoder2.decode(-87018396624119L));
            hasPangleSdk = true;
        } catch (Exception e) {
            hasPangleSdk = false;
        }

        try {
            Class.forName(StringDecoder2.decode(-87220260087031L));
            hasAdcolonySdk = true;
        } catch (Exception e) {
            hasAdcolonySdk = false;
        }

        try {
            Class.forName(StringDecoder2.decode(-87331929236727L));
            hasMobileFuseSdk = true;
        } catch (Exception e) {
            hasMobileFuseSdk = false;
        }

        // Logs one flag per line, each after its decoded label, in the same order as the probes
        // above.
        L.log(StringDecoder2.decode(-87460778255607L) + hasAdmobSdk);
        L.log(StringDecoder2.decode(-87516612830455L) + hasYahooSdk);
        L.log(StringDecoder2.decode(-87572447405303L) + hasMax);
        L.log(StringDecoder2.decode(-87606807143671L) + hasSmaato);
        L.log(StringDecoder2.decode(-87654051783927L) + hasIronSourceSdk);
        L.log(StringDecoder2.decode(-87731361195255L) + hasInmobiSdk);
        L.log(StringDecoder2.decode(-87791490737399L) + hasVungleSdk);
        L.log(StringDecoder2.decode(-87851620279543L) + hasMintegralSdk);
        L.log(StringDecoder2.decode(-87924634723575L) + hasPangleSdk);
        L.log(StringDecoder2.decode(-87984764265719L) + hasAdcolonySdk);
        L.log(StringDecoder2.decode(-88053483742455L) + hasMobileFuseSdk);

        return instance;
    }

    public boolean isHasAdcolonySDK() {
        return hasAdcolonySdk;
    }

    public boolean isHasAdmobSDK() {
        return hasAdmobSdk;
    }

    public boolean isHasInmobiSDK() {
        return hasInmobiSdk;
    }

    public boolean isHasIronSourceSDK() {
        return hasIronSourceSdk;
    }

    public boolean isHasMax() {
        return hasMax;
    }

    public boolean isHasMintegralSDK() {
        return hasMintegralSdk;
    }

    public boolean isHasMobileFuseSDK() {
        return hasMobileFuseSdk;
    }

    public boolean isHasPangleSDK() {
        return hasPangleSdk;
    }

    public boolean isHasSmaato() {
        return hasSmaato;
    }

    public boolean isHasVungleSDK() {
        return hasVungleSdk;
    }

    public boolean isHasYahooSDK() {
        return hasYahooSdk;
    }

    /**
     * Fetches the handler from statisticsApi on every call, so the runnable goes to whatever
     * handler the current api returns.
     */
    public void postRunOnUiThread(Runnable runnable) {
        runOnHandler(statisticsApi.getMainHandler(), runnable);
    }

    public static boolean isMobileFuseInit;

}
