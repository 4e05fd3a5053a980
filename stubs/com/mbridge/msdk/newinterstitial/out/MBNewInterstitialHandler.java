// Stand-in for the Mintegral SDK, which is not served: only the members the ad code calls; every load answers no fill.
package com.mbridge.msdk.newinterstitial.out;

import android.os.Handler;
import android.os.Looper;

public class MBNewInterstitialHandler {
    private final String unitId;
    private NewInterstitialListener listener;

    public MBNewInterstitialHandler(String placementId, String unitId) {
        this.unitId = unitId;
    }

    public void setInterstitialVideoListener(NewInterstitialListener listener) {
        this.listener = listener;
    }

    public void load() {
        new Handler(Looper.getMainLooper()).post(() -> { if (listener != null) listener.onResourceLoadFail(unitId, "no fill"); });
    }

    public boolean isReady() {
        return false;
    }

    public void show() {
    }
}
