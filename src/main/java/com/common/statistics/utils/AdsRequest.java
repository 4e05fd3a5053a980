package com.common.statistics.utils;

import android.app.Activity;

import com.common.statistics.Xdgat;
import com.common.statistics.api.AdsCallback;
import com.common.statistics.repository.beans.AdsStatus;

import java.util.ArrayList;
import java.util.List;

/**
 * One ad slot's request: the scene it is shown in, its waterfall of entries in order and the
 * callback that hears the result. The loader takes the entries one by one.
 */
public class AdsRequest {
    public Activity activity;
    public String senseName;
    public List<AdsStatus> statuses;
    public int next;
    public AdsCallback adsCallback;

    public AdsRequest(Activity activity, String senseName, List<AdsStatus> statuses, AdsCallback adsCallback) {
        this.activity = activity;
        this.senseName = senseName;
        this.statuses = statuses == null ? new ArrayList<>() : statuses;
        this.adsCallback = adsCallback;
    }

    /** The next waterfall entry, or null when none is left. */
    public AdsStatus nextStatus() {
        return next < statuses.size() ? statuses.get(next++) : null;
    }

    public void loadads(Xdgat loader) {
        loader.loadads(this);
    }

    public AdsCallback getAdsCallback() {
        return adsCallback;
    }

    public Activity getActivity() {
        return activity;
    }

    public Activity getContext() {
        return activity;
    }

    public String getSenseName() {
        return senseName;
    }
}
