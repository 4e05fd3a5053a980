// Stand-in for the AppLovin MAX SDK, which is not served: only the members the ad code calls; every load answers no fill.
package com.applovin.mediation;

public interface MaxAd {
    String getNetworkName();
}
