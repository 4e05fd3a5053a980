// Stand-in for the Vungle SDK (6.x), which is not served: only the members the ad code calls; every load answers no fill.
package com.vungle.warren;

import android.os.Handler;
import android.os.Looper;

import com.vungle.warren.error.VungleException;

public class Banners {
    public static boolean canPlayAd(String placementId, AdConfig.AdSize size) {
        return false;
    }

    public static void loadBanner(final String placementId, BannerAdConfig config, final LoadAdCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onError(placementId, VungleException.noFill()));
    }
}
