/*
 * Loads Pangle interstitial ads through PAGSdk, initialising the SDK on first use and then
 * retrying the load. Successful loads are kept in a static map keyed by ad id and reused for 30
 * minutes. load posts loadInterstitial to the UI thread, and load or init failures hand the
 * request back to waterfallLoader unless the timeout already fired. show removes the object's own
 * map entry before showing. onDestroy drops the ad only when no object is cached for the id.
 */
package com.common.statistics.platform.full;

import app.strings.StringDecoder2;

import android.app.Activity;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.api.init.PAGConfig;
import com.bytedance.sdk.openadsdk.api.init.PAGSdk;
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAd;
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAdLoadListener;
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialRequest;
import com.common.statistics.WaterfallLoader;
import com.common.statistics.api.StatManager;
import com.common.statistics.platform.base.BaseFullUtils;
import com.common.statistics.repository.beans.AdsStatus;
import com.common.statistics.utils.AdsRequest;
import com.common.statistics.utils.L;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class FullPangle extends BaseFullUtils {

    /**
     * Shared by every FullPangle object. Each successful load puts its object here, replacing any
     * earlier entry, and entries are removed when stale or when their own object shows.
     */
    public static final Map<String, FullPangle> instances = new HashMap<>();

    public PAGInterstitialAd interstitialAd;

    public FullPangle(Activity activity, String adId, String adType, AdsStatus status, WaterfallLoader waterfallLoader, AdsRequest request) {
        super(activity, adId, adType, status, waterfallLoader, request);
    }

    /**
     * Returns silently when no statistics API is registered. A blank ad id or a missing activity
     * hands the request straight back to waterfallLoader.
     */
    private void loadInterstitial() {
        if (StatManager.getInstance().getStatisticsApi() == null) {
            return;
        }
        if (TextUtils.isEmpty(adId)) {
            L.log(StringDecoder2.decode(-30642655896823L));
            waterfallLoader.loadads(request);
            return;
        }
        if (activity == null) {
            waterfallLoader.loadads(request);
            return;
        }

        try {
            // The config is built from the statistics API's app id, icon and debug flag on every
            // call, but it is used only when the SDK still needs initialising.
            PAGConfig init = new PAGConfig.Builder()
                    .appId(StatManager.getInstance().getStatisticsApi().getPangleAppId())
                    .appIcon(StatManager.getInstance().getStatisticsApi().getAppIcon())
                    .debugLog(StatManager.getInstance().getStatisticsApi().isDebug()).build();

            // The SDK must be initialised before loading. Otherwise init runs, and on success this
            // method runs again and takes this branch. An init failure is logged and falls back to
            // waterfallLoader, unless the timeout already did.
            if (PAGSdk.isInitSuccess()) {
                //校验缓存中是否有可用广告
                FullPangle tempFullPangle = instances.get(adId);
                //缓存结构为 key:广告id value:FullPangle
                if (tempFullPangle != null) {
                    // For example, an object loaded 20 minutes ago with an ad is reused, while one
                    // over 30 minutes old (1,800,000 ms) is dropped and a fresh load starts.
                    if (System.currentTimeMillis() - tempFullPangle.loadedTime < 1000 * 60 * 30 && tempFullPangle.interstitialAd != null) { // 可以拿到数据
                        //拿到数据后激活新的对象
                        tempFullPangle.activity = activity;
                        // The cached object takes over the current caller's fields, so its
                        // callbacks and show go to the present request rather than the old one.
                        tempFullPangle.adType = adType;
                        tempFullPangle.status = status;
                        tempFullPangle.waterfallLoader = waterfallLoader;
                        tempFullPangle.request = request;
                        L.log(StringDecoder2.decode(-30750030079223L) + new Date(tempFullPangle.loadedTime));

                        // The loader armed this instance's timeout; the cached one answers, so disarm it.
                        cancelLoad();
                        if (request.getAdsCallback() != null)
                            request.getAdsCallback().onAdLoadWithAdid(tempFullPangle, null, status, adType, adId);
                        return;
                    } else {
                        L.log(StringDecoder2.decode(-30883174065399L));
                        instances.remove(adId);
                    }
                }

                // A default request is used, with no extra options set.
                PAGInterstitialRequest interstitialRequest = new PAGInterstitialRequest();
                PAGInterstitialAd.loadAd(adId, interstitialRequest, new PAGInterstitialAdLoadListener() {
                    @Override
                    public void onError(int code, String message) {
                        L.log("Pangle广告信息加载失败 -> " + '\n',
                                "错误码 -> " + code + '\n',
                                "错误信息 -> " + message + '\n',
                                "广告id -> " + adId + '\n',
                                "广告位id -> " + status.adid);
                        // Tears down before falling back; not after the timeout has moved on.
                        onDestroy();
                        if (loadTimedOut) {
                            return;
                        }
                        try {
                            waterfallLoader.loadads(request);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onAdLoaded(PAGInterstitialAd ad) {
                        L.log("Pangle广告信息加载成功 -> " + '\n',
                                "广告id -> " + adId + '\n',
                                "广告位id -> " + status.adid);
                        // The ad is stored before the checks below, so onDestroy can decide
                        // whether to keep or release it.
                        interstitialAd = ad;
                        if (activity == null || activity.isDestroyed()) {
                            onDestroy();
                            return;
                        }
                        if (loadTimedOut) {
                            onDestroy();
                            return;
                        }
                        // Marks the object loaded, stamps the time used for cache age and cancels
                        // the timeout. Only then is the object cached and reported.
                        isLoaded = true;
                        loadedTime = System.currentTimeMillis();
                        cancelLoad();

                        instances.put(adId, FullPangle.this);

                        if (request.getAdsCallback() != null)
                            request.getAdsCallback().onAdLoadWithAdid(FullPangle.this, null, status, adType, adId);
                    }
                });
            } else {
                PAGSdk.init(waterfallLoader.getContext(), init, new PAGSdk.PAGInitCallback() {
                    @Override
                    public void success() {
                        // After a successful init this method runs again and takes the initialised
                        // branch.
                        loadInterstitial();
                    }

                    @Override
                    public void fail(int code, String msg) {
                        L.log("Pangle广告信息, 初始化失败 -> " + '\n',
                                "code -> " + code + '\n',
                                "message -> " + msg);
                        // On init failure the request falls back only if the timeout has not
                        // already moved on.
                        if (!loadTimedOut) waterfallLoader.loadads(request);
                    }
                });
            }
        } catch (Exception e) {
            // An exception while building the config or starting the load is only printed, and no
            // fallback is triggered from here.
            e.printStackTrace();
        }
    }

    @Override
    public void load() {
        StatManager.getInstance().postRunOnUiThread(this::loadInterstitial);
    }

    @Override
    public void show() {
        if (interstitialAd != null) {
            // Removes the cache entry only when it is this object, so a shown ad is not handed out
            // again while another object's entry for the same id stays.
            if (instances.get(adId) == this) {
                instances.remove(adId);
            }
            // Shows on the current activity, which may have been replaced when this object was
            // reused from the cache.
            interstitialAd.show(activity);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The ad is kept while any object is cached for this id, so a cached ad survives teardown
        // of the object holding it.
        if (instances.get(adId) == null) {
            interstitialAd = null;
        }
    }
}
