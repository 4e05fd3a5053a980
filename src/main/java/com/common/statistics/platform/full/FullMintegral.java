package com.common.statistics.platform.full;

import app.strings.StringDecoder2;

import android.app.Activity;
import android.text.TextUtils;

import com.common.statistics.WaterfallLoader;
import com.common.statistics.api.StatManager;
import com.common.statistics.platform.base.BaseFullUtils;
import com.common.statistics.repository.beans.AdsStatus;
import com.common.statistics.utils.AdsRequest;
import com.common.statistics.utils.L;
import com.mbridge.msdk.newinterstitial.out.MBNewInterstitialHandler;
import com.mbridge.msdk.newinterstitial.out.NewInterstitialListener;

public class FullMintegral extends BaseFullUtils {
    public MBNewInterstitialHandler interstitialHandler;

    public FullMintegral(Activity activity, String adId, String adType, AdsStatus status, WaterfallLoader waterfallLoader, AdsRequest request) {
        super(activity, adId, adType, status, waterfallLoader, request);
    }

    /**
     * Returns without any fallback when no statistics API is registered. A blank ad id or a
     * missing activity instead hands the request back to waterfallLoader, so another source can be tried.
     */
    private void loadInterstitial() {
        if (StatManager.getInstance().getStatisticsApi() == null) {
            return;
        }
        if (TextUtils.isEmpty(this.adId)) {
            L.log(StringDecoder2.decode(-27013408531703L));
            this.waterfallLoader.loadads(this.request);
            return;
        }
        if (this.activity == null) {
            this.waterfallLoader.loadads(this.request);
            return;
        }
        try {
            // If building, wiring or loading the handler throws, the exception is printed and the
            // request is passed back to waterfallLoader.
            this.interstitialHandler = new MBNewInterstitialHandler(StringDecoder2.decode(-27133667615991L), this.adId);
            this.interstitialHandler.setInterstitialVideoListener(new NewInterstitialListener() {
            });
            this.interstitialHandler.load();
        } catch (Exception e) {
            e.printStackTrace();
            this.waterfallLoader.loadads(this.request);
        }
    }

    @Override
    public void load() {
        // The handler is created and loaded on the UI thread.
        StatManager.getInstance().postRunOnUiThread(this::loadInterstitial);
    }

    @Override
    public void show() {
        // Does nothing unless a handler exists and reports a ready ad.
        if (this.interstitialHandler != null && this.interstitialHandler.isReady()) {
            this.interstitialHandler.show();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.interstitialHandler = null;
    }
}
