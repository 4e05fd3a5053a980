// Stand-in for the Vungle SDK (6.x), which is not served: only the members the ad code calls; every load answers no fill.
package com.vungle.warren;

public class BannerAdConfig extends AdConfig {
}
