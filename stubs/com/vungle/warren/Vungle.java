// Stand-in for the Vungle SDK (6.x), which is not served: only the members the ad code calls; every load answers no fill.
package com.vungle.warren;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.vungle.warren.error.VungleException;

public class Vungle {
    private static boolean initialized;

    public static void init(String appId, Context context, final InitCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            initialized = true;
            if (callback != null) callback.onSuccess();
        });
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static boolean canPlayAd(String placementId) {
        return false;
    }

    public static void loadAd(final String placementId, final LoadAdCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onError(placementId, VungleException.noFill()));
    }

    public static void playAd(String placementId, AdConfig config, PlayAdCallback callback) {
    }
}
