// Stand-in for the MobileFuse SDK, which is not served: only the members the ad code calls; every load answers no fill.
package com.mobilefuse.sdk;

public interface SdkInitListener {
    default void onInitSuccess() {
    }

    default void onInitError() {
    }

    default void onInitError(Error error) {
    }
}
