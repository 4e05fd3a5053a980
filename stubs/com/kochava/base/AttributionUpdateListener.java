/* Stand-in for the attribution tracker SDK's listener (the SDK is not served). */
package com.kochava.base;

public interface AttributionUpdateListener {

    void onAttributionUpdated(String attribution);
}
