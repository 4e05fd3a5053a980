// Stand-in for the Pangle SDK (PAG API), which is not served: only the members the ad code calls; every load answers no fill.
package com.bytedance.sdk.openadsdk.api.banner;

import android.view.View;

import com.bytedance.sdk.openadsdk.api.init.PAGSdk;

public abstract class PAGBannerAd {
    public static void loadAd(String slotId, PAGBannerRequest request, final PAGBannerAdLoadListener listener) {
        PAGSdk.noFill(listener::onError);
    }

    public abstract View getBannerView();

    public abstract void destroy();
}
