// Stand-in for the Smaato NextGen SDK, which is not served: only the members the ad code calls; every load answers no ad available.
package com.smaato.sdk.nativead;

import android.os.Handler;
import android.os.Looper;

import com.smaato.sdk.core.lifecycle.Lifecycling;

public class NativeAd {
    public interface Listener {
        void onAdLoaded(NativeAd ad, NativeAdRenderer renderer);

        void onAdImpressed(NativeAd ad);

        void onAdClicked(NativeAd ad);

        void onTtlExpired(NativeAd ad);

        void onAdFailedToLoad(NativeAd ad, NativeAdError error);
    }

    public static void loadAd(Lifecycling lifecycle, NativeAdRequest request, final Listener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onAdFailedToLoad(new NativeAd(), NativeAdError.NO_AD_AVAILABLE));
    }
}
