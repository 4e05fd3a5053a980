// Stand-in for the Smaato NextGen SDK, which is not served: only the members the ad code calls; every load answers no ad available.
package com.smaato.sdk.nativead;

import android.view.View;

public interface NativeAdRenderer {
    void registerForImpression(View view);

    void registerForClicks(View... views);

    NativeAdAssets getAssets();
}
