/*
 * Loads an AdMob native ad on the UI thread, builds a view for it and passes that view to the
 * request's callback; on an empty unit id or a failed load it calls
 * waterfallLoader.loadads(request) so the next source is tried. load posts requestAd, which
 * initializes MobileAds and builds an AdLoader. That loader sends each loaded ad to bindNativeAd,
 * and its listener reports impressions, clicks and closes. The bound ad is kept in nativeAd so
 * that onDestroy, a later bind or a failure can destroy it, while activity, released, status, adid
 * and request come from BaseNativeUtils.
 */
package com.common.statistics.platform.nativead;

import app.stats.NativeViewHelper;
import app.stats.AdLimitPrefs;
import app.stats.StatUploader;

import app.strings.StringDecoder2;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.common.statistics.WaterfallLoader;
import com.common.statistics.api.StatManager;
import com.common.statistics.constant.PlatformName;
import com.common.statistics.constant.PlatformType;
import com.common.statistics.constant.TableName;
import com.common.statistics.platform.base.BaseNativeUtils;
import com.common.statistics.repository.beans.AdsStatus;
import com.common.statistics.utils.AdsRequest;
import com.common.statistics.utils.L;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;

import java.util.Random;

/**
 * Admob原生广告，自渲染
 */
public class NativeAdmob extends BaseNativeUtils {

    /**
     * Holds the ad currently bound to a view; it is null before a load succeeds and after
     * onDestroy.
     */
    public NativeAd nativeAd;


    public NativeAdmob(Activity activity, String adid, String adUnitId, AdsStatus status, WaterfallLoader waterfallLoader, AdsRequest request) {
        super(activity, adid, adUnitId, status, waterfallLoader, request);
    }

    @Override
    public void load() {
        // The request runs through StatManager's UI-thread poster, not on the caller's thread.
        StatManager.getInstance().postRunOnUiThread(() -> requestAd());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The field is cleared after destroying, so a second onDestroy sees null and does not
        // destroy the same ad again.
        NativeAd nativeAd = this.nativeAd;
        if (nativeAd != null) {
            nativeAd.destroy();
            this.nativeAd = null;
        }
    }


    /**
     * Called by the AdLoader with each loaded ad. It first destroys any previously held ad, then
     * either discards the new one or builds and reports its view.
     */
    private void bindNativeAd(NativeAd nativeAd) {
        L.log(StringDecoder2.decode(-40121648719095L));
        if (this.nativeAd != null) {
            this.nativeAd.destroy();
            this.nativeAd = null;
        }
        // When the activity is gone or released is set, the new ad is destroyed before it is
        // stored and no callback fires, so the request gets neither a view nor a fallback to
        // waterfallLoader.
        if (activity.isDestroyed() || released) {
            nativeAd.destroy();
            onDestroy();
            L.log(StringDecoder2.decode(-40203253097719L));
            return;
        }
        // The layout argument is 0 in landscape and 1 otherwise.
        View resultView = NativeViewHelper.buildView(nativeAd, waterfallLoader.getContext(), isLandscape() ? 0 : 1);
        // Stored only after the view is built, so that onDestroy can free it later.
        this.nativeAd = nativeAd;
        // Unlike onAdClose and onAdShow below, this callback is not null-checked.
        request.getAdsCallback().onAdLoadWithAdid(this, resultView, status, adid, adUnitId);
    }

    private void requestAd() {

        // 调试模式下随机替换广告单元id
        if (StatManager.getInstance().getStatisticsApi() != null
                && StatManager.getInstance().getStatisticsApi().isAdDebug()) {
            // Even draws (50 of 0..99) pick the first id and odd draws the second, so each is
            // chosen about half the time; for example 42 picks the first.
            int i = new Random().nextInt(100);
            if (i % 2 == 0) {
                adUnitId = StringDecoder2.decode(-39674972120311L);
            } else {
                adUnitId = StringDecoder2.decode(-39842475844855L);
            }
        }


        // An empty unit id hands the request back to waterfallLoader.loadads instead of loading. This check
        // also covers the debug replacement.
        if (TextUtils.isEmpty(adUnitId)) {
            L.log(StringDecoder2.decode(-40009979569399L));
            waterfallLoader.loadads(request);
            return;
        }

        //初始化移动广告 SDK。
        try {
            // A failed initialization is only printed, and the load goes ahead anyway.
            MobileAds.initialize(waterfallLoader.getContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
        AdLoader.Builder builder = new AdLoader.Builder(waterfallLoader.getContext(), adUnitId);
        // Loaded ads go to bindNativeAd; the listener below receives only lifecycle events.
        builder.forNativeAd(unifiedNativeAd -> bindNativeAd(unifiedNativeAd));

        // Video ads start muted.
        VideoOptions videoOptions = new VideoOptions.Builder().setStartMuted(true).build();
        NativeAdOptions adOptions = new NativeAdOptions.Builder().setVideoOptions(videoOptions).build();
        builder.withNativeAdOptions(adOptions);

        builder.withAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                L.log(StringDecoder2.decode(-36436566779127L));
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                L.log(StringDecoder2.decode(-36135919068407L) + loadAdError.getMessage());
                // On failure this instance is torn down and the waterfall is asked for the next
                // source; an exception from that call is printed and swallowed so it does not
                // leave the SDK callback.
                NativeAdmob.this.onDestroy();
                try{
                    waterfallLoader.loadads(request);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }


            @Override
            public void onAdOpened() {
                super.onAdOpened();
                L.log(StringDecoder2.decode(-36329192596727L));
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                L.log(StringDecoder2.decode(-36221818414327L));
                if (request.getAdsCallback() != null) {
                    request.getAdsCallback().onAdClose(NativeAdmob.this, status, adid, adUnitId);
                }
            }

            @Override
            public void onAdClicked() {
                super.onAdClicked();
                L.log(StringDecoder2.decode(-36543940961527L));
                // A click increments the AdLimitPrefs load count, reports a basic stat using the
                // platform name and type looked up from status, and informs the callback, which is
                // not null-checked here.
                AdLimitPrefs.incrementLoadCount();
                StatUploader.reportBasic(activity, adid, StringDecoder2.decode(-36616955405559L), PlatformName.getName(status.name), PlatformType.getName(status.type), adUnitId);
                request.getAdsCallback().onAdClicked(status, adid, adUnitId);

                try {
                    Handler handler = new Handler(Looper.getMainLooper());
                    // sendBroadcastForActivity runs on the main looper 2000 ms after the click.
                    handler.postDelayed(() -> sendBroadcastForActivity(), 2000);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();
                L.log(StringDecoder2.decode(-36625545340151L));
                // The shown count goes up before the destroyed-activity check, so it also counts
                // impressions whose stat report and onAdShow are skipped.
                AdLimitPrefs.incrementShown();
                if (activity.isDestroyed()) {
                    L.log(activity.getClass().getName() + StringDecoder2.decode(-36707149718775L));
                    return;
                }

                StatUploader.reportBasic(activity, adid, StringDecoder2.decode(-36737214489847L), PlatformName.getName(status.name), PlatformType.getName(status.type), adUnitId);
                if (request.getAdsCallback() != null) {
                    request.getAdsCallback().onAdShow(status, adid, adUnitId);
                }
            }

            // 点击后按活动类型发送对应广播
            private void sendBroadcastForActivity() {
                // The UAC check on adid runs first, then the SQL check; if neither matches, no
                // broadcast is sent.
                if (TableName.isUACActivity(adid)) {
                    waterfallLoader.getContext().sendBroadcast(new Intent(StringDecoder2.decode(-36745804424439L)));
                } else if (TableName.isSQLActivity(adid)) {
                    waterfallLoader.getContext().sendBroadcast(new Intent(StringDecoder2.decode(-36793049064695L)));
                }
            }
        }).build().loadAd(new AdRequest.Builder().build());
    }


}
