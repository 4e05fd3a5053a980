/*
 * Loads and plays Vungle ads for one placement id, as one step of a waterfall of ad platforms.
 * load posts loadVungleAd to the UI thread. When the SDK is not yet initialized, that method
 * initializes it with the statistics API's app id and calls itself again on success. Once
 * initialized, it reuses a wrapper from the static instances cache, treats an already playable
 * placement as loaded, or asks the SDK to load. Success reaches the request's ads callback;
 * failures fall back to waterfallLoader.loadads. show plays the placement, and onDestroy keeps the
 * loaded flag while a wrapper for the id is cached.
 */
package com.common.statistics.platform.full;

import app.stats.StatUploader;

import app.strings.StringDecoder2;

import android.app.Activity;
import android.text.TextUtils;

import com.common.statistics.WaterfallLoader;
import com.common.statistics.api.StatManager;
import com.common.statistics.constant.PlatformName;
import com.common.statistics.constant.PlatformType;
import com.common.statistics.platform.base.BaseFullUtils;
import com.common.statistics.repository.beans.AdsStatus;
import com.common.statistics.utils.AdsRequest;
import com.common.statistics.utils.L;
import com.vungle.warren.AdConfig;
import com.vungle.warren.InitCallback;
import com.vungle.warren.LoadAdCallback;
import com.vungle.warren.PlayAdCallback;
import com.vungle.warren.Vungle;
import com.vungle.warren.error.VungleException;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class FullVungle extends BaseFullUtils {
    /**
     * Set true as soon as a load report arrives, before playability is checked. Cleared by
     * onDestroy only when no wrapper for adId is cached. Read by the reuse check.
     */
    public boolean loaded;
    /**
     * Static cache shared by all wrappers, keyed by placement id. Entries are added on a playable
     * load and removed when viewed or found stale.
     */
    public static final Map<String, FullVungle> instances = new HashMap<>();

    public FullVungle(Activity activity, String adId, String adKey, AdsStatus status, WaterfallLoader waterfallLoader, AdsRequest request) {
        super(activity, adId, adKey, status, waterfallLoader, request);
    }

    @Override
    public void load() {
        // The load runs later on the UI thread, so load returns before any result or fallback.
        StatManager.getInstance().postRunOnUiThread(() -> loadVungleAd());
    }

    private void loadVungleAd() {

        // The Vungle app id used for init comes from the statistics API, so without it nothing is
        // attempted and no fallback runs.
        if (StatManager.getInstance().getStatisticsApi() == null) {
            return;
        }

        // An empty id or a missing activity passes the request straight on to
        // waterfallLoader.loadads.
        if (TextUtils.isEmpty(adId)) {
            L.log(StringDecoder2.decode(-22301829407991L));
            waterfallLoader.loadads(request);
            return;
        }

        if (activity == null) {
            waterfallLoader.loadads(request);
            return;
        }

        try {
            // When uninitialized, the else branch runs init and re-enters this method on success,
            // so the cache and load logic runs only on an initialized SDK.
            if (Vungle.isInitialized()) {
                // reuse an ad for the same id loaded within the last 30 minutes
                FullVungle full = instances.get(adId);
                if (full != null) {
                    // Reuse needs the wrapper to be under 1,800,000 ms old and still marked
                    // loaded. Unlike the Smaato check, the SDK's playability is not consulted
                    // here.
                    if (System.currentTimeMillis() - full.loadTime < 1800000L && full.loaded) {
                        // The cached wrapper takes over this request's activity, key, status,
                        // loader and request, so its play and close events reach the new caller.
                        full.activity = activity;
                        full.adKey = adKey;
                        full.status = status;
                        full.waterfallLoader = waterfallLoader;
                        full.request = request;
                        L.log(StringDecoder2.decode(-22409203590391L) + new Date(full.loadTime));
                        // The loader armed this instance's timeout; the cached one answers, so disarm it.
                        cancelTimeout();
                        if (request.getAdsCallback() != null) {
                            // The caller receives the cached wrapper, not this one, and must call
                            // show on it.
                            request.getAdsCallback().onAdLoadWithAdid(full, null, status, adKey, adId);
                        }
                        return;
                    } else {
                        L.log(StringDecoder2.decode(-22542347576567L));

                        // Only the stale entry is dropped; the load below runs on this wrapper.
                        instances.remove(adId);
                    }
                }

                LoadAdCallback loadAdCallback = new LoadAdCallback() {
                    @Override
                    public void onAdLoad(String id) {
                        L.log("onAdLoad " + adId);
                        loaded = true;
                        // A load report is only accepted if the ad is actually playable. Otherwise
                        // it takes the failure path, which falls back to waterfallLoader.loadads.
                        if (Vungle.isInitialized() && Vungle.canPlayAd(adId)) {
                            // The wrapper is cached before the destroyed/timed-out check. onDestroy
                            // then keeps loaded true, so the placement stays reusable.
                            instances.put(adId, FullVungle.this);
                            if (activity.isDestroyed() || loadTimedOut) {
                                onDestroy();
                                L.log("onAdLoaded ,destroy !");
                                return;
                            }
                            if (request.getAdsCallback() != null) {
                                request.getAdsCallback().onAdLoadWithAdid(FullVungle.this, null, status, adKey, adId);
                            }
                        } else {
                            // A load report without a playable ad goes down the failure path with
                            // a null exception.
                            onAdFailedToLoad(id, null);
                        }
                    }

                    @Override
                    public void onError(String id, VungleException e) {
                        L.log("onError " + adId + " " + e);
                        onAdFailedToLoad(id, e);
                    }

                    private void onAdFailedToLoad(String id, VungleException e) {
                        L.log("onAdFailedToLoad " + adId + " " + e);
                        // onDestroy runs first, so loaded is reset (when nothing is cached) before
                        // the waterfall moves on.
                        onDestroy();
                        // After a timeout, a late failure stops here instead of calling
                        // waterfallLoader.loadads.
                        if (loadTimedOut) return;
                        try {
                            waterfallLoader.loadads(request);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                };
                // An already playable placement skips the network load. onAdLoad is called
                // directly and at once, taking the same caching and callback path as an SDK
                // report.
                if (Vungle.canPlayAd(adId)) {
                    loadAdCallback.onAdLoad(adId);
                } else {
                    Vungle.loadAd(adId, loadAdCallback);
                }
            } else {
                Vungle.init(StatManager.getInstance().getStatisticsApi().getVungleAppId(), waterfallLoader.getContext(), new InitCallback() {
                    @Override
                    public void onSuccess() {
                        L.log("onSuccess initialize");
                        // Re-entry repeats the statistics API, id and activity checks, then takes
                        // the initialized branch.
                        loadVungleAd();
                    }

                    @Override
                    public void onError(VungleException exception) {
                        L.log("onError initialize " + exception.getLocalizedMessage());
                        // An init failure is treated like a load failure: the ad state is cleared
                        // and the request goes back to waterfallLoader.loadads, unless the timeout already
                        // did.
                        onDestroy();
                        if (loadTimedOut) return;
                        try {
                            waterfallLoader.loadads(request);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onAutoCacheAdAvailable(String placementId) {
                        L.log("onAutoCacheAdAvailable " + placementId);
                    }
                });
            }
        } catch (Exception e) {
            // An exception from the SDK calls is only printed. The request is then neither
            // delivered nor passed to waterfallLoader.loadads from here.
            e.printStackTrace();
        }
    }

    @Override
    public void show() {
        // Plays only when the SDK can play this placement now; otherwise show returns with no
        // callback.
        if (!TextUtils.isEmpty(adId) && Vungle.canPlayAd(adId)) {
            AdConfig adConfig = new AdConfig();
            // Playback is muted, and the orientation value is passed to AdConfig unchanged.
            adConfig.setAdOrientation(2);
            adConfig.setMuted(true);

            PlayAdCallback playAdCallback = new PlayAdCallback() {
                @Override
                public void onAdPlayStart(String id) {
                    L.log("onAdPlayStart " + adId + " " + id);
                    // The show is reported when play starts, not when onAdViewed arrives.
                    StatUploader.reportBasic(waterfallLoader.getContext(), adKey, "adshow", PlatformName.getName(status.name),
                            PlatformType.getName(status.type), adId);
                    if (request.getAdsCallback() != null) {
                        request.getAdsCallback().onAdShow(status, adKey, adId);
                    }
                }

                @Override
                public void onError(String id, VungleException e) {
                    L.log("onAdError " + adId + " " + id + " " + e);
                }

                @Override
                public void onAdClick(String id) {
                    L.log("onAdClick " + adId + " " + id);
                    StatUploader.reportBasic(waterfallLoader.getContext(), adKey, "adclick", PlatformName.getName(status.name),
                            PlatformType.getName(status.type), adId);
                    if (request.getAdsCallback() != null) {
                        request.getAdsCallback().onAdClicked(status, adKey, adId);
                    }
                }

                @Override
                public void onAdRewarded(String id) {
                    L.log("onAdRewarded " + adId + " " + id);
                }

                @Override
                public void onAdLeftApplication(String id) {
                    L.log("onAdLeftApplication " + adId + " " + id);
                }

                @Override
                public void onAdEnd(String id, boolean completed, boolean isCTAClicked) {
                    L.log("onAdEnd " + adId + " " + id + " " + completed + " " + isCTAClicked);
                    if (request.getAdsCallback() != null) {
                        // Every end of play, completed or not and whether or not the
                        // call-to-action was clicked, is reported as a close with this wrapper.
                        request.getAdsCallback().onAdClose(FullVungle.this, status, adKey, adId);
                    }
                }

                @Override
                public void onAdViewed(String id) {
                    L.log("onAdViewed " + adId + " " + id);
                    // Viewing uses up the placement's ad, so the cache entry goes and the next
                    // load for this id starts fresh.
                    instances.remove(adId);
                }

                @Override
                public void onAdStart(String id) {
                    L.log("onAdStart " + adId + " " + id);
                }
            };
            Vungle.playAd(adId, adConfig, playAdCallback);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The lookup is by id, not by identity. If any wrapper is cached for this id, loaded stays
        // true so the cached placement remains reusable.
        FullVungle full = instances.get(adId);
        if (full == null) {
            loaded = false;
        }
    }
}
