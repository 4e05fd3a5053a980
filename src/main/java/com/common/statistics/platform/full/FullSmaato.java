/*
 * Loads and shows Smaato interstitial ads for one ad id, as one step of a waterfall of ad
 * platforms. load posts loadInterstitial to the UI thread. That method either hands over a
 * recently loaded ad from the static instances cache, or starts an SDK load whose listener reports
 * success to the request's ads callback or falls back to waterfallLoader.loadads. show presents
 * the held InterstitialAd. onDestroy keeps the ad whenever the cache holds an entry for the id, so
 * a loaded ad can serve a later request.
 */
package com.common.statistics.platform.full;

import app.stats.StatUploader;

import app.strings.StringDecoder2;

import android.app.Activity;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.common.statistics.WaterfallLoader;
import com.common.statistics.api.StatManager;
import com.common.statistics.constant.PlatformName;
import com.common.statistics.constant.PlatformType;
import com.common.statistics.platform.base.BaseFullUtils;
import com.common.statistics.repository.beans.AdsStatus;
import com.common.statistics.utils.AdsRequest;
import com.common.statistics.utils.L;
import com.smaato.sdk.interstitial.EventListener;
import com.smaato.sdk.interstitial.Interstitial;
import com.smaato.sdk.interstitial.InterstitialAd;
import com.smaato.sdk.interstitial.InterstitialError;
import com.smaato.sdk.interstitial.InterstitialRequestError;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class FullSmaato extends BaseFullUtils {
    /**
     * Set in onAdLoaded. show presents it only while the SDK reports it available, and onDestroy
     * clears it only when no wrapper for adId is cached.
     */
    public InterstitialAd interstitialAd;
    /**
     * Static cache shared by all wrappers, with one entry per ad id. Entries are added on a
     * successful load and removed on impression, on TTL expiry, or when found stale.
     */
    public static final Map<String, FullSmaato> instances = new HashMap<>();

    public FullSmaato(Activity activity, String adId, String adKey, AdsStatus status, WaterfallLoader waterfallLoader, AdsRequest request) {
        super(activity, adId, adKey, status, waterfallLoader, request);
    }

    @Override
    public void load() {
        // The load runs later on the UI thread, so load returns before any result or fallback
        // happens.
        StatManager.getInstance().postRunOnUiThread(() -> loadInterstitial());
    }

    private void loadInterstitial() {
        // Without a statistics API this returns silently, and waterfallLoader.loadads is not called.
        if (StatManager.getInstance().getStatisticsApi() == null) {
            return;
        }
        // An empty id or a missing activity hands the request straight back to waterfallLoader.loadads.
        if (TextUtils.isEmpty(adId)) {
            L.log(StringDecoder2.decode(-30320533349623L));
            waterfallLoader.loadads(request);
            return;
        }
        if (activity == null) {
            waterfallLoader.loadads(request);
            return;
        }
        // reuse an ad for the same id loaded within the last 30 minutes
        FullSmaato full = instances.get(adId);
        if (full != null) {
            // All three tests must pass: loaded under 1,800,000 ms ago, ad still set, and still
            // presentable per the SDK. For example, an ad loaded 31 minutes ago (1,860,000 ms) is
            // dropped.
            if (System.currentTimeMillis() - full.loadTime < 1800000L && full.interstitialAd != null && full.interstitialAd.isAvailableForPresentation()) {
                // The cached wrapper takes over this request's activity, key, status, loader and
                // request, so its later show, close and click events reach the new caller rather
                // than the one that loaded it.
                full.activity = activity;
                full.adKey = adKey;
                full.status = status;
                full.waterfallLoader = waterfallLoader;
                full.request = request;
                L.log(StringDecoder2.decode(-30427907532023L) + new Date(full.loadTime));
                // The loader armed this instance's timeout; the cached one answers, so disarm it.
                cancelTimeout();
                if (request.getAdsCallback() != null) {
                    // The caller receives the cached wrapper, not this one, so show must be called
                    // on the object passed here.
                    request.getAdsCallback().onAdLoadWithAdid(full, null, status, adKey, adId);
                }
                return;
            } else {
                L.log(StringDecoder2.decode(-30561051518199L));
                // Only the stale entry is dropped; the fresh load below runs on this wrapper.
                instances.remove(adId);
            }
        }
        try {
            // An exception thrown by this call itself is only printed. The listener callbacks are
            // the only route to the ads callback or to waterfallLoader.loadads.
            Interstitial.loadAd(adId, new EventListener() {
                @Override
                public void onAdLoaded(@NonNull InterstitialAd interstitial) {
                    L.log(StringDecoder2.decode(-27820862383351L));
                    interstitialAd = interstitial;
                    // The wrapper is cached before the destroyed/timed-out check. onDestroy then
                    // finds the entry and keeps interstitialAd, so the ad stays reusable.
                    instances.put(adId, FullSmaato.this);
                    if (activity.isDestroyed() || loadTimedOut) {
                        onDestroy();
                        L.log(StringDecoder2.decode(-27898171794679L));
                        return;
                    }
                    if (request.getAdsCallback() != null) {
                        request.getAdsCallback().onAdLoadWithAdid(FullSmaato.this, null, status, adKey, adId);
                    }
                }

                @Override
                public void onAdFailedToLoad(@NonNull InterstitialRequestError error) {
                    L.log(StringDecoder2.decode(-27962596304119L) + error.getInterstitialError() + StringDecoder2.decode(-28044200682743L) + error.getInterstitialError().name());
                    onDestroy();
                    // Once loadTimedOut is set, a late failure stops here instead of calling
                    // waterfallLoader.loadads.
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
                public void onAdOpened(@NonNull InterstitialAd interstitial) {
                    L.log(StringDecoder2.decode(-28134394995959L));
                }

                @Override
                public void onAdClosed(@NonNull InterstitialAd interstitial) {
                    L.log(StringDecoder2.decode(-28211704407287L));
                    if (request.getAdsCallback() != null) {
                        request.getAdsCallback().onAdClose(FullSmaato.this, status, adKey, adId);
                    }
                }

                @Override
                public void onAdClicked(@NonNull InterstitialAd interstitial) {
                    L.log(StringDecoder2.decode(-28314783622391L));
                    // Clicks are uploaded with the platform name and type derived from status
                    // before the ads callback is told.
                    StatUploader.reportBasic(waterfallLoader.getContext(), adKey, StringDecoder2.decode(-28383503099127L), PlatformName.getName(status.name),
                            PlatformType.getName(status.type), adId);
                    if (request.getAdsCallback() != null) {
                        request.getAdsCallback().onAdClicked(status, adKey, adId);
                    }
                }

                @Override
                public void onAdImpression(@NonNull InterstitialAd interstitial) {
                    L.log(StringDecoder2.decode(-28392093033719L));
                    StatUploader.reportBasic(waterfallLoader.getContext(), adKey, StringDecoder2.decode(-28469402445047L), PlatformName.getName(status.name),
                            PlatformType.getName(status.type), adId);
                    if (request.getAdsCallback() != null) {
                        request.getAdsCallback().onAdShow(status, adKey, adId);
                    }
                    // An impression uses up the ad, so its cache entry goes and the next load for
                    // this id fetches a fresh one.
                    instances.remove(adId);
                }

                @Override
                public void onAdError(@NonNull InterstitialAd interstitial, @NonNull InterstitialError error) {
                    L.log(StringDecoder2.decode(-28057085584631L));
                }

                @Override
                public void onAdTTLExpired(@NonNull InterstitialAd interstitial) {
                    L.log(StringDecoder2.decode(-28477992379639L));
                    // An expired ad leaves the cache, so the reuse check will not hand it out.
                    instances.remove(adId);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void show() {
        // With no ad, or one the SDK no longer reports as presentable, show does nothing and no
        // callback signals it.
        if (interstitialAd != null) {
            if (interstitialAd.isAvailableForPresentation()) {
                interstitialAd.showAd(activity);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The lookup is by id, not by identity. If any wrapper is cached for this id, the ad
        // reference is kept, which is what lets a cached ad survive destroy.
        FullSmaato full = instances.get(adId);
        if (full == null) {
            interstitialAd = null;
        }
    }

}
