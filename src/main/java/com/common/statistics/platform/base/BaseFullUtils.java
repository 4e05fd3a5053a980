package com.common.statistics.platform.base;

import android.app.Activity;

import com.common.statistics.WaterfallLoader;
import com.common.statistics.repository.beans.AdsStatus;
import com.common.statistics.utils.AdsRequest;

/**
 * A full-screen (interstitial) source. The platform classes read the base state under their own
 * names: the scene under adName/adKey/adType, the ad id under adId/placementId, the loader under
 * waterfallLoader and the entry under status; all are set from the same constructor arguments.
 */
public abstract class BaseFullUtils extends BaseAdUtils {

    public WaterfallLoader waterfallLoader;
    public AdsStatus status;
    public String adName;
    public String adKey;
    public String adType;
    public String adId;
    public String placementId;

    public boolean isLoaded;
    public boolean isDismissed;
    public boolean finishLoad;
    public boolean retried;
    public long loadTime;
    public long loadTimeMillis = System.currentTimeMillis();
    public long loadedTime;
    public long createdTime = System.currentTimeMillis();

    public BaseFullUtils(Activity activity, String senseName, String adid, AdsStatus adsStatus, WaterfallLoader loader, AdsRequest request) {
        super(activity, senseName, adid, adsStatus, loader, request);
        waterfallLoader = loader;
        status = adsStatus;
        adName = senseName;
        adKey = senseName;
        adType = senseName;
        adId = adid;
        placementId = adid;
    }

    public abstract void show();

    /** Marks the load as started and arms the loader's timeout. */
    public void prepareAd() {
        loadTime = System.currentTimeMillis();
        isLoaded = false;
        startTimeout();
    }

    /** Stops the load's timeout once the source has answered or is torn down; a failure still falls back. */
    public void cancelLoad() {
        cancelTimeout();
    }

    public void stopTimer() {
        cancelTimeout();
    }

    public void resetTimer() {
        cancelTimeout();
        startTimeout();
    }

    /** Whether the loader's timeout passed before this source answered. */
    public boolean isTimeout() {
        return loadTimedOut;
    }

    /** Asks the same source once more after a failure; false when it was asked again already. */
    public boolean retry() {
        if (retried) return false;
        retried = true;
        load();
        return true;
    }

    public void showAd() {
        show();
    }
}
