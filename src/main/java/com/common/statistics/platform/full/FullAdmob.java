/*
 * Loads and shows a Google Mobile Ads interstitial as one waterfall step. load() posts requestAd()
 * to the UI thread, which may swap in a debug id, initializes MobileAds and starts
 * InterstitialAd.load. On load it attaches a full-screen callback for click, impression, dismiss
 * and show-failure events. It then keeps the ad and reports it, unless the activity, this instance
 * or the timeout has moved on. A load failure destroys this source and hands the request back to
 * the loader. show() displays the kept ad on the stored activity.
 */
package com.common.statistics.platform.full;

import app.stats.AdLimitPrefs;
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
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/**
 * 广告插屏
 */
public class FullAdmob extends BaseFullUtils {

    /**
     * The kept ad. It is null until a load passes the checks, and it is nulled again on click,
     * dismiss, show failure or destroy.
     */
    public InterstitialAd interstitialAd;

    public FullAdmob(Activity activity, String senseName, String adid, AdsStatus adsStatus, WaterfallLoader loader, AdsRequest request) {
        super(activity, senseName, adid, adsStatus, loader, request);
    }

    private void requestAd() {
        // Returns without moving the waterfall on when no stats API exists.
        if (StatManager.getInstance().getStatisticsApi() == null) {
            return;
        }

        // In ad debug mode the configured id is overwritten with a constant id from StringDecoder2
        // before any check, so the empty-id check below tests that one.
        if (StatManager.getInstance().getStatisticsApi().isAdDebug()){
            adid = StringDecoder2.decode(-27155142452471L);
        }

        if (TextUtils.isEmpty(adid)) {
            L.log(StringDecoder2.decode(-27322646177015L));
            loader.loadads(request);
            return;
        }
        try {
            // Initialization runs on each request; a failure is printed and the load still goes
            // ahead.
            MobileAds.initialize(loader.getContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
        L.log(StringDecoder2.decode(-27425725392119L) + adid);
        // A default request with no extra targeting.
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(
                loader.getContext(),
                adid,
                adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd ad) {
                        super.onAdLoaded(ad);
                        // The callback is attached before the keep-or-drop check, so it is also
                        // set on an ad that is then dropped.
                        ad.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdClicked() {
                                super.onAdClicked();
                                L.log(StringDecoder2.decode(-31209591579895L));
                                // A click bumps the load count in AdLimitPrefs, uploads a basic
                                // stats event and drops the ad, so show() will not show it again.
                                AdLimitPrefs.incrementLoadCount();
                                StatUploader.reportBasic(activity, senseName,
                                        StringDecoder2.decode(-31274016089335L),
                                        PlatformName.getName(adsStatus.name),
                                        PlatformType.getName(adsStatus.type),
                                        adid);
                                interstitialAd = null;
                                if (request.getAdsCallback() != null) {
                                    request.getAdsCallback().onAdClicked(adsStatus, senseName, adid);
                                }
                            }

                            @Override
                            public void onAdDismissedFullScreenContent() {
                                super.onAdDismissedFullScreenContent();
                                L.log(StringDecoder2.decode(-31450109748471L));
                                interstitialAd = null;
                                if (request.getAdsCallback() != null) {
                                    request.getAdsCallback().onAdClose(FullAdmob.this, adsStatus, senseName, adid);
                                }
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                                super.onAdFailedToShowFullScreenContent(adError);
                                interstitialAd = null;
                                // After destroy the failure is swallowed; otherwise it is reported
                                // as a close, so the caller treats it like a dismissed ad.
                                if (destroyed) return;
                                if (request.getAdsCallback() != null) {
                                    request.getAdsCallback().onAdClose(FullAdmob.this, adsStatus, senseName, adid);
                                }
                            }

                            @Override
                            public void onAdImpression() {
                                super.onAdImpression();
                                L.log(StringDecoder2.decode(-31634793342199L));
                                // Each impression counts one session, uploads a stats event and
                                // then reports onAdShow.
                                AdLimitPrefs.incrementSessionCount();
                                StatUploader.reportBasic(activity, senseName,
                                        StringDecoder2.decode(-31707807786231L),
                                        PlatformName.getName(adsStatus.name),
                                        PlatformType.getName(adsStatus.type),
                                        adid);
                                if (request.getAdsCallback() != null) {
                                    request.getAdsCallback().onAdShow(adsStatus, senseName, adid);
                                }
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                super.onAdShowedFullScreenContent();
                                L.log(StringDecoder2.decode(-31282606023927L));
                            }
                        });
                        // Assumes activity is non-null. If the screen or this instance has gone
                        // away during the load, or the timeout has moved on, the ad is dropped and
                        // never reported as loaded.
                        if (activity.isDestroyed() || isDestroy() || loadTimedOut) {
                            // onDestroy() sets destroyed, so a still-pending timeout task returns
                            // without calling the loader.
                            onDestroy();
                            L.log(StringDecoder2.decode(-22091376010487L));
                            return;
                        }
                        // Only a kept ad is reported as loaded, with this instance and null for
                        // the second argument.
                        interstitialAd = ad;
                        L.log(StringDecoder2.decode(-22151505552631L));
                        if (request.getAdsCallback() != null) {
                            request.getAdsCallback().onAdLoadWithAdid(FullAdmob.this, null, adsStatus, senseName, adid);
                        }
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError adError) {
                        super.onAdFailedToLoad(adError);
                        L.log(StringDecoder2.decode(-22224519996663L) + adError.getMessage());
                        interstitialAd = null;
                        // Destroying here marks this source finished, so a timeout that fires
                        // later does nothing. This callback then calls the loader at most once,
                        // and only when the timeout has not already moved on.
                        onDestroy();
                        if (loadTimedOut) return;
                        try {
                            loader.loadads(request);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
        );
    }

    @Override
    public void load() {
        StatManager.getInstance().postRunOnUiThread(new Runnable() {
            @Override
            public void run() {
                requestAd();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This only drops the reference; the ad object itself is not otherwise released here.
        interstitialAd = null;
    }

    @Override
    public void show() {
        // show() does nothing while no ad is kept, and it uses the activity given at construction.
        if (interstitialAd != null) {
            interstitialAd.show(activity);
        }
    }
}
