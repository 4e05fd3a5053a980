/*
 * Loads one native ad from the Yahoo ads SDK as a step in a waterfall and turns it into a View for
 * the request's callback. load() posts loadAd to the UI thread, and loadAd builds an anonymous
 * NativeAdListener and starts NativeAd.load. The listener handles success on the UI thread, builds
 * the view through VerizonParseAssets, and reports shows and clicks through StatUploader and the
 * request's callback. An empty id, an SDK error or an exception during setup hands the same
 * request back to waterfallLoader.loadads. onDestroy releases the NativeAd, and checks on the
 * activity and the destroyed flag stop late callbacks from touching the UI.
 */
package com.common.statistics.platform.nativead;

import app.stats.StatUploader;

import app.strings.StringDecoder2;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import com.common.statistics.WaterfallLoader;
import com.common.statistics.api.StatManager;
import com.common.statistics.constant.PlatformName;
import com.common.statistics.constant.PlatformType;
import com.common.statistics.constant.TableName;
import com.common.statistics.platform.base.BaseNativeUtils;
import com.common.statistics.repository.beans.AdsStatus;
import com.common.statistics.utils.AdsRequest;
import com.common.statistics.utils.AppConfig;
import com.common.statistics.utils.L;
import com.common.statistics.utils.VerizonParseAssets;
import com.yahoo.ads.ErrorInfo;
import com.yahoo.ads.nativeplacement.NativeAd;
import com.yahoo.ads.nativeplacement.NativePlacementConfig;
import com.yahoo.ads.yahoonativecontroller.NativeComponent;
import com.yahoo.audiences.YahooAudiences;
import com.yahoo.audiences.YahooAudiencesEvent;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.Random;

public class NativeVerizon extends BaseNativeUtils {
    /**
     * Held so onDestroy can release it; it is null before loadAd creates it and after onDestroy.
     */
    public NativeAd nativeAd;
    /**
     * Layout variant (0, 1 or 2) chosen in handleLoaded; it stays -1 until a load succeeds and is
     * appended to the type name in show and click reports.
     */
    public int viewType = -1;

    public NativeVerizon(Activity activity, String adId, String placement, AdsStatus status, WaterfallLoader waterfallLoader, AdsRequest request) {
        super(activity, adId, placement, status, waterfallLoader, request);
    }

    private void loadAd() {
        // Without the statistics API the method returns without calling waterfallLoader, so this
        // request is not passed on.
        if (StatManager.getInstance().getStatisticsApi() == null)
            return;
        if (StatManager.getInstance().getStatisticsApi().isAdDebug()) {
            // In debug mode a fixed id from StringDecoder2 replaces the configured one before the
            // empty-id check runs.
            adId = StringDecoder2.decode(-33318420522231L);
        }

        if (TextUtils.isEmpty(adId)) {
            // 未配置ID则不创建
            L.log(StringDecoder2.decode(-33348485293303L));
            // Without an id no ad is created, and the request is handed back to waterfallLoader.
            waterfallLoader.loadads(request);
            return;
        }

        try {
            // These assets are passed to NativePlacementConfig together with adId.
            String[] assets = {StringDecoder2.decode(-33468744377591L), StringDecoder2.decode(-33520283985143L)};
            NativeAd.NativeAdListener adListener = new NativeAd.NativeAdListener() {

                // Exceptions from loadads are caught here so a failing retry cannot escape the
                // posted UI-thread task.
                private void retryLoad() {
                    try {
                        //重试
                        waterfallLoader.loadads(request);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // Ad has been loaded successfully.
                @Override
                public void onLoaded(NativeAd ad) {
                    L.log(StringDecoder2.decode(-40271972574455L));
                    // Handling is posted to the UI thread because handleLoaded creates Views and
                    // calls the UI callback.
                    StatManager.getInstance().postRunOnUiThread(() -> handleLoaded(ad));
                }

                private void handleLoaded(NativeAd ad) {
                    // A null ad or a destroyed host or instance ends here: onDestroy releases
                    // nativeAd, and neither the callback nor loadads is called.
                    if (activity.isDestroyed() || destroyed || ad == null) {
                        //初始化activity已销毁，所有请求add到ui都会crash
                        NativeVerizon.this.onDestroy();
                        L.log(StringDecoder2.decode(-41311354660087L));
                        return;
                    }

                    if (request.getAdsCallback() != null) {
                        Application api = StatManager.getInstance().getStatisticsApi().getApplication();
                        // Placeholder only; every branch below replaces it.
                        View adView = new View(api);
                        // status.type 0 always uses layout 0; any other type splits between
                        // layouts 1 and 2 by AppConfig.fl_type_rate, read as tenths.
                        if (status.type == 0) {
                            adView = VerizonParseAssets.parseAssets(ad, api, 0);
                            viewType = 0;
                        } else {
                            if (AppConfig.fl_type_rate <= 0) {
                                adView = VerizonParseAssets.parseAssets(ad, api, 1);
                                viewType = 1;
                            } else if (AppConfig.fl_type_rate >= 10) {
                                adView = VerizonParseAssets.parseAssets(ad, api, 2);
                                viewType = 2;
                            } else {
                                // nextInt(10) yields 0 to 9, so with fl_type_rate 3 the values 0,
                                // 1 and 2 pick layout 1 (30%) and 3 to 9 pick layout 2.
                                int random = new Random().nextInt(10);
                                if (random < AppConfig.fl_type_rate) {
                                    adView = VerizonParseAssets.parseAssets(ad, api, 1);
                                    viewType = 1;
                                } else {
                                    adView = VerizonParseAssets.parseAssets(ad, api, 2);
                                    viewType = 2;
                                }
                            }
                        }

                        final Activity adAct = request.getActivity();
                        if (adAct != null) {
                            // 给AdView赋值Activity
                            try {
                                // Reflection stores the request's activity in a View field named
                                // by a StringDecoder2 value; a failure is only printed and the
                                // view is still delivered.
                                Field field = View.class.getDeclaredField(StringDecoder2.decode(-41388664071415L));
                                field.setAccessible(true);
                                field.set(adView, adAct);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        // The NativeAd rides along as the view's tag, so code holding only the
                        // view can reach the ad.
                        adView.setTag(ad);
                        request.getAdsCallback().onAdLoadWithAdid(NativeVerizon.this, adView, status, adKey, adId);
                    }
                }

                // Ad has failed to load.
                @Override
                public void onLoadFailed(NativeAd ad, ErrorInfo errorInfo) {
                    L.log(String.format(StringDecoder2.decode(-40362166887671L), errorInfo.getDescription(),
                            errorInfo.getErrorCode(), errorInfo.getWho()));
                    // A failed load goes through onError, which asks waterfallLoader to load again.
                    onError(ad, errorInfo);
                }

                // The user will be leaving the application as part of
                // performing the action associated with the ad (e.g. opening a browser)
                @Override
                public void onAdLeftApplication(NativeAd ad) {
                    L.log(StringDecoder2.decode(-40890447865079L));
                }

                // The Ad has entered a new state
                @Override
                public void onEvent(NativeAd ad, String source, String type, Map<String, Object> arguments) {
                    L.log(StringDecoder2.decode(-40980642178295L) + type);

                    if (activity.isDestroyed()) {
                        //初始化activity已销毁，所有请求add到ui都会crash
                        L.log(activity.getClass().getName() + StringDecoder2.decode(-41118081131767L));
                        return;
                    }

                    // Only one event type, compared against a StringDecoder2 value, counts as a
                    // show: it is reported and then forwarded to onAdShow.
                    if (StringDecoder2.decode(-41148145902839L).equals(type)) {
                        StatUploader.reportBasic(waterfallLoader.getContext(), adKey,
                                StringDecoder2.decode(-41203980477687L), PlatformName.getName(status.name), PlatformType.getName(status.type) + StringDecoder2.decode(-41212570412279L) + viewType, adId);

                        if (request.getAdsCallback() != null) {
                            request.getAdsCallback().onAdShow(status, adKey, adId);
                        }
                    }
                }

                private void broadcastActivityEvent() {
                    // adKey selects the broadcast; keys matching neither TableName check send
                    // nothing.
                    if (TableName.isUACActivity(adKey)) {
                        waterfallLoader.getContext().sendBroadcast(new Intent(StringDecoder2.decode(-41221160346871L)));
                    } else if (TableName.isCLActivity(adKey)) {
                        waterfallLoader.getContext().sendBroadcast(new Intent(StringDecoder2.decode(-41268404987127L)));
                    }
                }

                // The ad was clicked.
                @Override
                public void onClicked(NativeAd ad, NativeComponent component) {
                    L.log(StringDecoder2.decode(-40791663617271L));

                    // Unlike onEvent, click reporting uses activity as the Context and runs even
                    // when that activity is destroyed.
                    StatUploader.reportBasic(activity, adKey,
                            StringDecoder2.decode(-40873267995895L), PlatformName.getName(status.name), PlatformType.getName(status.type) + StringDecoder2.decode(-40881857930487L) + viewType, adId);

                    YahooAudiences.logEvent(YahooAudiencesEvent.AD_CLICK,null);

                    if (request.getAdsCallback() != null) {
                        request.getAdsCallback().onAdClicked(status, adKey, adId);
                    }

                    try {
                        // The broadcast runs 1500 ms later on the main looper; this catch covers
                        // only the scheduling, not broadcastActivityEvent itself.
                        new Handler(Looper.getMainLooper()).postDelayed(
                        () -> broadcastActivityEvent(), 1500l);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onClosed(NativeAd ad) {
                    L.log(StringDecoder2.decode(-40654224663799L));
                    // Once the activity is destroyed, the close is logged but onAdClose is not
                    // called.
                    if (activity.isDestroyed()) {
                        //初始化activity已销毁，所有请求add到ui都会crash
                        L.log(activity.getClass().getName() + StringDecoder2.decode(-40761598846199L));
                        return;
                    }

                    if (request.getAdsCallback() != null) {
                        request.getAdsCallback().onAdClose(NativeVerizon.this, status, adKey, adId);
                    }
                }

                @Override
                public void onError(NativeAd ad, ErrorInfo errorInfo) {
                    L.log(String.format(StringDecoder2.decode(-40525375644919L), errorInfo.getDescription(),
                            errorInfo.getErrorCode(), errorInfo.getWho()));
                    // Every error, including those routed from onLoadFailed, retries on the UI
                    // thread through retryLoad.
                    StatManager.getInstance().postRunOnUiThread(()->retryLoad());
                }
            };
            NativePlacementConfig nativePlacementConfig = new NativePlacementConfig(adId, null, assets);
            // The listener is bound when the NativeAd is constructed, and the ad uses
            // waterfallLoader's context rather than activity.
            nativeAd = new NativeAd(waterfallLoader.getContext(), adId, adListener);
            nativeAd.load(nativePlacementConfig);
        } catch (Exception e) {
            e.printStackTrace();
            // A setup exception hands the request on, just as an empty id does.
            waterfallLoader.loadads(request);
        }
    }

    @Override
    public void load() {
        // loadAd runs later on the UI thread, so load() returns before the id check or the SDK
        // call.
        StatManager.getInstance().postRunOnUiThread(this::loadAd);
    }

    @Override
    public void onDestroy() {
        // Base cleanup runs first, then the SDK ad is destroyed and dropped; a repeated call skips
        // the now-null nativeAd.
        super.onDestroy();
        if (nativeAd != null) {
            nativeAd.destroy();
            nativeAd = null;
        }
    }
}
