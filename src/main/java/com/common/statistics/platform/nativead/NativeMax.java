/*
 * Loads a single AppLovin MAX native ad on the UI thread, binds it to one of three layouts and
 * hands the filled view to the request's callback. Setup errors, an empty ad id, a null activity,
 * a failed load or a null ad each pass the request to waterfallLoader.loadads so another source
 * can try. Revenue events from the loader are reported as shows, and clicks are reported from the
 * listener; both reports carry the network name and the chosen layoutType. maxAd holds the live ad
 * so that onDestroy, later loads and the failure path can free it through loader.
 */
package com.common.statistics.platform.nativead;

import app.stats.StatUploader;

import app.strings.codec.StringDecoder;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Pair;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.nativeAds.MaxNativeAdListener;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.applovin.mediation.nativeAds.MaxNativeAdViewBinder;
import com.applovin.sdk.AppLovinSdk;
import com.work.pdf.scanner.all.R;
import com.common.statistics.WaterfallLoader;
import com.common.statistics.api.StatManager;
import com.common.statistics.constant.PlatformName;
import com.common.statistics.constant.PlatformType;
import com.common.statistics.platform.base.BaseNativeUtils;
import com.common.statistics.repository.beans.AdsStatus;
import com.common.statistics.utils.AdsRequest;
import com.common.statistics.utils.AppConfig;
import com.common.statistics.utils.L;

import java.util.Random;

/**
 * Loads one AppLovin MAX native ad into a chosen layout, reports shows and clicks, and falls back
 * to waterfallLoader.loadads when no ad can be delivered.
 */
public class NativeMax extends BaseNativeUtils {
    /**
     * Created anew on each loadNative call; onDestroy and the listener use it to free maxAd.
     */
    public MaxNativeAdLoader loader;
    /**
     * The ad this instance currently owns; it is set on a successful load and freed through
     * loader.
     */
    public MaxAd maxAd;
    /**
     * Stays -1 until loadNative picks a layout, then becomes 0, 1 or 2 and is appended to the show
     * and click reports.
     */
    public int layoutType = -1;

    public NativeMax(Activity activity, String sence, String adId, AdsStatus adBean, WaterfallLoader waterfallLoader, AdsRequest adsRequest) {
        super(activity, sence, adId, adBean, waterfallLoader, adsRequest);
    }

    /**
     * Runs from the loader's revenue listener, so one show report is sent per revenue event. A
     * destroyed activity stops both the report and the onAdShow callback.
     */
    private void reportShow(MaxAd ad) {
        L.log(StringDecoder.decode(-35684947502327L));
        if (activity.isDestroyed()) {
            L.log(activity.getClass().getName() + StringDecoder.decode(-35757961946359L));
            return;
        }
        StatUploader.reportBasic(waterfallLoader.getContext(), sence, StringDecoder.decode(-35788026717431L),
                PlatformName.getName(adBean.name) + StringDecoder.decode(-35796616652023L) + ad.getNetworkName(),
                PlatformType.getName(adBean.type) + StringDecoder.decode(-35805206586615L) + layoutType, adId);
        if (adsRequest.getAdsCallback() != null) {
            adsRequest.getAdsCallback().onAdShow(adBean, sence, adId);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both fields are needed because the ad is freed through the loader that produced it;
        // maxAd is not cleared here.
        if (maxAd != null && loader != null) {
            loader.destroy(maxAd);
        }
    }

    @Override
    public void load() {
        // MAX loading and view creation run on the UI thread via postRunOnUiThread.
        StatManager.getInstance().postRunOnUiThread(() -> loadNative());
    }

    private void loadNative() {
        // Without a statistics API the load stops here and does not fall back.
        if (StatManager.getInstance().getStatisticsApi() == null) return;
        if (TextUtils.isEmpty(adId)) {
            L.log(StringDecoder.decode(-35564688418039L));
            waterfallLoader.loadads(adsRequest);
            return;
        }
        if (activity == null) {
            waterfallLoader.loadads(adsRequest);
            return;
        }
        try {
            // SDK setup failures are only logged, and the load still goes ahead.
            AppLovinSdk.getInstance(waterfallLoader.getContext()).setMediationProvider(StringDecoder.decode(-35667767633143L));
            AppLovinSdk.initializeSdk(waterfallLoader.getContext(), configuration -> {
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        loader = new MaxNativeAdLoader(adId, waterfallLoader.getContext());
        loader.setRevenueListener(ad -> {
            reportShow(ad);
        });
        MaxNativeAdListener listener = new MaxNativeAdListener() {
            @Override
            public void onNativeAdLoaded(final MaxNativeAdView nativeAdView, final MaxAd ad) {
                super.onNativeAdLoaded(nativeAdView, ad);
                L.log(StringDecoder.decode(-35813796521207L));
                // Frees any earlier ad before the new one replaces it.
                if (maxAd != null) loader.destroy(maxAd);
                // A late result that arrives after the activity died or the request finished
                // (loadDone) is thrown away. maxAd is set briefly so onDestroy frees this ad, then
                // cleared so it is not freed again.
                if (activity.isDestroyed() || loadDone) {
                    maxAd = ad;
                    onDestroy();
                    maxAd = null;
                    L.log(StringDecoder.decode(-35886810965239L));
                    return;
                }
                if (ad != null) {
                    maxAd = ad;
                    // The tag gives whoever shows the view the loader and ad that must later be
                    // destroyed.
                    nativeAdView.setTag(new Pair<>(loader, maxAd));
                    if (adsRequest.getAdsCallback() != null) {
                        adsRequest.getAdsCallback().onAdLoadWithAdid(NativeMax.this, nativeAdView, adBean, adsRequest.getSenseName(), adId);
                    }
                } else {
                    // A null ad is treated like a failure and hands the request on to waterfallLoader.
                    try {
                        waterfallLoader.loadads(adsRequest);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onNativeAdClicked(MaxAd ad) {
                super.onNativeAdClicked(ad);
                L.log(StringDecoder.decode(-36045724755191L));
                // Unlike reportShow, clicks are reported even if the activity has been destroyed.
                StatUploader.reportBasic(waterfallLoader.getContext(), sence, StringDecoder.decode(-36110149264631L),
                        PlatformName.getName(adBean.name) + StringDecoder.decode(-36118739199223L) + ad.getNetworkName(),
                        PlatformType.getName(adBean.type) + StringDecoder.decode(-36127329133815L) + layoutType, adId);
                if (adsRequest.getAdsCallback() != null) {
                    adsRequest.getAdsCallback().onAdClicked(adBean, sence, adId);
                }
            }

            @Override
            public void onNativeAdLoadFailed(final String adUnitId, MaxError error) {
                super.onNativeAdLoadFailed(adUnitId, error);
                L.log(String.format(StringDecoder.decode(-35946940507383L), adUnitId, error != null ? error.getMessage() : null));
                // onDestroy below would also free maxAd, so clearing it first keeps the ad from
                // being freed twice.
                if (loader != null && maxAd != null) {
                    loader.destroy(maxAd);
                    maxAd = null;
                }
                onDestroy();
                try {
                    waterfallLoader.loadads(adsRequest);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        loader.setNativeAdListener(listener);
        int layout = R.layout.max_native_ad;
        // Type 0 keeps the default max_native_ad layout.
        if (adBean.type == 0) {
            layoutType = 0;
        } else {
            // fl_type_rate out of 10 chooses the primary layout over the secondary one
            if (AppConfig.fl_type_rate <= 0) {
                layout = R.layout.max_native_ad_primary;
                layoutType = 1;
            } else if (AppConfig.fl_type_rate >= 10) {
                layout = R.layout.max_native_ad_secondary;
                layoutType = 2;
            } else if ((new Random()).nextInt(10) < AppConfig.fl_type_rate) {
                layout = R.layout.max_native_ad_primary;
                layoutType = 1;
            } else {
                layout = R.layout.max_native_ad_secondary;
                layoutType = 2;
            }
        }
        MaxNativeAdViewBinder binder = new MaxNativeAdViewBinder.Builder(layout)
                .setTitleTextViewId(R.id.ad_title)
                .setBodyTextViewId(R.id.ad_body)
                .setAdvertiserTextViewId(R.id.ad_advertiser)
                .setIconImageViewId(R.id.ad_icon)
                .setMediaContentViewGroupId(R.id.ad_media)
                .setOptionsContentViewGroupId(R.id.ad_options)
                .setCallToActionButtonId(R.id.ad_call_to_action)
                .build();
        MaxNativeAdView maxNativeAdView = new MaxNativeAdView(binder, waterfallLoader.getContext());
        try {
            loader.loadAd(maxNativeAdView);
        } catch (Exception e) {
            // A loadAd exception thrown directly goes through the same cleanup and fallback as an
            // SDK failure, with a null error.
            listener.onNativeAdLoadFailed(adId, null);
            e.printStackTrace();
        }
    }


}
