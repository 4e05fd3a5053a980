package com.common.statistics;

import android.app.Activity;

import app.stats.AdLimitPrefs;

import com.common.statistics.api.AdsCallback;
import com.common.statistics.constant.PlatformName;
import com.common.statistics.constant.PlatformType;
import com.common.statistics.platform.banner.*;
import com.common.statistics.platform.base.BaseAdUtils;
import com.common.statistics.platform.full.*;
import com.common.statistics.platform.nativead.*;
import com.common.statistics.repository.beans.AdsStatus;
import com.common.statistics.utils.AdsRequest;
import com.common.statistics.utils.L;

/**
 * The waterfall loader. Each call to loadads takes the request's next entry, builds the platform
 * class for its network and format and loads it. A platform that fails or times out calls loadads
 * again, which moves on; when no entry is left the request's callback hears onAdLoadFailed.
 */
public class WaterfallLoader {

    public Activity activity;
    public AdsRequest request;
    public BaseAdUtils current;

    public WaterfallLoader(Activity activity) {
        this.activity = activity;
    }

    public Activity getContext() {
        return activity;
    }

    public AdsCallback getAdsCallback() {
        return request == null ? null : request.getAdsCallback();
    }

    public void loadads(AdsRequest request) {
        this.request = request;
        // The entry before is done with: its pending timeout must not move the waterfall again.
        if (current != null) {
            current.cancelTimeout();
        }
        if (activity == null || activity.isFinishing()) {
            return;
        }
        AdsStatus status = request.nextStatus();
        if (status != null && !allowed(status.type)) {
            L.log("ad capped " + request.getSenseName());
            status = null;
        }
        if (status == null) {
            current = null;
            L.log("waterfall end " + request.getSenseName());
            if (request.getAdsCallback() != null) {
                request.getAdsCallback().onAdLoadFailed(null, request.getSenseName(), null, "no fill");
            }
            return;
        }
        BaseAdUtils ad = create(status, request);
        if (ad == null) {
            loadads(request);
            return;
        }
        current = ad;
        // Armed for every entry: a source that never answers is left after 6 s.
        ad.startTimeout();
        ad.load();
    }

    /** A banner rendered: the screen holding the request's container shows it. */
    public void showBanner() {
        L.log("showBanner " + (request == null ? null : request.getSenseName()));
    }

    /** The caps of AdLimitPrefs for the entry's format: full screen, native (page) or banner. */
    public static boolean allowed(int type) {
        if (type == PlatformType.FULL) return AdLimitPrefs.canShowAd();
        if (type == PlatformType.BANNER || type == PlatformType.MREC) return AdLimitPrefs.canShowBanner();
        return AdLimitPrefs.canShowPage();
    }

    /** The platform class for an entry, or null when the network has none for that format. */
    public BaseAdUtils create(AdsStatus s, AdsRequest r) {
        String sense = r.getSenseName();
        String id = s.adid;
        boolean banner = s.type == PlatformType.BANNER || s.type == PlatformType.MREC;
        switch (s.name) {
            case PlatformName.ADMOB:
                if (s.type == PlatformType.FULL) return new FullAdmob(activity, sense, id, s, this, r);
                if (s.type == PlatformType.NATIVE) return new NativeAdmob(activity, sense, id, s, this, r);
                if (banner) return new BannerAdmob(activity, sense, id, s, this, r);
                break;
            case PlatformName.MAX:
                if (s.type == PlatformType.FULL) return new FullMax(activity, sense, id, s, this, r);
                if (s.type == PlatformType.NATIVE) return new NativeMax(activity, sense, id, s, this, r);
                if (banner) return new BannerMax(activity, sense, id, s, this, r);
                break;
            case PlatformName.IRONSOURCE:
                if (s.type == PlatformType.FULL) return new FullIronSource(activity, sense, id, s, this, r);
                if (banner) return new BannerIronSource(activity, sense, id, s, this, r);
                break;
            case PlatformName.SMAATO:
                if (s.type == PlatformType.FULL) return new FullSmaato(activity, sense, id, s, this, r);
                if (s.type == PlatformType.NATIVE) return new NativeSmaato(activity, sense, id, s, this, r);
                if (banner) return new BannerSmaato(activity, sense, id, s, this, r);
                break;
            case PlatformName.ADCOLONY:
                if (s.type == PlatformType.FULL) return new FullAdcolony(activity, sense, id, s, this, r);
                if (banner) return new BannerAdcolony(activity, sense, id, s, this, r);
                break;
            case PlatformName.VERIZON_MEDIA:
                if (s.type == PlatformType.NATIVE) return new NativeVerizon(activity, sense, id, s, this, r);
                break;
            case PlatformName.MINTEGRAL:
                if (s.type == PlatformType.FULL) return new FullMintegral(activity, sense, id, s, this, r);
                if (s.type == PlatformType.NATIVE) return new NativeMintegral(activity, sense, id, s, this, r);
                if (banner) return new BannerMintegral(activity, sense, id, s, this, r);
                break;
            case PlatformName.PANGLE:
                if (s.type == PlatformType.FULL) return new FullPangle(activity, sense, id, s, this, r);
                if (s.type == PlatformType.NATIVE) return new NativePangle(activity, sense, id, s, this, r);
                if (banner) return new BannerPangle(activity, sense, id, s, this, r);
                break;
            case PlatformName.INMOBI:
                if (s.type == PlatformType.FULL) return new FullInmobi(activity, sense, id, s, this, r);
                if (s.type == PlatformType.NATIVE) return new NativeInmobi(activity, sense, id, s, this, r);
                if (banner) return new BannerInmobi(activity, sense, id, s, this, r);
                break;
            case PlatformName.VUNGLE:
                if (s.type == PlatformType.FULL) return new FullVungle(activity, sense, id, s, this, r);
                if (banner) return new BannerVungle(activity, sense, id, s, this, r);
                break;
            case PlatformName.MOBILE_FUSE:
                if (s.type == PlatformType.FULL) return new FullMobileFuse(activity, sense, id, s, this, r);
                if (s.type == PlatformType.NATIVE) return new NativeMobileFuse(activity, sense, id, s, this, r);
                if (banner) return new BannerMobileFuse(activity, sense, id, s, this, r);
                break;
            case PlatformName.MOBFOX:
                if (s.type == PlatformType.FULL) return new FullMobfox(activity, sense, id, s, this, r);
                if (s.type == PlatformType.NATIVE) return new NativeMobfox(activity, sense, id, s, this, r);
                if (banner) return new BannerMobfox(activity, sense, id, s, this, r);
                break;
            default:
                break;
        }
        return null;
    }
}
