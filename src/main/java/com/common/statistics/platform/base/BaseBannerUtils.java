package com.common.statistics.platform.base;

import android.app.Activity;
import android.content.res.Configuration;

import com.common.statistics.WaterfallLoader;
import com.common.statistics.constant.PlatformType;
import com.common.statistics.repository.beans.AdsStatus;
import com.common.statistics.utils.AdsRequest;

/**
 * A banner source. The platform classes read the base state under their own names: the scene
 * under adName/placement/placementId, the ad id under adId/adUnitId, the loader under
 * waterfallLoader/statistics, the request under adsRequest and the entry under status. The entry's format
 * picks the size: BANNER asks for 320x50, MREC for 300x250.
 */
public abstract class BaseBannerUtils extends BaseAdUtils {

    public WaterfallLoader waterfallLoader;
    public WaterfallLoader statistics;
    public AdsRequest adsRequest;
    public AdsStatus status;
    public String adName;
    public String placement;
    public String placementId;
    public String adId;
    public String adUnitId;

    public boolean finished;
    public boolean isLoaded;
    public boolean impress;
    public boolean Action;

    public BaseBannerUtils(Activity activity, String senseName, String adid, AdsStatus adsStatus, WaterfallLoader loader, AdsRequest request) {
        super(activity, senseName, adid, adsStatus, loader, request);
        waterfallLoader = loader;
        statistics = loader;
        adsRequest = request;
        status = adsStatus;
        adName = senseName;
        placement = senseName;
        placementId = senseName;
        adId = adid;
        adUnitId = adid;
    }

    /** 320x50 unless the entry asks for a medium rectangle. */
    public boolean isStandardBanner() {
        return adsStatus == null || adsStatus.type != PlatformType.MREC;
    }

    public boolean isTallBanner() {
        return isStandardBanner();
    }

    public boolean isSmallBanner() {
        return isStandardBanner();
    }

    public boolean isBannerSize() {
        return isStandardBanner();
    }

    public boolean isLargeScreen() {
        return activity != null && (activity.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public boolean isTablet() {
        return isLargeScreen();
    }

    public void prepareResources() {
        finished = false;
        isLoaded = false;
    }

    /** Lifecycle hooks of the hosting screen; a platform whose view needs them overrides. */
    public void onPause() {
    }

    public void onResume() {
    }

    public void releaseResources() {
        finished = true;
    }

    /** The banner arrived: the timeout is disarmed and the screen told. */
    public void notifyLoaded() {
        notifyLoaded(null);
    }

    public void notifyLoaded(android.view.View view) {
        isLoaded = true;
        adLoaded = true;
        cancelTimeout();
        if (request.getAdsCallback() != null) {
            request.getAdsCallback().onAdLoadWithAdid(this, view, adsStatus, senseName, adid);
        }
    }

    public void notifyImpression() {
        impress = true;
        if (request.getAdsCallback() != null) {
            request.getAdsCallback().onAdShow(adsStatus, senseName, adid);
        }
    }

    public void notifyAction() {
        Action = true;
        if (request.getAdsCallback() != null) {
            request.getAdsCallback().onAdClicked(adsStatus, senseName, adid);
        }
    }
}
