/*
 * Loads and shows an AppLovin MAX interstitial for one waterfall slot and caches ready ads per
 * placement id for reuse. load posts initAndLoad to the UI thread, which validates input,
 * initializes the SDK, then either answers from the static instances map or creates a
 * MaxInterstitialAd with a listener and loads it. onAdLoaded puts the wrapper in the map, and
 * onAdDisplayed and onAdHidden take it out, so the map holds loaded ads not yet shown. onDestroy
 * keeps the ad alive while a map entry exists for the placement, and load failures pass the
 * request to waterfallLoader.loadads.
 */
package com.common.statistics.platform.full;

import app.stats.StatUploader;

import app.strings.StringDecoder2;

import android.app.Activity;
import android.text.TextUtils;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.common.statistics.WaterfallLoader;
import com.common.statistics.api.StatManager;
import com.common.statistics.constant.PlatformName;
import com.common.statistics.constant.PlatformType;
import com.common.statistics.platform.base.BaseFullUtils;
import com.common.statistics.repository.beans.AdsStatus;
import com.common.statistics.utils.AdsRequest;
import com.common.statistics.utils.L;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class FullMax extends BaseFullUtils {

    /**
     * Set by initAndLoad and nulled whenever the ad is destroyed, so show and the cache check test
     * it for null first.
     */
    public MaxInterstitialAd interstitialAd;
    /**
     * Static and shared by every FullMax: one entry per placement id, where a later put replaces
     * the earlier wrapper.
     */
    public final static Map<String, FullMax> instances = new HashMap<>();

    public FullMax(Activity activity, String placementId, String adName, AdsStatus status, WaterfallLoader waterfallLoader, AdsRequest request) {
        super(activity, placementId, adName, status, waterfallLoader, request);
    }

    @Override
    public void load() {
        StatManager.getInstance().postRunOnUiThread(() -> initAndLoad());
    }

    private void initAndLoad() {
        if (StatManager.getInstance().getStatisticsApi() == null) return;

        // 检查广告单元 ID 是否为空
        if (TextUtils.isEmpty(placementId)) {
            L.log(StringDecoder2.decode(-28598251463927L));
            waterfallLoader.loadads(request);
            return;
        }
        
        // Without an activity no MaxInterstitialAd can be built, so the request moves on down the
        // waterfall.
        if (activity == null) {
            waterfallLoader.loadads(request);
            return;
        }

        try {
            // The SDK is initialized with an empty completion listener, so loading below goes on
            // without waiting for init to finish; exceptions are only printed.
            AppLovinSdk.getInstance(waterfallLoader.getContext()).setMediationProvider(StringDecoder2.decode(-28692740744439L));
            AppLovinSdk.initializeSdk(waterfallLoader.getContext(), new AppLovinSdk.SdkInitializationListener() {
                @Override
                public void onSdkInitialized(AppLovinSdkConfiguration configuration) {
                    // AppLovin SDK has initialized.
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 复用30分钟内已加载完成的同一广告单元
        FullMax fullMax = instances.get(placementId);
        if (fullMax != null) {
            // Reuse needs all three: age under 30 minutes (1,800,000 ms), an ad present, and that
            // ad ready. For example, an entry created 20 minutes ago (1,200,000 ms) with a ready
            // ad is reused, while one 31 minutes old (1,860,000 ms) is dropped.
            if (System.currentTimeMillis() - fullMax.createdTime < 30 * 60 * 1000L && fullMax.interstitialAd != null && fullMax.interstitialAd.isReady()) {
                // The cached wrapper is rebound to the new caller's activity, names, status, waterfallLoader
                // and request. The caller then receives that cached instance, not this one.
                fullMax.activity = activity;
                fullMax.adName = adName;
                fullMax.status = status;
                fullMax.waterfallLoader = waterfallLoader;
                fullMax.request = request;
                
                L.log(StringDecoder2.decode(-28709920613623L) + new Date(fullMax.createdTime));

                // The loader armed this instance's timeout; the cached one answers, so disarm it.
                cancelTimeout();
                if (request.getAdsCallback() != null) {
                    // The callback gets the cached fullMax, so later show and close calls go
                    // through that wrapper and its ad.
                    request.getAdsCallback().onAdLoadWithAdid(fullMax, null, status, adName, placementId);
                }
                return;
            }
            L.log(StringDecoder2.decode(-28830179697911L));
            // A stale or not-ready entry is dropped from the map and its ad is destroyed here.
            instances.remove(placementId);
            if (fullMax.interstitialAd != null) {
                fullMax.interstitialAd.destroy();
                fullMax.interstitialAd = null;
            }
        }

        try {
            // 创建 MaxInterstitialAd实例
            interstitialAd = new MaxInterstitialAd(placementId, activity);
             // The listener captures this wrapper, so every callback below reads and clears this
             // instance's fields and map entry.
             MaxAdListener listener = new MaxAdListener() {
                @Override
                public void onAdLoaded(MaxAd ad) {
                    L.log(StringDecoder2.decode(-23298261820663L) + ad.toString());
                    // Stored before the checks below, so even a discarded result stays cached, and
                    // the onDestroy call then leaves the ad undestroyed because this placement has
                    // a map entry.
                    instances.put(placementId, FullMax.this);
                    if (activity.isDestroyed() || destroyed || loadTimedOut) {
                        onDestroy();
                        L.log(StringDecoder2.decode(-23366981297399L));
                        return;
                    }
                    if (request.getAdsCallback() != null) {
                        request.getAdsCallback().onAdLoadWithAdid(FullMax.this, null, status, adName, placementId);
                    }
                }
                 
                @Override
                public void onAdLoadFailed(String adUnitId, MaxError error) {
                    // Interstitial ad failed to load
                    L.log(StringDecoder2.decode(-23671923975415L) + (error != null ? error.getMessage() : null));
                    // The failed ad is destroyed and nulled before onDestroy, so no failed ad
                    // object stays referenced by this wrapper.
                    if (interstitialAd != null) {
                        interstitialAd.destroy();
                        interstitialAd = null;
                    }
                    onDestroy();
                    if (loadTimedOut) return;
                    try {
                        waterfallLoader.loadads(request);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                 
                @Override
                public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                    // Interstitial ad failed to display
                    L.log(StringDecoder2.decode(-23740643452151L) + error.getMessage());
                    // A failed display is reported as onAdClose so the caller moves on as if the
                    // ad had closed.
                    if (request.getAdsCallback() != null) {
                        request.getAdsCallback().onAdClose(FullMax.this, status, adName, placementId);
                    }
                }
                 
                @Override
                public void onAdDisplayed(MaxAd ad) {
                    L.log(StringDecoder2.decode(-23418520904951L) + ad.toString());

                    // The uploaded platform name is status's platform name joined, through a
                    // decoded separator, with the network that actually served the ad.
                    StatUploader.reportBasic(waterfallLoader.getContext(), adName, StringDecoder2.decode(-23487240381687L), PlatformName.getName(status.name) + StringDecoder2.decode(-23495830316279L) + ad.getNetworkName(), PlatformType.getName(status.type), placementId);

                    // Interstitial ad is shown
                    if (request.getAdsCallback() != null) {
                        request.getAdsCallback().onAdShow(status, adName, placementId);
                    }
                    // Removed after a show so a later request for this placement does not reuse an
                    // ad already displayed.
                    instances.remove(placementId);
                }
                 
                @Override
                public void onAdHidden(MaxAd ad) {
                    L.log(StringDecoder2.decode(-23504420250871L));
                    // After the ad is dismissed it is destroyed, the caller gets onAdClose, and
                    // the cache entry is removed.
                    if (interstitialAd != null) {
                        interstitialAd.destroy();
                        interstitialAd = null;
                    }
                    if (request.getAdsCallback() != null) {
                        request.getAdsCallback().onAdClose(FullMax.this, status, adName, placementId);
                    }
                    instances.remove(placementId);
                }
                 
                @Override
                public void onAdClicked(MaxAd ad) {
                    // Ad triggering interaction with the interstitial
                    L.log(StringDecoder2.decode(-23594614564087L) + ad.toString());
                    // Clicks are uploaded the same way as displays, with the serving network
                    // appended, then forwarded as onAdClicked.
                    StatUploader.reportBasic(waterfallLoader.getContext(), adName, StringDecoder2.decode(-23654744106231L), PlatformName.getName(status.name) + StringDecoder2.decode(-23663334040823L) + ad.getNetworkName(), PlatformType.getName(status.type), placementId);

                    if (request.getAdsCallback() != null) {
                        request.getAdsCallback().onAdClicked(status, adName, placementId);
                    }
                }
            };
            interstitialAd.setListener(listener);

            try {
                interstitialAd.loadAd();
            } catch (Exception e) {
                // A throwing loadAd is treated as a load failure with a null error, which is why
                // onAdLoadFailed checks error before reading its message.
                listener.onAdLoadFailed(placementId, null);
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The ad is destroyed only when no wrapper is cached for this placement; if any entry
        // exists, even for another FullMax, this wrapper's ad is kept.
        if (instances.get(placementId) == null) {
            if (interstitialAd != null) {
                interstitialAd.destroy();
                interstitialAd = null;
            }
        }
    }

    @Override
    public void show() {
        // Shows only a non-null, ready ad; otherwise nothing happens and no callback fires.
        if (interstitialAd != null && interstitialAd.isReady()) {
            interstitialAd.showAd();
        }
    }
}
