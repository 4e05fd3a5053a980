// Stand-in for the ironSource mediation SDK, which is not served: only the members the ad code calls; every load answers no fill.
package com.ironsource.mediationsdk;

public class ISBannerSize {
    public static final ISBannerSize BANNER = new ISBannerSize();
    public static final ISBannerSize RECTANGLE = new ISBannerSize();
}
