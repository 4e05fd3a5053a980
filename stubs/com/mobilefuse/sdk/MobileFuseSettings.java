// Stand-in for the MobileFuse SDK, which is not served: only the members the ad code calls; every load answers no fill.
package com.mobilefuse.sdk;

public class MobileFuseSettings {
    public static void setTestMode(boolean testMode) {
    }
}
