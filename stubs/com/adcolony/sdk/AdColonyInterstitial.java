// Stand-in for the AdColony SDK (4.x), which is not served: only the members the ad code calls; every request answers not filled.
package com.adcolony.sdk;

public class AdColonyInterstitial {
    public void setListener(AdColonyInterstitialListener listener) {
    }

    public boolean isExpired() {
        return true;
    }

    public boolean show() {
        return false;
    }

    public boolean destroy() {
        return true;
    }
}
