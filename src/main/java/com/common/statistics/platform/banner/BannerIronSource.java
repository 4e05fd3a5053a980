/*
 * Shows one IronSource banner for a placement and walks the waterfall onward when it cannot.
 * load() queues loadBanner() on the UI thread, which initialises the SDK, creates the banner
 * layout, attaches a banner listener and an impression listener, and starts the load. Load results
 * either re-attach the view, hand it to the request's callback, or destroy it and call
 * waterfallLoader.loadads(request). The layout, the reported flag and the impression listener are
 * shared between these callbacks and onDestroy(), which unregisters the listener and destroys the
 * layout.
 */
package com.common.statistics.platform.banner;

import app.stats.StatUploader;

import app.strings.StringDecoder2;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.common.statistics.WaterfallLoader;
import com.common.statistics.api.AdsCallback;
import com.common.statistics.api.StatManager;
import com.common.statistics.constant.PlatformName;
import com.common.statistics.constant.PlatformType;
import com.common.statistics.constant.TableName;
import com.common.statistics.platform.base.BaseBannerUtils;
import com.common.statistics.repository.beans.AdsStatus;
import com.common.statistics.utils.AdsRequest;
import com.common.statistics.utils.L;
import com.ironsource.mediationsdk.ISBannerSize;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.IronSourceBannerLayout;
import com.ironsource.mediationsdk.impressionData.ImpressionData;
import com.ironsource.mediationsdk.impressionData.ImpressionDataListener;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.BannerListener;

/**
 * Loads one IronSource banner for a placement, reports its first impression once and hands the
 * request back to waterfallLoader when it cannot load.
 */
public class BannerIronSource extends BaseBannerUtils {

    /**
     * Created in loadBanner(), read by the listener callbacks, and passed to
     * IronSource.destroyBanner in onDestroy(); it stays null until loadBanner() gets past its
     * early returns.
     */
    public IronSourceBannerLayout ironSourceBannerLayout;

    // true once the first impression has been reported
    public boolean reported;

    /**
     * Kept as a field so onDestroy() can remove the same listener instance that loadBanner()
     * registered.
     */
    public ImpressionDataListener impressionDataListener;

    public BannerIronSource(Activity activity, String placement, String adid, AdsStatus adsStatus,
                            WaterfallLoader waterfallLoader, AdsRequest request) {
        super(activity, placement, adid, adsStatus, waterfallLoader, request);
    }

    /**
     * Turns the first impression delivered while this object and its activity are alive into one
     * reported show event and one onAdShow callback; later impressions only log.
     */
    private void onImpression(ImpressionData impressionData) {
        if (impressionData == null) return;
        if (destroyed) return;
        L.log(StringDecoder2.decode(-55772509545719L));
        if (activity.isDestroyed()) {
            L.log(activity.getClass().getName() + StringDecoder2.decode(-55875588760823L));
            return;
        }
        // Setting the flag before reporting keeps repeated impression events from counting as
        // extra shows.
        if (!reported) {
            reported = true;
            StatUploader.reportBasic(activity,
                placement,
                StringDecoder2.decode(-55905653531895L),
                PlatformName.getName(adsStatus.name),
                PlatformType.getName(adsStatus.type),
                adid);
            if (request.getAdsCallback() != null) {
                request.getAdsCallback()
                    .onAdShow(adsStatus, placement, adid);
            }
        }
    }

    private void loadBanner() {
        // With no statistics API there is no app key, so the load stops here without falling back
        // to the waterfall.
        if (StatManager.getInstance().getStatisticsApi() == null) return;
        // An empty ad id or missing activity cannot load, so the request moves on to the next
        // waterfall entry at once.
        if (TextUtils.isEmpty(adid)) {
            L.log(StringDecoder2.decode(-55639365559543L));
            waterfallLoader.loadads(request);
            return;
        }
        if (activity == null) {
            waterfallLoader.loadads(request);
            return;
        }
        // The advertiser id is used as the IronSource user id before init.
        IronSource.setUserId(IronSource.getAdvertiserId(waterfallLoader.getContext()));
        // An init exception is only printed, and the banner is still created and loaded
        // afterwards.
        try {
            if (StatManager.getInstance().getStatisticsApi() != null) {
                IronSource.init(activity,
                    StatManager.getInstance().getStatisticsApi().getIronSourceAppKey(),
                    IronSource.AD_UNIT.BANNER);
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        // Large screens get the standard banner size and all others get the rectangle size.
        ironSourceBannerLayout = IronSource.createBanner(activity,
            isLargeScreen() ? ISBannerSize.BANNER : ISBannerSize.RECTANGLE);
        ironSourceBannerLayout.setBannerListener(new BannerListener() {
            // Sends a placement-specific broadcast for UAC or CL activity placements; any other
            // placement sends nothing.
            private void sendActivityBroadcast() {
                if (TableName.isUACActivity(placement)) {
                    waterfallLoader.getContext()
                        .sendBroadcast(new Intent(StringDecoder2.decode(-50468224935159L)));
                } else if (TableName.isCLActivity(placement)) {
                    waterfallLoader.getContext()
                        .sendBroadcast(new Intent(StringDecoder2.decode(-50515469575415L)));
                }
            }

            @Override
            public void onBannerAdClicked() {
                L.log(StringDecoder2.decode(-49789620102391L));
                StatUploader.reportBasic(activity, placement,
                    StringDecoder2.decode(-49884109382903L),
                    PlatformName.getName(adsStatus.name),
                    PlatformType.getName(adsStatus.type),
                    adid);
                if (request.getAdsCallback() != null) {
                    request.getAdsCallback()
                        .onAdClicked(adsStatus, placement, adid);
                }
                try {
                    // The broadcast waits 1500 ms on the main looper, so it fires after the click
                    // has been reported and the callback has run.
                    new Handler(Looper.getMainLooper()).postDelayed(() -> {
                        sendActivityBroadcast();
                    }, 1500L);
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onBannerAdLeftApplication() {
                L.log(StringDecoder2.decode(-50279246374135L));
            }

            @Override
            public void onBannerAdLoadFailed(IronSourceError ironSourceError) {
                L.log(StringDecoder2.decode(-49673655985399L) + ironSourceError.getErrorMessage());
                // The failed layout and the impression listener are released before the fallback,
                // so this object no longer reports impressions.
                onDestroy();
                // After an impression has been reported, a later failure does not start another
                // waterfall load.
                if (!reported) {
                    try {
                        waterfallLoader.loadads(request);
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onBannerAdLoaded() {
                L.log(StringDecoder2.decode(-49480382457079L));
                if (!activity.isDestroyed() && !destroyed) {
                    ViewGroup parent = null;
                    // If the layout is already in a view, it is detached first, because addView
                    // throws when a child still has a parent.
                    if (ironSourceBannerLayout != null && ironSourceBannerLayout.getParent() != null) {
                        parent = (ViewGroup) ironSourceBannerLayout.getParent();
                        parent.removeView(ironSourceBannerLayout);
                    }
                    // The layout goes back into its old parent only if that parent is still on
                    // screen; otherwise, including on a first load with no parent, the view goes
                    // to the callback for placement.
                    if (parent != null && parent.isAttachedToWindow()) {
                        parent.addView(ironSourceBannerLayout);
                    } else if (request.getAdsCallback() != null) {
                        AdsCallback adsCallback = request.getAdsCallback();
                        adsCallback.onAdLoadWithAdid(
                                BannerIronSource.this, ironSourceBannerLayout, adsStatus, placement,
                                adid);
                    }
                } else {
                    // A load that finishes after the activity or this object is gone is destroyed
                    // at once rather than shown.
                    onDestroy();
                    L.log(StringDecoder2.decode(-49583461672183L));
                }
            }

            @Override
            public void onBannerAdScreenDismissed() {
                L.log(StringDecoder2.decode(-50085972845815L));
            }

            @Override
            public void onBannerAdScreenPresented() {
                L.log(StringDecoder2.decode(-49892699317495L));
            }
        });
        // The registered impression listener routes impression data into onImpression(), which
        // applies the null, destroyed and reported checks.
        impressionDataListener = this::onImpression;
        IronSource.addImpressionDataListener(impressionDataListener);
        // The ad id is passed as the IronSource placement name for this banner.
        IronSource.loadBanner(ironSourceBannerLayout, adid);
    }

    @Override
    public void load() {
        // All SDK calls in loadBanner() run on the UI thread through StatManager.
        StatManager.getInstance().postRunOnUiThread(() -> loadBanner());
    }

    /**
     * Called from the load-failed and late-load paths as well as by owners, so it must tolerate a
     * layout and listener set up by loadBanner().
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        ImpressionDataListener listener = impressionDataListener;
        // The listener is null if loadBanner() returned early, and removal errors are only printed
        // so the banner is still destroyed.
        if (listener != null) {
            try {
                IronSource.removeImpressionDataListener(listener);
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }
        IronSource.destroyBanner(ironSourceBannerLayout);
    }
}
