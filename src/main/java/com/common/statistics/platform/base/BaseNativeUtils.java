package com.common.statistics.platform.base;

import android.app.Activity;
import android.content.res.Configuration;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.common.statistics.WaterfallLoader;
import com.common.statistics.repository.beans.AdsStatus;
import com.common.statistics.utils.AdsRequest;

/**
 * A native source. The platform classes read the base state under their own names: the scene
 * under sence/tableName/placementId/adKey, the ad id under adId/adUnitId/buttonId, the loader
 * under waterfallLoader, the request under adsRequest/adsPresenter and the entry under adBean/status.
 */
public abstract class BaseNativeUtils extends BaseAdUtils {

    public WaterfallLoader waterfallLoader;
    public AdsStatus status;
    public AdsStatus adBean;
    public AdsRequest adsRequest;
    public AdsRequest adsPresenter;
    public Activity mActivity;
    public String sence;
    public String tableName;
    public String placementId;
    public String adKey;
    public String adId;
    public String adUnitId;
    public String buttonId;
    public String adSpaceId;

    public ViewGroup adContainer;
    public boolean released;
    public boolean loadDone;
    public boolean finished;
    public boolean retried;

    public BaseNativeUtils(Activity activity, String senseName, String adid, AdsStatus adsStatus, WaterfallLoader loader, AdsRequest request) {
        super(activity, senseName, adid, adsStatus, loader, request);
        waterfallLoader = loader;
        status = adsStatus;
        adBean = adsStatus;
        adsRequest = request;
        adsPresenter = request;
        mActivity = activity;
        sence = senseName;
        tableName = senseName;
        placementId = senseName;
        adKey = senseName;
        adId = adid;
        adUnitId = adid;
        buttonId = adid;
        adSpaceId = adid;
    }

    public boolean isLandscape() {
        return activity != null
                && activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /** Hook for the listeners a platform attaches before it loads. */
    public void initListeners() {
    }

    /** Drops the container this source filled. */
    public void releaseResources() {
        released = true;
        if (adContainer != null) {
            adContainer.removeAllViews();
            adContainer = null;
        }
    }

    public void stopTimer() {
        cancelTimeout();
    }

    /** Asks the same source once more after a failure; false when it was asked again already. */
    public boolean retry() {
        if (retried) return false;
        retried = true;
        load();
        return true;
    }

    /** Inflates a native layout at the given width; the type picks no variant here. */
    public ViewGroup inflate(int layout, int width, int type) {
        ViewGroup view = (ViewGroup) LayoutInflater.from(activity).inflate(layout, null);
        view.setLayoutParams(new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
        return view;
    }
}
