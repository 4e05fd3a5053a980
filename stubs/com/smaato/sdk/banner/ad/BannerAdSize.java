// Stand-in for the Smaato NextGen SDK, which is not served: only the members the ad code calls; every load answers no ad available.
package com.smaato.sdk.banner.ad;

public enum BannerAdSize { XX_LARGE_320x50, MEDIUM_RECTANGLE_300x250 }
