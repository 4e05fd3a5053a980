package com.common.statistics.utils;

import android.app.Activity;
import android.view.View;

import com.common.statistics.WaterfallLoader;
import com.common.statistics.api.AdsCallback;
import com.common.statistics.platform.base.BaseAdUtils;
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
        this.adsCallback = adsCallback == null ? null : new Loaded(adsCallback);
    }

    /** Hands every answer on; a loaded ad first disarms its timeout, so the waterfall stops there. */
    static class Loaded implements AdsCallback {
        final AdsCallback to;

        Loaded(AdsCallback to) {
            this.to = to;
        }

        static void stop(BaseAdUtils ad) {
            if (ad != null) {
                ad.adLoaded = true;
                ad.cancelTimeout();
            }
        }

        public void onAdLoadWithAdid(BaseAdUtils ad, View view, AdsStatus status, String senseName, String adid) {
            stop(ad);
            to.onAdLoadWithAdid(ad, view, status, senseName, adid);
        }

        public void onAdLoaded(BaseAdUtils ad, AdsStatus status, View view, Object extra, String adid, String format) {
            stop(ad);
            to.onAdLoaded(ad, status, view, extra, adid, format);
        }

        public void onAdShow(AdsStatus status, String senseName, String adid) {
            to.onAdShow(status, senseName, adid);
        }

        public void onAdClicked(AdsStatus status, String senseName, String adid) {
            to.onAdClicked(status, senseName, adid);
        }

        public void onAdClick(String adid, String senseName, String extra) {
            to.onAdClick(adid, senseName, extra);
        }

        public void onAdClose(BaseAdUtils ad, AdsStatus status, String senseName, String adid) {
            to.onAdClose(ad, status, senseName, adid);
        }

        public void onAdLoadFailed(AdsStatus status, String senseName, String adid, String message) {
            to.onAdLoadFailed(status, senseName, adid, message);
        }
    }

    /** The next waterfall entry, or null when none is left. */
    public AdsStatus nextStatus() {
        return next < statuses.size() ? statuses.get(next++) : null;
    }

    public void loadads(WaterfallLoader loader) {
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
