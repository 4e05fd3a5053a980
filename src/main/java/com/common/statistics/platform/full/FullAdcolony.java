/*
 * Loads and shows an AdColony interstitial as one waterfall step. load() posts loadAd() to the UI
 * thread, which validates the placement id and activity, configures AdColony and requests an
 * interstitial with a listener. A fill keeps the ad, attaches a second listener for show, close
 * and click events, and reports the load to the request callback. A no fill or a failed request
 * hands the request back to the loader. show() displays the kept ad, and onDestroy() releases it.
 */
package com.common.statistics.platform.full;

import app.stats.AdLimitPrefs;
import app.stats.StatUploader;

import app.strings.StringDecoder2;

import android.app.Activity;
import android.text.TextUtils;

import com.adcolony.sdk.AdColony;
import com.adcolony.sdk.AdColonyAppOptions;
import com.adcolony.sdk.AdColonyInterstitial;
import com.adcolony.sdk.AdColonyInterstitialListener;
import com.adcolony.sdk.AdColonyZone;
import com.common.statistics.WaterfallLoader;
import com.common.statistics.api.StatManager;
import com.common.statistics.constant.PlatformName;
import com.common.statistics.constant.PlatformType;
import com.common.statistics.platform.base.BaseFullUtils;
import com.common.statistics.repository.beans.AdsStatus;
import com.common.statistics.utils.AdsRequest;
import com.common.statistics.utils.L;

/**
 * 广告插屏
 */
public class FullAdcolony extends BaseFullUtils {

    /**
     * The filled ad, set on fill and cleared on close or destroy. show() does nothing while it is
     * null.
     */
    public AdColonyInterstitial interstitial;

    public FullAdcolony(Activity activity, String senseName, String placementId, AdsStatus adsStatus, WaterfallLoader loader, AdsRequest request) {
        super(activity, senseName, placementId, adsStatus, loader, request);
    }

    private void loadAd() {
        // With no stats API the method returns without moving the waterfall on.
        if (StatManager.getInstance().getStatisticsApi() == null) {
            return;
        }
        if (TextUtils.isEmpty(adid)) {
            L.log(StringDecoder2.decode(-31716397720823L));
            loader.loadads(request);
            return;
        }
        // A null activity skips this source and moves the request on.
        if (activity == null) {
            loader.loadads(request);
            return;
        }
        try {
            // AdColony is configured on every load, with one privacy framework flag set to false.
            // A failure here is printed and the request is still attempted below.
            AdColonyAppOptions adColonyAppOptions = new AdColonyAppOptions()
                    .setPrivacyFrameworkRequired(StringDecoder2.decode(-31832361837815L), false);
            AdColony.setAppOptions(adColonyAppOptions);
            AdColony.configure(StatManager.getInstance().getStatisticsApi().getApplication(),
                    StatManager.getInstance().getStatisticsApi().getAdcolonyAppId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // This outer listener handles the filled and not-filled cases.
            AdColonyInterstitialListener listener = new AdColonyInterstitialListener() {
                @Override
                public void onRequestFilled(AdColonyInterstitial adColonyInterstitial) {
                    /* Ad passed back in request filled callback, ad can now be shown */
                    interstitial = adColonyInterstitial;
                    // A fill that arrives after the timeout has moved on is released through
                    // onDestroy(), which destroys the ad and nulls the field; it is never
                    // reported.
                    if (loadTimedOut) { onDestroy(); return; }
                    // Show-time events come through this second listener, which is set on the
                    // filled ad before the load is reported.
                    interstitial.setListener(new AdColonyInterstitialListener() {
                        @Override
                        public void onRequestFilled(AdColonyInterstitial ad) {

                        }

                        @Override
                        public void onRequestNotFilled(AdColonyZone zone) {
                            // Logs the id and reports onAdLoadFailed directly to the request
                            // callback, without calling the loader.
                            L.log(StringDecoder2.decode(-31842372909879L) + adid);
                            if (request.getAdsCallback() != null) {
                                request.getAdsCallback().onAdLoadFailed(adsStatus, senseName, adid, StringDecoder2.decode(-32045736361335L));
                            }
                        }


                        /** Ad opened

                         This is where we want to record an impression!
                         */
                        @Override
                        public void onOpened(AdColonyInterstitial ad) {
                            L.log(StringDecoder2.decode(-31936362179447L));
                            // Each open counts one session in AdLimitPrefs and uploads a basic
                            // stats event before the caller hears onAdShow.
                            AdLimitPrefs.incrementSessionCount();
                            StatUploader.reportBasic(activity, senseName,
                                    StringDecoder2.decode(-31973016900119L),
                                    PlatformName.getName(adsStatus.name),
                                    PlatformType.getName(adsStatus.type),
                                    adid);
                            if (request.getAdsCallback() != null) {
                                request.getAdsCallback().onAdShow(adsStatus, senseName, adid);
                            }
                        }

                        @Override
                        public void onClosed(AdColonyInterstitial ad) {
                            L.log(StringDecoder2.decode(-32131635707191L));
                            // Cleared so that a later show() finds no ad and does nothing.
                            interstitial = null;
                            if (request.getAdsCallback() != null) {
                                request.getAdsCallback().onAdClose(FullAdcolony.this, adsStatus, senseName, adid);
                            }
                        }

                        /** IAP event

                         This method is called when an in-app purchase event is triggered in an ad.
                         */
                        @Override
                        public void onIAPEvent(AdColonyInterstitial ad, String product_id, int engagement_type) {
                            L.log(StringDecoder2.decode(-32152667976247L));
                        }

                        /** Leaving the app

                         When the user opens an external app (via App Store link from an ad),
                         the onLeftApplication() callback is triggered.
                         */
                        @Override
                        public void onLeftApplication(AdColonyInterstitial ad) {
                            L.log(StringDecoder2.decode(-32163402894039L));
                        }

                        /**
                         onClicked will be triggered when a user clicks on an ad.
                         */
                        @Override
                        public void onClicked(AdColonyInterstitial ad) {
                            L.log(StringDecoder2.decode(-32174140812823L));
                            // The base listener runs first, then the click is forwarded to the
                            // request callback.
                            super.onClicked(ad);
                            if (request.getAdsCallback() != null) {
                                request.getAdsCallback().onAdClicked(adsStatus, senseName, adid);
                            }
                        }
                    });
                    if (request.getAdsCallback() != null) {
                        // The load is reported with this instance as the ad holder and null for
                        // the second argument.
                        request.getAdsCallback().onAdLoadWithAdid(FullAdcolony.this, null, adsStatus, senseName, adid);
                    }
                }

                @Override
                public void onRequestNotFilled(AdColonyZone zone) {
                    L.log(StringDecoder2.decode(-31842372909879L) + adid);
                    // A no fill moves on to the next source, unless the timeout already did; the
                    // caller hears onAdLoadFailed from the loader when the waterfall ends.
                    if (loadTimedOut) return;
                    loader.loadads(request);
                }
            };

            try {
                // A synchronous exception from the request skips to the next source; the outer
                // catch below only prints.
                AdColony.requestInterstitial(adid, listener);
            } catch (Exception e) {
                loader.loadads(request);
                e.printStackTrace();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void load() {
        StatManager.getInstance().postRunOnUiThread(new Runnable() {
            @Override
            public void run() {
                loadAd();
            }
        });
    }

    @Override
    public void onDestroy() {
        // destroyed is set before the ad is destroyed, so the base timeout task stops acting for
        // this source.
        super.onDestroy();
        if (interstitial != null) {
            interstitial.destroy();
            interstitial = null;
        }
    }

    @Override
    public void show() {
        // An expired ad is not shown and no callback fires, so the caller hears nothing from this
        // call.
        if (interstitial != null && !interstitial.isExpired()) {
            interstitial.show();
        }
    }
}
