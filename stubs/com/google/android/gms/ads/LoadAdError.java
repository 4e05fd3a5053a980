// Stand-in for Google Mobile Ads (play-services-ads), which is not served: only the members the ad code calls; every load answers no fill.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public class LoadAdError extends AdError {
    public LoadAdError(int code, String message) {
        super(code, message);
    }

    /** Posts a no-fill answer to the main thread, as the SDK answers a load. */
    static void noFill(final java.util.function.Consumer<LoadAdError> to) {
        new Handler(Looper.getMainLooper()).post(() -> to.accept(new LoadAdError(AdRequest.ERROR_CODE_NO_FILL, "No fill.")));
    }
}
