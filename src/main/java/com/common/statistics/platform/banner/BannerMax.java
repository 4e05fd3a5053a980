/*
 * Loads one AppLovin MAX banner or MREC for a waterfall slot and passes a ready view to the
 * request's callback. load posts loadMaxBanner to the UI thread, which sets up the SDK, builds a
 * MaxAdView sized by isTallBanner and starts the load. The listener then reports clicks and the
 * first display through StatUploader and the callback. A load that fails, or that is skipped for
 * lack of an activity, hands the same request back to WaterfallLoader.loadads. adView and
 * displayReported are shared between the loader and its listener, and onDestroy releases the view.
 */
package com.common.statistics.platform.banner;

import app.stats.StatUploader;

import app.strings.StringDecoder2;

import android.app.Activity;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.common.statistics.WaterfallLoader;
import com.common.statistics.api.StatManager;
import com.common.statistics.constant.PlatformName;
import com.common.statistics.constant.PlatformType;
import com.common.statistics.platform.base.BaseBannerUtils;
import com.common.statistics.repository.beans.AdsStatus;
import com.common.statistics.utils.AdsRequest;
import com.common.statistics.utils.L;

public class BannerMax extends BaseBannerUtils {


    /**
     * Created on each loadMaxBanner call and set to null by onDestroy or a failed load.
     */
    public MaxAdView adView;

    /**
     * Stays true after the first display, so repeated onAdDisplayed calls report and call onAdShow
     * only once; it also stops onAdLoadFailed from asking loadads for a fallback after a display.
     */
    public boolean displayReported = false;

    public BannerMax(Activity act, String placement, String adunit, AdsStatus status, WaterfallLoader statistics, AdsRequest request) {
        super(act, placement, adunit, status, statistics, request);
    }

    private void loadMaxBanner() {
        // Without a statistics API nothing is loaded and no fallback load is requested.
        if (StatManager.getInstance().getStatisticsApi() == null) return;
        // An empty ad unit only logs and returns; unlike a missing activity, it does not call
        // loadads.
        if (TextUtils.isEmpty(adUnitId)) {
            L.log(StringDecoder2.decode(-43845385364727L));
            return;
        }
        // Without an activity the view can be neither sized nor hosted, so the same request goes
        // straight back to loadads.
        if (activity == null) {
            statistics.loadads(adsRequest);
            return;
        }
        try {

            // The mediation provider is set before initializeSdk. The completion callback is
            // empty, and any setup exception is only printed, so loading continues in either case.
            AppLovinSdk.getInstance(statistics.getContext()).setMediationProvider(StringDecoder2.decode(-43948464579831L));
            AppLovinSdk.initializeSdk(statistics.getContext(), new AppLovinSdk.SdkInitializationListener() {
                @Override
                public void onSdkInitialized(final AppLovinSdkConfiguration configuration) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        final MaxAdViewAdListener bannerListener = new MaxAdViewAdListener() {
            @Override
            public void onAdExpanded(final MaxAd ad) {
            }

            @Override
            public void onAdCollapsed(final MaxAd ad) {
            }

            @Override
            public void onAdClicked(final MaxAd ad) {
                L.log(StringDecoder2.decode(-56412459672823L));

                // Every click is reported, not just the first, with the platform name joined to
                // the network MAX says served the ad. It is then forwarded to the callback.
                StatUploader.reportBasic(statistics.getContext(),
                        placement,
                        StringDecoder2.decode(-56476884182263L),
                        PlatformName.getName(adsStatus.name) + StringDecoder2.decode(-56485474116855L) + ad.getNetworkName(),
                        PlatformType.getName(adsStatus.type), adUnitId);
                if (adsRequest.getAdsCallback() != null) {
                    adsRequest.getAdsCallback().onAdClicked(adsStatus, placement, adUnitId);
                }
            }

            @Override
            public void onAdDisplayFailed(final MaxAd ad, final MaxError error) {
                L.log(StringDecoder2.decode(-56575668430071L) + error.getMessage());
            }

            @Override
            public void onAdHidden(final MaxAd ad) {
                L.log(StringDecoder2.decode(-56283610653943L));
                // Once the activity is destroyed, a close is only logged, and the callback never
                // hears about it.
                if (activity.isDestroyed()) {
                    L.log(activity.getClass().getName() + StringDecoder2.decode(-56382394901751L));
                    return;
                }
                if (adsRequest.getAdsCallback() != null) {
                    adsRequest.getAdsCallback().onAdClose(BannerMax.this, adsStatus, placement, adUnitId);
                }
            }

            @Override
            public void onAdLoaded(final MaxAd ad) {
                L.log(StringDecoder2.decode(-56030207583479L));
                // A load that finishes after the activity or this loader was destroyed releases
                // the view instead of showing it.
                if (activity.isDestroyed() || destroyed) {
                    onDestroy();
                    L.log(StringDecoder2.decode(-56103222027511L));
                    return;
                }
                ViewGroup group = null;
                // When the view already sits in a parent, it is detached and re-added to that same
                // parent if the parent is still attached to a window; in that case the callback is
                // not called again.
                if (adView.getParent() != null) {
                    group = (ViewGroup) adView.getParent();
                    group.removeView(adView);

                }
                if (group != null && group.isAttachedToWindow()) {
                    group.addView(adView);
                } else {
                    // Otherwise the view is wrapped in a new centred vertical layout of the same
                    // size. Tall banners get 320x50 dp and others 300x250 dp; at density 2.0 a
                    // tall banner is 640x100 px.
                    int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, isTallBanner() ? 320 : 300, activity.getResources().getDisplayMetrics());
                    int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, isTallBanner() ? 50 : 250, activity.getResources().getDisplayMetrics());
                    LinearLayout layout = new LinearLayout(statistics.getContext());
                    layout.setOrientation(LinearLayout.VERTICAL);
                    layout.setLayoutParams(new ViewGroup.LayoutParams(width, height));
                    layout.setGravity(Gravity.CENTER_HORIZONTAL);
                    layout.addView(adView);
                    // The tag lets whoever receives the layout reach the ad view inside it.
                    layout.setTag(adView);

                    if (adsRequest.getAdsCallback() != null) {
                        adsRequest.getAdsCallback().onAdLoadWithAdid(BannerMax.this, layout, adsStatus, placement, adUnitId);
                    }
                }
            }

            @Override
            public void onAdDisplayed(final MaxAd ad) {
                L.log(StringDecoder2.decode(-56163351569655L));
                if (activity.isDestroyed()) {
                    L.log(activity.getClass().getName() + StringDecoder2.decode(-56236366013687L));
                    return;
                }
                if (!displayReported) {
                    displayReported = true;
                    StatUploader.reportBasic(
                            statistics.getContext(),
                            placement
                            , StringDecoder2.decode(-56266430784759L),
                            PlatformName.getName(adsStatus.name) + StringDecoder2.decode(-56275020719351L) + ad.getNetworkName(),
                            PlatformType.getName(adsStatus.type)
                            , adUnitId);
                    if (adsRequest.getAdsCallback() != null) {
                        adsRequest.getAdsCallback().onAdShow(adsStatus, placement, adUnitId);
                    }
                }
            }

            @Override
            public void onAdLoadFailed(final String adUnitId, final MaxError error) {
                // The error is null when loadAd threw and this method was called directly from
                // loadMaxBanner.
                L.log(StringDecoder2.decode(-56494064051447L) + (error != null ? error.getMessage() : null));
                // The view is released before onDestroy runs, so onDestroy finds adView already
                // null.
                if (adView != null) {
                    adView.destroy();
                    adView = null;
                }
                onDestroy();

                if (!displayReported) {
                    try {
                        statistics.loadads(adsRequest);
                    } catch (Exception ignored) {
                        ignored.printStackTrace();
                    }
                }
            }
        };

        // isTallBanner picks the BANNER format at 320x50 dp, otherwise MREC at 300x250 dp,
        // matching the sizes used for the wrapper in onAdLoaded.
        adView = new MaxAdView(adUnitId, isTallBanner() ? MaxAdFormat.BANNER : MaxAdFormat.MREC, statistics.getContext());
        adView.setListener(bannerListener);

        int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, isTallBanner() ? 320 : 300, activity.getResources().getDisplayMetrics());
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, isTallBanner() ? 50 : 250, activity.getResources().getDisplayMetrics());
        adView.setLayoutParams(new LinearLayout.LayoutParams(width, height));
        try {
            // An exception thrown by loadAd goes through the listener's failure path with a null
            // error, so it releases the view and falls back to loadads like any other failed load.
            adView.loadAd();
        } catch (Exception e) {
            bannerListener.onAdLoadFailed(adUnitId, null);
            e.printStackTrace();
        }

    }

    @Override
    public void load() {
        // View creation and all of loadMaxBanner run through postRunOnUiThread, whatever thread
        // calls load.
        StatManager.getInstance().postRunOnUiThread(() -> loadMaxBanner());
    }

    @Override
    public void onDestroy() {
        // The base cleanup runs first; because adView is set to null afterwards, a second call
        // does not destroy the view again.
        super.onDestroy();
        if (adView != null) {
            adView.destroy();
            adView = null;
        }
    }
}
