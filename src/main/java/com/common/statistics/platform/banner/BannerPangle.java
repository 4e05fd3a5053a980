/*
 * Loads a Pangle banner for one step of an ad waterfall. load posts loadBanner to the UI thread,
 * which builds the SDK config from the statistics API. If the SDK is already initialized, it
 * requests the banner at once; otherwise it initializes the SDK and requests from the init success
 * callback. bannerAd holds the loaded ad so that onDestroy can release it.
 */
package com.common.statistics.platform.banner;

import app.strings.StringDecoder2;

import android.app.Activity;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAd;
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAdLoadListener;
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerRequest;
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerSize;
import com.bytedance.sdk.openadsdk.api.init.PAGConfig;
import com.bytedance.sdk.openadsdk.api.init.PAGSdk;
import com.common.statistics.WaterfallLoader;
import com.common.statistics.api.StatManager;
import com.common.statistics.platform.base.BaseBannerUtils;
import com.common.statistics.repository.beans.AdsStatus;
import com.common.statistics.utils.AdsRequest;
import com.common.statistics.utils.L;

public class BannerPangle extends BaseBannerUtils {

    public PAGBannerAd bannerAd;

    public BannerPangle(Activity activity, String placementId, String adid, AdsStatus adsStatus, WaterfallLoader waterfallLoader, AdsRequest adsRequest) {
        super(activity, placementId, adid, adsStatus, waterfallLoader, adsRequest);
    }

    @Override
    public void load() {
        StatManager.getInstance().postRunOnUiThread(this::loadBanner);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the ad and nulls the field, so a second call does nothing beyond
        // super.onDestroy.
        if (bannerAd != null) {
            bannerAd.destroy();
            bannerAd = null;
        }
    }

    private void loadBanner() {
        // Returns with no fallback when the statistics API is missing, since the config below
        // reads the app id, icon and debug flag from it.
        if (StatManager.getInstance().getStatisticsApi() == null) {
            return;
        }
        // An empty ad id skips this source, and waterfallLoader.loadads tries the next one.
        if (TextUtils.isEmpty(adid)) {
            L.log(StringDecoder2.decode(-55914243466487L));
            waterfallLoader.loadads(adsRequest);
            return;
        }
        try {
            PAGConfig pagConfig = new PAGConfig.Builder()
                    .appId(StatManager.getInstance().getStatisticsApi().getPangleAppId())
                    .appIcon(StatManager.getInstance().getStatisticsApi().getAppIcon())
                    .debugLog(StatManager.getInstance().getStatisticsApi().isDebug())
                    .build();
            // The config is built on every call but used only when the SDK still needs init.
            if (PAGSdk.isInitSuccess()) {
                PAGBannerSize bannerSmallSize = PAGBannerSize.BANNER_W_320_H_50;
                // Small banners request 320 by 50; all others request 300 by 250.
                PAGBannerSize adSize = isSmallBanner() ? PAGBannerSize.BANNER_W_320_H_50 : PAGBannerSize.BANNER_W_300_H_250;
                PAGBannerRequest pagBannerRequest = new PAGBannerRequest(adSize);
                PAGBannerAd.loadAd(adid, pagBannerRequest, new PAGBannerAdLoadListener() {
                    @Override
                    public void onAdLoaded(PAGBannerAd pagBannerAd) {
                    }

                    @Override
                    public void onError(int code, String message) {
                    }
                });
            } else {
                PAGSdk.init(waterfallLoader.getContext(), pagConfig, new PAGSdk.PAGInitCallback() {
                    @Override
                    public void success() {
                        PAGBannerSize bannerSmallSize = PAGBannerSize.BANNER_W_320_H_50;
                        PAGBannerSize adSize = isSmallBanner() ? PAGBannerSize.BANNER_W_320_H_50 : PAGBannerSize.BANNER_W_300_H_250;
                        PAGBannerRequest pagBannerRequest = new PAGBannerRequest(adSize);
                        PAGBannerAd.loadAd(adid, pagBannerRequest, new PAGBannerAdLoadListener() {
                            @Override
                            public void onAdLoaded(PAGBannerAd pagBannerAd) {
                            }

                            @Override
                            public void onError(int code, String message) {
                            }
                        });
                    }

                    @Override
                    public void fail(int code, String message) {
                        // A failed init passes the request to the next source unless the inherited
                        // loadTimedOut flag is already set.
                        if (!loadTimedOut) waterfallLoader.loadads(adsRequest);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
