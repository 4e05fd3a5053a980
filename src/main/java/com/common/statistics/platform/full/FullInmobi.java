/*
 * Loads and shows an InMobi interstitial as one waterfall step, with a process-wide cache of
 * instances keyed by placement id. load() posts loadAd() to the UI thread. When the SDK is
 * initialized, it first reuses a cached instance loaded under 30 minutes ago, rebinding it to this
 * request. Otherwise it builds a new interstitial, arms the timeout and loads it. When the SDK is
 * not initialized, it starts init with a consent object and calls load() again on success. Event
 * callbacks cancel the timeout, check loadTimedOut and then either report to the request callback
 * or hand the request back to the loader.
 */
package com.common.statistics.platform.full;

import app.stats.AdLimitPrefs;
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
import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiInterstitial;
import com.inmobi.ads.listeners.InterstitialAdEventListener;
import com.inmobi.sdk.InMobiSdk;
import com.inmobi.sdk.SdkInitializationListener;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FullInmobi extends BaseFullUtils {

    /**
     * The current InMobi ad for this source. It is set on a successful load and cleared on
     * dismiss, on failures, or on destroy when no cache entry exists for the id.
     */
    public InMobiInterstitial interstitial;
    /**
     * Static and shared by every FullInmobi; loadAd() reads and removes entries on the UI thread
     * it is posted to.
     */
    public static final Map<String, FullInmobi> instances = new HashMap();

    public FullInmobi(Activity activity, String senseName, String adid, AdsStatus adsStatus, WaterfallLoader loader, AdsRequest request) {
        super(activity, senseName, adid, adsStatus, loader, request);
    }

    private void loadAd() {
        // No stats API means no step at all: the method returns without calling the loader.
        if (StatManager.getInstance().getStatisticsApi() == null) {
            return;
        }
        if (TextUtils.isEmpty(adid)) {
            L.log(StringDecoder2.decode(-22623951955191L));
            loader.loadads(request);
            return;
        }
        // A null activity also skips to the next source.
        if (activity == null) {
            loader.loadads(request);
            return;
        }
        try {
            if (InMobiSdk.isSDKInitialized()) {
                FullInmobi fullInmobi = instances.get(adid);
                if (fullInmobi != null) {
                    // The age of the cached ad in milliseconds; 1800000 ms is 30 minutes. Example:
                    // an ad loaded 10 minutes ago gives 600000 and is reused; one loaded 40
                    // minutes ago gives 2400000 and is dropped below.
                    long currentTimeMillis = System.currentTimeMillis() - fullInmobi.loadTimeMillis;
                    boolean notExpired = currentTimeMillis < 1800000;
                    if (notExpired && fullInmobi.interstitial != null) {
                        // The cached instance takes over this request's activity, callback and
                        // loader. Its listener reads these fields, so its later show, close and
                        // click events reach the current caller.
                        fullInmobi.activity = activity;
                        fullInmobi.senseName = senseName;
                        fullInmobi.adsStatus = adsStatus;
                        fullInmobi.loader = loader;
                        fullInmobi.request = request;
                        L.log(StringDecoder2.decode(-22731326137591L) +
                                new Date(fullInmobi.loadTimeMillis));
                        // The loader armed this instance's timeout; the cached one answers, so disarm it.
                        cancelTimeout();
                        if (request.getAdsCallback() != null) {
                            // The cached instance, not this one, is reported as the loaded ad;
                            // show() on this instance would find no ad.
                            request.getAdsCallback().onAdLoadWithAdid(fullInmobi, null,
                                    adsStatus, senseName, adid);
                        }
                        return;
                    }
                    L.log(StringDecoder2.decode(-22864470123767L));
                    // A stale or ad-less entry is evicted and a fresh load follows.
                    instances.remove(adid);
                }
                InterstitialAdEventListener eventListener = new InterstitialAdEventListener() {
                    @Override
                    public void onAdDismissed(InMobiInterstitial ad) {
                        /*在视频关闭或点击关闭按钮时，可以使用此回调作为事件
                         * 应用程序应该分别销毁此广告对象以向服务请求新的广告 */
                        interstitial = null;
                        L.log("onAdDismissed");
                        if (request.getAdsCallback() != null) {
                            request.getAdsCallback().onAdClose(FullInmobi.this,adsStatus, senseName, adid);
                        }
                    }

                    @Override
                    public void onAdWillDisplay(InMobiInterstitial ad) {
                        //该时间可用作您应用程序的背景音乐的事件
                        L.log("onAdWillDisplay");
                    }

                    @Override
                    public void onAdDisplayed(InMobiInterstitial ad) {

                    }

                    @Override
                    public void onAdDisplayFailed(InMobiInterstitial ad) {
                        // Show failures cancel the timeout, drop the ad and report a close to the
                        // request callback.
                        cancelTimeout();
                        interstitial = null;
                        if (request.getAdsCallback() != null) {
                            request.getAdsCallback().onAdClose(FullInmobi.this, adsStatus, senseName, adid);
                        }
                    }

                    @Override
                    public void onAdInteraction(InMobiInterstitial ad, Map<Object, Object> params) {
                        L.log(StringDecoder2.decode(-32497967001591L));
                        // InMobi's interaction event is treated as the click: it counts one
                        // session, uploads a stats event and reports onAdClicked.
                        AdLimitPrefs.incrementSessionCount();
                        StatUploader.reportBasic(activity, senseName,
                                StringDecoder2.decode(-32592456281143L),
                                PlatformName.getName(adsStatus.name),
                                PlatformType.getName(adsStatus.type),
                                adid);
                        if (request.getAdsCallback() != null) {
                            request.getAdsCallback().onAdClicked(adsStatus, senseName, adid);
                        }
                    }

                    @Override
                    public void onUserLeftApplication(InMobiInterstitial ad) {
                        /*使用户将应用程序置于后台时发送的回调
                         * 例如点击广告 */
                    }

                    @Override
                    public void onRewardsUnlocked(InMobiInterstitial ad, Map<Object, Object> rewards) {
                        /*如果选择了含有激励的视频，则发送给开发者的回调
                         * 作为用户完全观看视频的结果而分配的奖励。 */
                    }

                    @Override
                    public void onAdLoadSucceeded(InMobiInterstitial ad) {
                        /*当广告加载到广告单元中时调用
                         * 可以展示错误处理程序或使用 [InMobiInterstitial show] 方法来展示广告。
                         * 注意：此广告对象应保留并仅用于展示目的 */
                        cancelTimeout();
                        // cancelTimeout() comes first so no timeout can fire after this point. An
                        // ad that arrives after the timeout has moved on is neither kept nor
                        // reported.
                        if (loadTimedOut) return;
                        interstitial = ad;
                        if (request.getAdsCallback() != null) {
                            request.getAdsCallback().onAdLoadWithAdid(FullInmobi.this, null, adsStatus, senseName, adid);
                        }
                    }

                    @Override
                    public void onAdLoadFailed(InMobiInterstitial ad, InMobiAdRequestStatus requestStatus) {
                        // A load failure moves on to the next source, unless the timeout already
                        // did.
                        cancelTimeout();
                        interstitial = null;
                        if (loadTimedOut) return;
                        try {
                            loader.loadads(request);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onAdReceived(InMobiInterstitial inMobiInterstitial) {

                    }
                };

                // adid must be a numeric placement id. A non-numeric one throws
                // NumberFormatException, which the outer catch hands to the next source.
                interstitial = new InMobiInterstitial(loader.getContext(), Long.parseLong(adid), eventListener);
                // The timeout is armed just before load(), which also resets loadTimedOut and
                // adLoaded for this attempt.
                startTimeout();
                interstitial.load();

            } else {
                // Consent is passed as a JSON object with three keys. A JSONException only skips
                // the remaining puts, and init still runs.
                JSONObject consentObject = new JSONObject();
                try {
                    consentObject.put(StringDecoder2.decode(-22946074502391L), false);
                    consentObject.put(StringDecoder2.decode(-23044858750199L), StringDecoder2.decode(-23066333586679L));
                    consentObject.put(StringDecoder2.decode(-23074923521271L), StringDecoder2.decode(-23130758096119L));
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                SdkInitializationListener initializationListener = new SdkInitializationListener() {
                    @Override
                    public void onInitializationComplete(Error error) {
                        // Nothing follows once the timeout has moved on or this source is destroyed.
                        if (destroyed || loadTimedOut) return;
                        if (error == null) {
                            // load() re-posts to the UI thread; on that pass the SDK reports
                            // initialized and the ad-request branch runs.
                            load();
                        } else {
                            loader.loadads(request);
                        }
                    }
                };

                // The init listener requests the ad once init completes, or moves on to the next
                // source if init fails.
                InMobiSdk.init(loader.getContext(), StatManager.getInstance()
                        .getStatisticsApi().getInmobiAppId(), consentObject, initializationListener);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // The timeout is cancelled before moving on, so the waterfall is advanced here and not
            // a second time by the timeout task.
            cancelTimeout();
            loader.loadads(request);
        }
    }

    @Override
    public void load() {
        StatManager.getInstance().postRunOnUiThread(new Runnable() {
            @Override
            public void run() {
                loadAd();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The ad reference is kept whenever the cache holds an entry for this adid, whichever
        // instance that entry is; otherwise it is dropped.
        if (instances.get(adid) == null) interstitial = null;
        // Cancelling here stops a pending timeout from advancing the waterfall after destroy.
        cancelTimeout();
    }

    @Override
    public void show() {
        // Shows only an ad the SDK reports ready; otherwise nothing happens and no callback fires.
        if (interstitial != null && interstitial.isReady()) {
            interstitial.show();
        }

    }

}
