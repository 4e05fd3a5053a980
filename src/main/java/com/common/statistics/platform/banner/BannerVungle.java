/*
 * Loads a Vungle banner or MREC for one waterfall step on the UI thread. load() posts
 * requestBanner(), which checks the stats API and the placement id. It then asks Banners for a
 * banner when the Vungle SDK is initialized, or else only starts SDK init. A load error hands the
 * shared AdsRequest back to the WaterfallLoader unless the base class timeout has already done so.
 * A click destroys the held banner and reports to the request callback.
 */
package com.common.statistics.platform.banner;

import app.strings.StringDecoder2;

import android.app.Activity;
import android.text.TextUtils;

import com.common.statistics.WaterfallLoader;
import com.common.statistics.api.StatManager;
import com.common.statistics.platform.base.BaseBannerUtils;
import com.common.statistics.repository.beans.AdsStatus;
import com.common.statistics.utils.AdsRequest;
import com.common.statistics.utils.L;
import com.vungle.warren.AdConfig;
import com.vungle.warren.BannerAdConfig;
import com.vungle.warren.Banners;
import com.vungle.warren.InitCallback;
import com.vungle.warren.LoadAdCallback;
import com.vungle.warren.PlayAdCallback;
import com.vungle.warren.Vungle;
import com.vungle.warren.VungleBanner;
import com.vungle.warren.error.VungleException;

/**
 * Vungle banner source. It reports clicks back to the request callback and hands a failed load on
 * to the loader; load successes and play events are ignored.
 */
public class BannerVungle extends BaseBannerUtils {

    /**
     * The banner this source holds. The click handler and onDestroy() destroy it and set it back
     * to null, so a second destroy is skipped.
     */
    public VungleBanner bannerAd;

    public BannerVungle(Activity activity, String senseName, String placementId, AdsStatus adsStatus, WaterfallLoader loader, AdsRequest request) {
        super(activity, senseName, placementId, adsStatus, loader, request);
    }

    private void requestBanner() {
        // With no stats API the method returns without calling the loader, so the waterfall gets
        // no step from this source.
        if (StatManager.getInstance().getStatisticsApi() == null) {
            return;
        }
        // An empty or null placement id cannot be requested, so the request moves straight on to
        // the next source.
        if (TextUtils.isEmpty(adid)) {
            L.log(StringDecoder2.decode(-51413117740279L));
            loader.loadads(request);
            return;
        }
        try {
            if (Vungle.isInitialized()) {
                BannerAdConfig adConfig = new BannerAdConfig();
                // isBannerSize() picks the standard banner size; otherwise the larger VUNGLE_MREC
                // size is used. The same size is passed to canPlayAd below, so the cache check
                // matches the config.
                adConfig.setAdSize(isBannerSize() ? AdConfig.AdSize.BANNER : AdConfig.AdSize.VUNGLE_MREC);
                adConfig.setMuted(true);
                PlayAdCallback playCallback = new PlayAdCallback() {
                    @Override
                    public void creativeId(String s) {

                    }

                    @Override
                    public void onAdStart(String s) {

                    }

                    @Override
                    public void onAdEnd(String s, boolean b, boolean b1) {

                    }

                    @Override
                    public void onAdEnd(String s) {

                    }

                    @Override
                    public void onAdClick(String s) {
                        if (bannerAd != null) {
                            bannerAd.destroyAd();
                            bannerAd = null;
                        }
                        if (request.getAdsCallback() != null) {
                            request.getAdsCallback().onAdClicked(adsStatus, senseName, adid);
                        }
                    }

                    @Override
                    public void onAdRewarded(String s) {

                    }

                    @Override
                    public void onAdLeftApplication(String s) {

                    }

                    @Override
                    public void onError(String s, VungleException e) {

                    }

                    @Override
                    public void onAdViewed(String s) {

                    }
                };

                LoadAdCallback loadCallback = new LoadAdCallback() {
                    @Override
                    public void onAdLoad(String placementReferenceId) {

                    }

                    @Override
                    public void onError(String id, VungleException e) {
                        // A failed load goes on to the next source, unless the timeout already did.
                        if (!loadTimedOut) loader.loadads(request);
                    }
                };


                // If a banner of this size is already cached for the placement, the load callback
                // is invoked at once instead of loading again.
                if (Banners.canPlayAd(adid, adConfig.getAdSize())) {
                     loadCallback.onAdLoad(adid);
                }else {
                    Banners.loadBanner(adid,adConfig,loadCallback);
                }
            }else {
                // When the SDK is not yet initialized, this call only starts init and requests no
                // banner. The init callbacks are empty, so a banner is requested only by a later
                // load() that finds Vungle initialized.
                Vungle.init(StatManager.getInstance().getStatisticsApi().getVungleAppId(), loader.getContext(), new InitCallback() {
                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onError(VungleException e) {

                    }

                    @Override
                    public void onAutoCacheAdAvailable(String placementId) {

                    }
                });
            }
        }catch (Exception e){
            // Exceptions are only printed; the loader is not called here.
            e.printStackTrace();
        }
    }

    @Override
    public void load() {
        StatManager.getInstance().postRunOnUiThread(new Runnable() {
            @Override
            public void run() {
                requestBanner();
            }
        });
    }

    @Override
    public void onDestroy() {
        // super.onDestroy() marks the instance destroyed first, which turns the base timeout task
        // into a no-op.
        super.onDestroy();
        if (bannerAd != null) {
            bannerAd.destroyAd();
            bannerAd = null;
        }
    }

}
