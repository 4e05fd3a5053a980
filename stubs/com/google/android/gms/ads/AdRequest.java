// Stand-in for Google Mobile Ads (play-services-ads), which is not served: only the members the ad code calls; every load answers no fill.
package com.google.android.gms.ads;

public class AdRequest {
    public static final int ERROR_CODE_NO_FILL = 3;

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
