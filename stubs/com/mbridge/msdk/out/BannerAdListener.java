// Stand-in for the Mintegral SDK, which is not served: only the members the ad code calls; every load answers no fill.
package com.mbridge.msdk.out;

public interface BannerAdListener {
    void onLoadFailed(String message);

    void onLoadSuccessed();

    void onLogImpression();

    void onClick();

    void onLeaveApp();

    void onCloseBanner();

    default void onImpression(int type) {
    }
}
