// Stand-in for the Smaato NextGen SDK, which is not served: only the members the ad code calls; every load answers no ad available.
package com.smaato.sdk.interstitial;

import android.os.Handler;
import android.os.Looper;

public class Interstitial {
    public static void loadAd(final String adSpaceId, final EventListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onAdFailedToLoad(new InterstitialRequestError(InterstitialError.NO_AD_AVAILABLE, adSpaceId)));
    }
}
