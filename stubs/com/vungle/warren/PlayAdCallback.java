// Stand-in for the Vungle SDK (6.x), which is not served: only the members the ad code calls; every load answers no fill.
package com.vungle.warren;

import com.vungle.warren.error.VungleException;

public interface PlayAdCallback {
    default void creativeId(String creativeId) {
    }

    void onAdStart(String placementId);

    default void onAdEnd(String placementId, boolean completed, boolean isCTAClicked) {
    }

    default void onAdEnd(String placementId) {
    }

    void onAdClick(String placementId);

    void onAdRewarded(String placementId);

    void onAdLeftApplication(String placementId);

    void onError(String placementId, VungleException exception);

    default void onAdViewed(String placementId) {
    }

    default void onAdPlayStart(String placementId) {
    }
}
