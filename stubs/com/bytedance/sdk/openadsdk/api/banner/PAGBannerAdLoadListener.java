// Stand-in for the Pangle SDK (PAG API), which is not served: only the members the ad code calls; every load answers no fill.
package com.bytedance.sdk.openadsdk.api.banner;

public interface PAGBannerAdLoadListener {
    void onAdLoaded(PAGBannerAd ad);

    void onError(int code, String message);
}
