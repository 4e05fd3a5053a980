// Stand-in for the Mintegral SDK, which is not served: only the members the ad code calls; every load answers no fill.
package com.mbridge.msdk.newinterstitial.out;

public abstract class NewInterstitialListener {
    public void onResourceLoadFail(String unitId, String message) {
    }
}
