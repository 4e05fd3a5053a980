/*
 * Refreshes app info, server time, ad rules and a sense config from the server, caching each
 * result in preferences. Each item keeps a last-fetched timestamp, so a repeat call within its
 * window returns at once. fetchAppInfo is the entry point: on success it records its own time,
 * triggers the server-time, sense-config and ad-rule fetches, and stores the reported server time
 * and white-list flag; on failure it still tries the server-time fetch. needsRefresh checks three
 * of these windows. The class is a lazily created singleton with no other state.
 */
package app.util3;

import app.config2.RemoteConfigManager;
import app.scanner.pdf.main.core.network.service.ServerApi;
import app.scanner.pdf.main.core.network.service.impl.ServerApiImpl;
import app.stats.PrefsStore;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import android.content.Context;
import android.util.Base64;

import com.common.statistics.utils.SoundEffectCacheUtil;
import com.common.statistics.utils.UserManager;
import com.google.gson.Gson;
import com.work.pdf.scanner.all.App;
import com.work.pdf.scanner.all.repository.beans.ResponseAdRules;
import com.work.pdf.scanner.all.repository.beans.ResponseAppInfo;

import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class PackSessionBinder {

    /**
     * volatile lets the double-checked creation in getInstance publish a fully built object to
     * other threads.
     */
    public static volatile PackSessionBinder instance;

    /**
     * Static wrapper the anonymous observer uses to call fetchServerTime on the given binder.
     */
    public static void refreshServerTime(PackSessionBinder binder, Context context) {
        binder.fetchServerTime(context);
    }

    public static PackSessionBinder getInstance() {

        if (instance == null) {
            synchronized (PackSessionBinder.class) {
                if (instance == null) {
                    instance = new PackSessionBinder();
                }
            }
        }
        return instance;
    }

    public void fetchAppInfo(Context context) {
        try {
            ServerApiImpl serverApi = new ServerApiImpl();

            serverApi.getAppInfo().subscribe(new Observer<ResponseAppInfo>() {
                @Override
                public void onNext(ResponseAppInfo info) {
                    // The app-info timestamp is saved on each success before the other fetches
                    // start; needsRefresh checks it against a 24-hour window.
                    PrefsHelper.getInstance().saveLong("key_get_app_info_millis",
                            System.currentTimeMillis());
                    // Each of these three applies its own throttle, so calling them here does not
                    // force a request.
                    refreshServerTime(PackSessionBinder.this, context);
                    fetchSenseConfig(context);
                    fetchAdRules();

                    // A time of zero or less leaves both stored times untouched, while
                    // KEY_SERVER_TIME is overwritten by each positive value.
                    if (info.currentTime > 0) {
                        // the first server time is only stored once
                        if (PrefsStore.getInstance().getLong(PrefsStore.KEY_FIRST_SERVER_TIME, 0L)
                                == 0L) {
                            PrefsStore.getInstance().putLong(PrefsStore.KEY_FIRST_SERVER_TIME,
                                    info.currentTime);
                        }
                        PrefsStore.getInstance().putLong(PrefsStore.KEY_SERVER_TIME, info.currentTime);
                    }
                    PrefsStore.getInstance()
                            .putBoolean(PrefsStore.KEY_WHITE_LIST, info.isWhiteList);
                    // The buy-channel check runs only after the white-list flag has been stored.
                    SubscribeNavigator.checkBuyChannel();
                }

                @Override
                public void onError(Throwable e) {
                    e.printStackTrace();
                    // A failed app-info request still attempts the server-time fetch, under its
                    // own 8-hour throttle.
                    refreshServerTime(PackSessionBinder.this, context);
                }

                @Override
                public void onComplete() {

                }

                @Override
                public void onSubscribe(Disposable d) {

                }
            });
        } catch (Exception ex) {
            // Exceptions thrown while building the request or subscribing are printed and dropped.
            ex.printStackTrace();
        }
    }

    public void fetchAdRules() {
        // 86,400,000 ms is 24 hours. With nothing stored, the default 0 makes the difference far
        // larger, so the first call always fetches. The timestamp is written only after a
        // successful merge, so a failed request is retried on the next call.
        if (System.currentTimeMillis() -
                PrefsHelper.getInstance().getLong("KEY_LAST_GET_AD_RULES_TIME", 0l) < 86400000L) {
            return;
        }
        ServerApiImpl serverApi = new ServerApiImpl();

        serverApi.getAdRules().subscribe(new Observer<List<ResponseAdRules>>() {
            @Override
            public void onNext(List<ResponseAdRules> adRules) {
                // The stored and new lists are each turned into maps by
                // AdRuleHelper.mapByPlatform. mergeAdRules receives the new map first and the
                // stored map second, and its result is saved.
                final Map<String, ResponseAdRules> adRulesMap = AdRuleHelper.mapByPlatform(AdRuleHelper.loadAdRules());
                final Map<String, ResponseAdRules> adRulesNewMap = AdRuleHelper.mapByPlatform(adRules);

                AdRuleHelper.saveAdRules(AdRuleHelper.mergeAdRules(adRulesNewMap, adRulesMap));

                PrefsHelper.getInstance().saveLong("KEY_LAST_GET_AD_RULES_TIME",
                        System.currentTimeMillis());
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onSubscribe(Disposable d) {

            }
        });
    }

    public void fetchSenseConfig(Context context) {
        // Only pro users fetch this config, at most once per 8 hours after a success.
        if (!UserManager.getInstance().isProUser()) {
            return;
        }
        if (System.currentTimeMillis() -
                PrefsHelper.getInstance().getLong("KEY_GET_SENSE_CONFIG_TIME_MILLIS", 0L)
                < TimeUnit.HOURS.toMillis(8)) {
            return;
        }

        Gson gson = new Gson();
        ServerApi serverApi = new ServerApiImpl();
        Locale.getDefault();
        // The response is serialised back to JSON with Gson and stored as single-line Base64. Then
        // the timestamp is saved and RemoteConfigManager reloads its cached config; errors are
        // only printed.
        serverApi.getSenseStatus().subscribe(senseStatus -> {
                    String json = gson.toJson(senseStatus);
                    String nparamsEncode = Base64
                            .encodeToString(json.getBytes(),
                                    Base64.NO_WRAP);

                    PrefsStore.getInstance()
                            .putString(PrefsStore.KEY_SENSE_CONFIG, nparamsEncode);
                    PrefsHelper.getInstance().saveLong("KEY_GET_SENSE_CONFIG_TIME_MILLIS",
                            System.currentTimeMillis());

                    RemoteConfigManager.getInstance(App.getAppContext()).loadCachedConfig();

                }, Throwable::printStackTrace);

    }

    /**
     * True when any of the ad-rule (24 h), server-time (8 h) or app-info (24 h) windows has
     * passed; the sense-config window is not checked. With nothing stored, every window reads as
     * passed.
     */
    public boolean needsRefresh() {
        if (System.currentTimeMillis() -
                PrefsHelper.getInstance().getLong("KEY_LAST_GET_AD_RULES_TIME", 0l) >= 86400000L) {
            return true;
        }
        if (System.currentTimeMillis() -
                PrefsHelper.getInstance().getLong("key_get_server_time_millis", 0L)
                >= TimeUnit.HOURS.toMillis(8)) {
            return true;
        }
        return System.currentTimeMillis() -
                PrefsHelper.getInstance().getLong("key_get_app_info_millis", 0L)
                >= 86400000L;
    }

    public final void fetchServerTime(Context context) {
        if (System.currentTimeMillis() -
                PrefsHelper.getInstance().getLong("key_get_server_time_millis", 0L)
                < TimeUnit.HOURS.toMillis(8)) {
            return;
        }

        Gson gson = new Gson();
        // Unlike fetchAdRules, the timestamp is written first in the success callback, before the
        // list is cached and applied. The same JSON goes to SoundEffectCacheUtil as Base64 and to
        // applyConfig as plain text.
        new ServerApiImpl().getServerList().subscribe(json -> {
                    PrefsHelper.getInstance().saveLong("key_get_server_time_millis",
                            System.currentTimeMillis());
                    String listJson = gson.toJson(json);
                    SoundEffectCacheUtil.setCache(
                            Base64.encodeToString(listJson
                                            .getBytes(),
                                    Base64.NO_WRAP), context);
                    RemoteConfigManager
                            .getInstance(context).applyConfig(listJson, true);
                }, Throwable::printStackTrace);
    }

}
