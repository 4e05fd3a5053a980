// Stand-in for the Pangle SDK (PAG API), which is not served: only the members the ad code calls; every load answers no fill.
package com.bytedance.sdk.openadsdk.api.nativeAd;

import com.bytedance.sdk.openadsdk.api.init.PAGSdk;

public abstract class PAGNativeAd {
    public static void loadAd(String slotId, PAGNativeRequest request, final PAGNativeAdLoadListener listener) {
        PAGSdk.noFill(listener::onError);
    }
}
