/*
 * Prepares a Mintegral native handler for the configured ad id on the UI thread and starts a load
 * through it. An empty ad id, or any exception while building or starting the handler, sends the
 * request on to waterfallLoader.loadads. nativeHandler holds the handler from loadNative until
 * onDestroy releases it.
 */
package com.common.statistics.platform.nativead;

import app.strings.codec.StringDecoder;

import android.app.Activity;
import android.text.TextUtils;

import com.common.statistics.WaterfallLoader;
import com.common.statistics.api.StatManager;
import com.common.statistics.platform.base.BaseNativeUtils;
import com.common.statistics.repository.beans.AdsStatus;
import com.common.statistics.utils.AdsRequest;
import com.common.statistics.utils.L;
import com.mbridge.msdk.out.Campaign;
import com.mbridge.msdk.out.Frame;
import com.mbridge.msdk.out.MBNativeHandler;
import com.mbridge.msdk.out.NativeListener;

import java.util.List;
import java.util.Map;

public class NativeMintegral extends BaseNativeUtils {

    /**
     * Set in loadNative once the properties are built, and cleared by onDestroy after release.
     */
    public MBNativeHandler nativeHandler;

    public NativeMintegral(Activity activity, String sence, String adId, AdsStatus adBean, WaterfallLoader waterfallLoader, AdsRequest adsRequest) {
        super(activity, sence, adId, adBean, waterfallLoader, adsRequest);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (nativeHandler != null) {
            nativeHandler.release();
            // Clearing the field makes any later onDestroy call skip release.
            nativeHandler = null;
        }
    }

    @Override
    public void load() {
        // The handler is built and loaded on the UI thread via postRunOnUiThread.
        StatManager.getInstance().postRunOnUiThread(() -> loadNative());
    }

    private void loadNative() {
        // With no statistics API there is no load and no fallback.
        if (StatManager.getInstance().getStatisticsApi() == null) return;
        // An empty ad id asks waterfallLoader for the next source without creating a handler.
        if (TextUtils.isEmpty(adId)) {
            L.log(StringDecoder.decode(-36835998737655L));
            waterfallLoader.loadads(adsRequest);
            return;
        }
        try {
            // The SDK supplies the base properties from a decoded value and adId. Four more
            // entries are added before the map is passed to the constructor.
            Map<String, Object> properties = MBNativeHandler.getNativeProperties(StringDecoder.decode(-36964847756535L), adId);
            properties.put(StringDecoder.decode(-36994912527607L), 1);
            properties.put(StringDecoder.decode(-37024977298679L), 720);
            properties.put(StringDecoder.decode(-37106581677303L), 480);
            properties.put(StringDecoder.decode(-37192481023223L), true);
            // The handler is built from the context of waterfallLoader rather than the activity,
            // so this path makes no activity null check.
            nativeHandler = new MBNativeHandler(properties, waterfallLoader.getContext());
            nativeHandler.setAdListener(new NativeListener.NativeAdListener() {
                @Override
                public void onAdLoaded(List<Campaign> campaigns, int template) {
                }

                @Override
                public void onAdLoadError(String message) {
                }

                @Override
                public void onAdClick(Campaign campaign) {
                }

                @Override
                public void onAdFramesLoaded(List<Frame> frames) {
                }

                @Override
                public void onLoggingImpression(int adSourceType) {
                }
            });
            nativeHandler.setTrackingListener(new NativeListener.NativeTrackingListener() {
                @Override
                public boolean onInterceptDefaultLoadingDialog() {
                    return false;
                }

                @Override
                public void onShowLoading(Campaign campaign) {

                }

                @Override
                public void onDismissLoading(Campaign campaign) {

                }

                @Override
                public void onStartRedirection(Campaign campaign, String s) {

                }

                @Override
                public void onRedirectionFailed(Campaign campaign, String s) {

                }

                @Override
                public void onFinishRedirection(Campaign campaign, String s) {

                }

                @Override
                public void onDownloadStart(Campaign campaign) {

                }

                @Override
                public void onDownloadFinish(Campaign campaign) {

                }

                @Override
                public void onDownloadProgress(int progress) {

                }
            });
            // Both listeners are attached before load is called, so events from this load go to
            // them.
            nativeHandler.load();
        } catch (Exception e) {
            // If the exception comes after construction, nativeHandler stays set and onDestroy
            // still releases it. In either case the request moves on to the next source.
            e.printStackTrace();
            waterfallLoader.loadads(adsRequest);
        }
    }
}
