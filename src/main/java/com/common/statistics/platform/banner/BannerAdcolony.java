/*
 * Loads one AdColony banner for a single waterfall step and reports what happens to it. load posts
 * loadBanner to the UI thread. loadBanner configures the SDK, requests a view for adId and
 * attaches a listener. When the request fills, the listener hands the view to the request's
 * callback. When it does not fill, the listener destroys this banner and passes the same request
 * to waterfallLoader.loadads so the next source is tried. The filled view is kept in adView, which
 * onDestroy releases. The base class's destroyed flag and the activity's state decide whether a
 * fill that arrives late is used or discarded.
 */
package com.common.statistics.platform.banner;

import app.stats.AdLimitPrefs;
import app.stats.StatUploader;

import app.strings.StringDecoder2;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.adcolony.sdk.AdColony;
import com.adcolony.sdk.AdColonyAdSize;
import com.adcolony.sdk.AdColonyAdView;
import com.adcolony.sdk.AdColonyAdViewListener;
import com.adcolony.sdk.AdColonyAppOptions;
import com.adcolony.sdk.AdColonyZone;
import com.common.statistics.WaterfallLoader;
import com.common.statistics.api.StatManager;
import com.common.statistics.constant.PlatformName;
import com.common.statistics.constant.PlatformType;
import com.common.statistics.platform.base.BaseBannerUtils;
import com.common.statistics.repository.beans.AdsStatus;
import com.common.statistics.utils.AdsRequest;
import com.common.statistics.utils.L;

public class BannerAdcolony extends BaseBannerUtils {

    /**
     * Holds the view from the latest fill. It is null before any fill and after onDestroy, so a
     * second onDestroy call skips the view release.
     */
    public AdColonyAdView adView;

    public BannerAdcolony(Activity activity, String adId, String adName, AdsStatus status, WaterfallLoader waterfallLoader, AdsRequest request) {
        super(activity, adId, adName, status, waterfallLoader, request);
    }

    @Override
    public void load() {
        // The work is posted, not run directly, so SDK setup and the view request happen on the UI
        // thread whatever thread calls load.
        StatManager.getInstance().postRunOnUiThread(this::loadBanner);
    }

    @Override
    public void onDestroy() {
        // Base teardown runs first, then the view is released and the reference cleared.
        super.onDestroy();
        if (adView != null) {
            adView.destroy();
            adView = null;
        }
    }

    private void loadBanner() {
        // Without a statistics API there is no application or app id to configure with, so the
        // load stops here and the waterfall is not advanced.
        if (StatManager.getInstance().getStatisticsApi() == null) {
            return;
        }
        // An empty ad id skips this network and hands the same request to waterfallLoader.loadads.
        if (TextUtils.isEmpty(adId)) {
            L.log(StringDecoder2.decode(-50558419248375L));
            waterfallLoader.loadads(request);
            return;
        }
        try {
            // The options are applied before configure. An exception from either step is printed,
            // and the ad request below still goes ahead.
            AdColonyAppOptions appOptions = new AdColonyAppOptions();
            appOptions.setPrivacyFrameworkRequired(StringDecoder2.decode(-50682973299959L), true);
            AdColony.setAppOptions(appOptions);
            AdColony.configure(StatManager.getInstance().getStatisticsApi().getApplication(),
                    StatManager.getInstance().getStatisticsApi().getAdcolonyAppId()
            );
        } catch (Exception e) {
            e.printStackTrace();
        }
        AdColonyAdViewListener listener = new AdColonyAdViewListener() {
            @Override
            public void onRequestFilled(AdColonyAdView ad) {
                // The field is assigned before the null check, so a null fill also clears any
                // earlier view reference.
                adView = ad;
                if (adView == null) {
                    return;
                }
                // A fill that arrives after the activity or this banner was torn down is released
                // at once. It is not counted, reported or delivered.
                if (activity.isDestroyed() || destroyed) {
                    onDestroy();
                    return;
                }
                L.log(StringDecoder2.decode(-50671689397751L));
                // The load count is incremented only for a fill that is going to be used.
                AdLimitPrefs.incrementLoadCount();
                StatUploader.reportBasic(
                        activity,
                        adName,
                        StringDecoder2.decode(-50699163188279L),
                        PlatformName.getName(status.name),
                        PlatformType.getName(status.type),
                        adId
                );
                ViewGroup viewGroup = null;
                // A view that already sits in a parent is detached and re-added to that same
                // parent if the parent is attached to a window. Any other view goes to the
                // callback. A fresh view has no parent, so viewGroup stays null and the callback
                // receives it.
                if (adView.getParent() != null) {
                    viewGroup = (ViewGroup) adView.getParent();
                    viewGroup.removeView(adView);
                }
                if (viewGroup != null && viewGroup.isAttachedToWindow()) {
                    viewGroup.addView(adView);
                } else if (request.getAdsCallback() != null) {
                    request.getAdsCallback().onAdLoadWithAdid(BannerAdcolony.this, adView, status, adName, adId);
                }
            }

            @Override
            public void onRequestNotFilled(AdColonyZone zone) {
                super.onRequestNotFilled(zone);
                L.log(StringDecoder2.decode(-50623444757495L));
                // The banner is destroyed before the fallback. A failure in loadads is printed and
                // not rethrown, because this code runs inside an SDK callback.
                onDestroy();
                try {
                    waterfallLoader.loadads(request);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onClosed(AdColonyAdView ad) {
                super.onClosed(ad);
                L.log(StringDecoder2.decode(-50648434561463L));
                // Once the activity is gone, the close is logged with the activity's class name
                // and is not forwarded.
                if (activity.isDestroyed()) {
                    L.log(activity.getClass().getName() + StringDecoder2.decode(-50764398678455L));
                    return;
                }
                if (request.getAdsCallback() != null) {
                    request.getAdsCallback().onAdClose(BannerAdcolony.this, status, adName, adId);
                }
            }

            @Override
            public void onClicked(AdColonyAdView ad) {
                super.onClicked(ad);
                L.log(StringDecoder2.decode(-50793463458551L));
                // Clicks are reported and forwarded without any check on the activity's state.
                StatUploader.reportBasic(
                        activity,
                        adName,
                        StringDecoder2.decode(-50806348360439L),
                        PlatformName.getName(status.name),
                        PlatformType.getName(status.type),
                        adId
                );
                if (request.getAdsCallback() != null) {
                    request.getAdsCallback().onAdClicked(status, adName, adId);
                }
            }
        };
        // isStandardBanner chooses the standard banner size over the medium rectangle. The outcome
        // arrives only through the listener.
        AdColony.requestAdView(adId,
                listener,
                isStandardBanner() ? AdColonyAdSize.BANNER : AdColonyAdSize.MEDIUM_RECTANGLE);
    }
}
