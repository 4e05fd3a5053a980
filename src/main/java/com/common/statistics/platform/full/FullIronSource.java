/*
 * Loads and shows an ironSource interstitial for one waterfall slot, reporting results through the
 * request's ads callback. load posts initAndLoad to the UI thread, which checks the placement and
 * activity, sets the user id, initializes the SDK and registers an interstitial listener and an
 * impression listener. The listener's callbacks turn SDK events into callback calls and statistics
 * uploads, and a load failure or a capped placement passes the request back to
 * waterfallLoader.loadads. The inherited destroyed and loadTimedOut flags gate late callbacks, and
 * onDestroy detaches the impression listener.
 */
package com.common.statistics.platform.full;

import app.stats.StatUploader;

import app.strings.StringDecoder2;

import android.app.Activity;
import android.text.TextUtils;

import com.common.statistics.WaterfallLoader;
import com.common.statistics.api.StatManager;
import com.common.statistics.constant.PlatformName;
import com.common.statistics.constant.PlatformType;
import com.common.statistics.platform.base.BaseFullUtils;
import com.common.statistics.repository.beans.AdsStatus;
import com.common.statistics.utils.AdsRequest;
import com.common.statistics.utils.L;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.impressionData.ImpressionData;
import com.ironsource.mediationsdk.impressionData.ImpressionDataListener;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InterstitialListener;

public class FullIronSource extends BaseFullUtils {

    /**
     * Held so onDestroy can remove the same instance it added; stays null if initAndLoad returned
     * before registering it.
     */
    public ImpressionDataListener impressionDataListener;

    public FullIronSource(Activity activity, String placementId, String adName, AdsStatus status, WaterfallLoader waterfallLoader, AdsRequest request) {
        super(activity, placementId, adName, status, waterfallLoader, request);
    }

    @Override
    public void load() {
        // SDK setup and listener registration run later on the UI thread through StatManager, so
        // load itself returns at once.
        StatManager.getInstance().postRunOnUiThread(() -> initAndLoad());
    }

    private void initAndLoad() {
        // With no statistics API nothing is loaded; the loader's timeout hands the request on.
        if (StatManager.getInstance().getStatisticsApi() == null) return;

        // 检查广告单元 ID 是否为空
        if (TextUtils.isEmpty(placementId)) {
            // An empty placement id cannot be loaded, so the request is handed to waterfallLoader.loadads
            // instead.
            L.log(StringDecoder2.decode(-30062835311863L));
            waterfallLoader.loadads(request);
            return;
        }
        
        // Without an activity the SDK cannot be initialized, so the request moves on down the
        // waterfall at once.
        if (activity == null) {
            waterfallLoader.loadads(request);
            return;
        }

        //设置UID
        IronSource.setUserId(IronSource.getAdvertiserId(waterfallLoader.getContext()));

        //初始化IronSource
        try {
            // Checked again because the statistics API supplies the app key; any exception from
            // init is printed and loading still goes on.
            if (StatManager.getInstance().getStatisticsApi() != null) {
                IronSource.init(activity, StatManager.getInstance().getStatisticsApi().getIronSourceAppKey(), IronSource.AD_UNIT.INTERSTITIAL);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        InterstitialListener listener = new InterstitialListener() {
            /**
             *  Invoked when the interstitial ad was loaded successfully.
             *  用于插页广告加载完成的回调
             **/
            @Override
            public void onInterstitialAdReady() {
                L.log(StringDecoder2.decode(-23817952863479L));
                if (destroyed) return;
                L.log(StringDecoder2.decode(-23985456588023L));
                // A result arriving after the activity died, after this wrapper was destroyed or
                // after the load timed out is discarded, and the wrapper is cleared instead of
                // being handed to the caller.
                if (activity.isDestroyed() || destroyed || loadTimedOut) {
                    onDestroy();
                    L.log(StringDecoder2.decode(-24079945868535L));
                    return;
                }

                if (request.getAdsCallback() != null) {
                    // The wrapper itself is handed over so the caller can later call show on it;
                    // the second argument is passed as null.
                    request.getAdsCallback().onAdLoadWithAdid(FullIronSource.this, null, status, adName, placementId);
                }
            }

            /**
             * Invoked when the Interstitial Ad Unit has opened.
             * 用于插页广告显示的回调
             **/
            @Override
            public void onInterstitialAdOpened() {
                L.log(StringDecoder2.decode(-24260334494967L));
            }

            /**
             * Invoked when the interstitial ad was shown successfully.
             **/
            @Override
            public void onInterstitialAdShowSucceeded() {
                L.log(StringDecoder2.decode(-24603931878647L));
            }

            /**
             * Invoked when the interstitial ad failed to show.
             **/
            @Override
            public void onInterstitialAdShowFailed(IronSourceError error) {
                L.log(StringDecoder2.decode(-24805795341559L));
                // A failed show is reported as onAdClose, so the caller handles it the same way as
                // a closed ad.
                if (destroyed) return;

                if (request.getAdsCallback() != null) {
                    request.getAdsCallback().onAdClose(FullIronSource.this, status, adName, placementId);
                }
            }

            /**
             * Invoked when end user clicked on the interstitial ad.
             **/
            @Override
            public void onInterstitialAdClicked() {
                L.log(StringDecoder2.decode(-24994773902583L));
                if (destroyed) return;

                // Each click is uploaded as a basic statistic, with platform name and type
                // resolved from status, before the caller is told.
                StatUploader.reportBasic(activity, adName, StringDecoder2.decode(-25080673248503L), PlatformName.getName(status.name), PlatformType.getName(status.type), placementId);

                if (request.getAdsCallback() != null) {
                    request.getAdsCallback().onAdClicked(status, adName, placementId);
                }
            }

            /**
             * Invoked when the interstitial ad closed.
             **/
            @Override
            public void onInterstitialAdClosed() {
                L.log(StringDecoder2.decode(-24432133186807L));
                if (destroyed) return;

                if (request.getAdsCallback() != null) {
                    request.getAdsCallback().onAdClose(FullIronSource.this, status, adName, placementId);
                }
            }

            /**
             * Invoked when Interstitial Ad failed to load.
             * @param error - An object which represents the reason of loading failure.
             **/
            @Override
            public void onInterstitialAdLoadFailed(IronSourceError error) {
                L.log(StringDecoder2.decode(-24161550247159L) + error.getErrorMessage());

                if (destroyed) return;

                // A load failure clears this wrapper and then passes the request to waterfallLoader.loadads,
                // unless the timeout already did. An exception from that call is caught so it
                // cannot escape the SDK callback.
                onDestroy();
                if (loadTimedOut) return;
                try {
                    waterfallLoader.loadads(request);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        };
        //设置监听
        IronSource.setInterstitialListener(listener);

        //广告展示统计
        impressionDataListener = impressionData -> onImpressionData(impressionData);
        // Impressions are reported through onImpressionData rather than the interstitial listener;
        // onDestroy removes this listener again.
        IronSource.addImpressionDataListener(impressionDataListener);

        L.log(StringDecoder2.decode(-30187389363447L) + IronSource.isInterstitialPlacementCapped(placementId));

        // Three outcomes: a capped placement is cleared and passed down the waterfall; an
        // interstitial the SDK already reports ready is announced by calling the listener directly
        // and synchronously; otherwise loadInterstitial starts a load whose result arrives through
        // the listener.
        if (!IronSource.isInterstitialPlacementCapped(placementId)) {
            if (IronSource.isInterstitialReady()) {
                listener.onInterstitialAdReady();
            } else {
                IronSource.loadInterstitial();
            }
        } else {
            onDestroy();
            try {
                // Exceptions from the next waterfall step are caught so they do not escape
                // initAndLoad.
                waterfallLoader.loadads(request);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onDestroy() {
        // The base cleanup runs first; the impression listener is removed only if one was
        // registered, and a failure there is printed rather than thrown.
        super.onDestroy();
        if (impressionDataListener != null) {
            try {
                IronSource.removeImpressionDataListener(impressionDataListener);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void show() {
        // Shows only when the SDK reports a ready interstitial, using this wrapper's placement id;
        // otherwise the call does nothing and no callback fires.
        if (IronSource.isInterstitialReady()) {
            IronSource.showInterstitial(placementId);
        }
    }

    /**
     * 广告展示统计
     * @param impressionData 展示数据
     */
    private void onImpressionData(ImpressionData impressionData) {
        // A null impression or a destroyed wrapper is ignored, so impressions after cleanup are
        // not counted.
        if (impressionData == null) return;
        if (destroyed) return;

        L.log(StringDecoder2.decode(-30217454134519L));

        // Each impression is uploaded as a basic statistic and forwarded as onAdShow, making this
        // the point where a show is counted for ironSource.
        StatUploader.reportBasic(activity, adName, StringDecoder2.decode(-30311943415031L), PlatformName.getName(status.name), PlatformType.getName(status.type), placementId);
        if (request.getAdsCallback() != null) {
            request.getAdsCallback().onAdShow(status, adName, placementId);
        }
    }

}
