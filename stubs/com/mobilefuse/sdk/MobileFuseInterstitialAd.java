// Stand-in for the MobileFuse SDK, which is not served: only the members the ad code calls; every load answers no fill.
package com.mobilefuse.sdk;

import android.content.Context;

public class MobileFuseInterstitialAd {
    public interface Listener {
        void onAdLoaded(MobileFuseInterstitialAd ad);

        void onAdError(MobileFuseInterstitialAd ad, AdError error);

        void onAdExpired(MobileFuseInterstitialAd ad);

        void onAdDismissed(MobileFuseInterstitialAd ad);

        void onAdClicked(MobileFuseInterstitialAd ad);
    }

    private Listener listener;

    public MobileFuseInterstitialAd(Context context, String placementId) {
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        MobileFuse.post(() -> { if (listener != null) listener.onAdError(this, AdError.NO_FILL); });
    }

    public boolean isLoaded() {
        return false;
    }

    public void showAd() {
    }

    public void destroy() {
        listener = null;
    }
}
