// Stand-in for the InMobi SDK, which is not served: only the members the ad code calls; every load answers no fill.
package com.inmobi.ads.listeners;

public abstract class VideoEventListener {
}
