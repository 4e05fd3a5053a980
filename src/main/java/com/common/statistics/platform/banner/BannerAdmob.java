/*
 * Loads one Google Mobile Ads banner for a single waterfall step. load posts loadBanner to the UI
 * thread. loadBanner may swap in a debug id, initializes MobileAds, builds an AdView and starts a
 * request. The listener callbacks then do one of two things: deliver the loaded view through the
 * request's callback and count and report impressions and clicks, or, on failure, destroy the view
 * and ask waterfallLoader.loadads for the next source. The impression and failure callbacks share
 * the impressed flag. It limits impression counting to once per instance, and it stops a failure
 * that comes after an impression from advancing the waterfall.
 */
package com.common.statistics.platform.banner;

import app.stats.AdLimitPrefs;
import app.stats.StatUploader;

import app.strings.StringDecoder2;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.common.statistics.WaterfallLoader;
import com.common.statistics.api.StatManager;
import com.common.statistics.constant.PlatformName;
import com.common.statistics.constant.PlatformType;
import com.common.statistics.platform.base.BaseBannerUtils;
import com.common.statistics.repository.beans.AdsStatus;
import com.common.statistics.utils.AdsRequest;
import com.common.statistics.utils.L;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;

public class BannerAdmob extends BaseBannerUtils {

    /**
     * Set on the first impression that passes the activity check and never cleared, so it holds
     * for the life of this instance.
     */
    public boolean impressed;
    /**
     * Created in loadBanner and cleared by onDestroy, so a listener callback can see null here
     * after teardown.
     */
    public AdView adView;

    public BannerAdmob(Activity activity, String adId, String adName, AdsStatus status, WaterfallLoader waterfallLoader, AdsRequest request) {
        super(activity, adId, adName, status, waterfallLoader, request);
    }

    @Override
    public void load() {
        StatManager.getInstance().postRunOnUiThread(this::loadBanner);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (adView != null) {
            adView.destroy();
        }
        // The field is cleared even when it was already null, so repeated onDestroy calls are
        // harmless.
        adView = null;
    }

    private void loadBanner() {
        if (StatManager.getInstance().getStatisticsApi() == null) {
            return;
        }
        // In debug mode the configured id is replaced by a fixed decoded id before the empty
        // check. A debug run therefore does not take the empty-id fallback.
        if (StatManager.getInstance().getStatisticsApi().isAdDebug()) {
            adId = StringDecoder2.decode(-49205504550135L);
        }
        // An empty id skips this network and passes the same request to waterfallLoader.loadads.
        if (TextUtils.isEmpty(adId)) {
            L.log(StringDecoder2.decode(-49373008274679L));
            waterfallLoader.loadads(request);
            return;
        }
        try {
            // An initialization exception is printed and loading continues.
            MobileAds.initialize(waterfallLoader.getContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The view is built with waterfallLoader's context, while the destroyed checks in the listener use
        // activity.
        adView = new AdView(waterfallLoader.getContext());
        adView.setAdUnitId(adId);
        // isStandardBanner chooses between the standard banner and the medium rectangle size.
        adView.setAdSize(isStandardBanner() ? AdSize.BANNER : AdSize.MEDIUM_RECTANGLE);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                L.log(StringDecoder2.decode(-58624367830263L));
                // A load that completes after teardown only destroys the view. Nothing is
                // attached, counted or passed to the callback.
                if (activity.isDestroyed() || destroyed) {
                    onDestroy();
                    L.log(StringDecoder2.decode(-58705972208887L));
                } else {
                    ViewGroup viewGroup = null;
                    // adView is checked for null because an earlier onDestroy may already have
                    // cleared it by the time this callback runs.
                    if (adView != null && adView.getParent() != null) {
                        viewGroup = (ViewGroup) adView.getParent();
                        viewGroup.removeView(adView);
                    }
                    // A view still inside a container that is attached to a window is put back
                    // there. A fresh view has no parent, leaves viewGroup null, and goes to the
                    // callback.
                    if (viewGroup != null && viewGroup.isAttachedToWindow()) {
                        viewGroup.addView(adView);
                    } else if (request.getAdsCallback() != null) {
                        request.getAdsCallback().onAdLoadWithAdid(BannerAdmob.this, adView, status, adName, adId);
                    }
                }
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
                L.log(StringDecoder2.decode(-58774691685623L));
            }

            @Override
            public void onAdClicked() {
                super.onAdClicked();
                L.log(StringDecoder2.decode(-59015209854199L));
                // After the activity is destroyed, a click is only logged.
                if (activity.isDestroyed()) {
                    L.log(activity.getClass().getName() + StringDecoder2.decode(-59088224298231L));
                    return;
                }
                // The click increments the load counter and is reported before being forwarded to
                // the callback.
                AdLimitPrefs.incrementLoadCount();
                StatUploader.reportBasic(
                        activity,
                        adName,
                        StringDecoder2.decode(-59118289069303L),
                        PlatformName.getName(status.name),
                        PlatformType.getName(status.type),
                        adId
                );
                if (request.getAdsCallback() != null) {
                    request.getAdsCallback().onAdClicked(status, adName, adId);
                }
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                L.log(StringDecoder2.decode(-58877770900727L));
                // After the activity is gone, the close is logged and not forwarded.
                if (activity.isDestroyed()) {
                    L.log(activity.getClass().getName() + StringDecoder2.decode(-58985145083127L));
                    return;
                }
                if (request.getAdsCallback() != null) {
                    request.getAdsCallback().onAdClose(BannerAdmob.this, status, adName, adId);
                }
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError adError) {
                super.onAdFailedToLoad(adError);
                L.log(StringDecoder2.decode(-58538468484343L) + adError.getMessage());
                // The view is destroyed first. Fallback runs only if no impression was
                // recorded, so a banner that was shown and later reports a load failure is not
                // replaced.
                onDestroy();
                if (!impressed) {
                    try {
                        waterfallLoader.loadads(request);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();
                L.log(StringDecoder2.decode(-59126879003895L));
                // The activity check runs before the flag is set. An impression on a destroyed
                // activity therefore leaves impressed false, and a later impression can still be
                // counted.
                if (activity.isDestroyed()) {
                    L.log(activity.getClass().getName() + StringDecoder2.decode(-59208483382519L));
                    return;
                }
                if (!impressed) {
                    impressed = true;
                    // The daily count, the report and onAdShow happen at most once per instance.
                    AdLimitPrefs.incrementDailyCount();
                    StatUploader.reportBasic(
                            activity,
                            adName,
                            StringDecoder2.decode(-59238548153591L),
                            PlatformName.getName(status.name),
                            PlatformType.getName(status.type),
                            adId
                    );
                    if (request.getAdsCallback() != null) {
                        request.getAdsCallback().onAdShow(status, adName, adId);
                    }
                }
            }
        });
        // The request is built with default settings. Every result arrives through the listener
        // set above.
        adView.loadAd(new AdRequest.Builder().build());
    }
}
