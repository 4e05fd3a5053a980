/*
 * Loads native ads through the Pangle SDK. load posts loadPangleAd to the UI thread, which hands
 * off to the next waterfall source when no ad unit id is set or when setup throws. Otherwise it
 * requests a native ad right away if the SDK is already initialised, or initialises the SDK with
 * the app id, icon and debug flag from the statistics API.
 */
package com.common.statistics.platform.nativead;

import app.strings.StringDecoder2;

import android.app.Activity;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.api.init.PAGConfig;
import com.bytedance.sdk.openadsdk.api.init.PAGSdk;
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAd;
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAdLoadListener;
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeRequest;
import com.common.statistics.WaterfallLoader;
import com.common.statistics.api.StatManager;
import com.common.statistics.platform.base.BaseNativeUtils;
import com.common.statistics.repository.beans.AdsStatus;
import com.common.statistics.utils.AdsRequest;
import com.common.statistics.utils.L;

public class NativePangle extends BaseNativeUtils {
    public NativePangle(Activity activity, String tableName, String buttonId, AdsStatus adsStatus, WaterfallLoader waterfallLoader, AdsRequest request) {
        super(activity, tableName, buttonId, adsStatus, waterfallLoader, request);
    }

    @Override
    public void load() {
        StatManager.getInstance().postRunOnUiThread(this::loadPangleAd);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void loadPangleAd() {
        // Without the statistics API nothing is loaded and the waterfall does not move on.
        if (StatManager.getInstance().getStatisticsApi() == null) {
            return;
        }

        if (TextUtils.isEmpty(buttonId)) {
            L.log(StringDecoder2.decode(-33202456405239L));
            adsPresenter.loadads(waterfallLoader);

            return;
        }

        try {
            // Built on every call, though it is only used when the SDK still needs initialising.
            PAGConfig config = new PAGConfig.Builder()
                        .appId(StatManager.getInstance().getStatisticsApi().getPangleAppId())
                        .appIcon(StatManager.getInstance().getStatisticsApi().getAppIcon())
                        .debugLog(StatManager.getInstance().getStatisticsApi().isDebug())
                        .build();

            // When the SDK is already initialised, buttonId is sent as the ad unit of the native
            // request.
            if (PAGSdk.isInitSuccess()) {
                PAGNativeRequest request = new PAGNativeRequest();
                PAGNativeAd.loadAd(buttonId, request, new PAGNativeAdLoadListener() {
                    @Override
                    public void onAdLoaded(PAGNativeAd ad) {

                    }

                    @Override
                    public void onError(int code, String message) {

                    }
                });
            } else {
                PAGSdk.init(adsPresenter.getContext(), config, new PAGSdk.PAGInitCallback() {
                    @Override
                    public void success() {

                    }

                    @Override
                    public void fail(int code, String msg) {

                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception while building the config or starting the request or the init moves
            // the waterfall on to its next source.
            adsPresenter.loadads(waterfallLoader);
        }
    }
}
