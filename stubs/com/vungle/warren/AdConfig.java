// Stand-in for the Vungle SDK (6.x), which is not served: only the members the ad code calls; every load answers no fill.
package com.vungle.warren;

public class AdConfig {
    public enum AdSize { VUNGLE_DEFAULT, VUNGLE_MREC, BANNER, BANNER_SHORT, BANNER_LEADERBOARD }

    private AdSize adSize = AdSize.VUNGLE_DEFAULT;

    public void setAdOrientation(int orientation) {
    }

    public void setMuted(boolean muted) {
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public AdSize getAdSize() {
        return adSize;
    }
}
