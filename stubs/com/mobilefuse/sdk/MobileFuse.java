// Stand-in for the MobileFuse SDK, which is not served: only the members the ad code calls; every load answers no fill.
package com.mobilefuse.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.mobilefuse.sdk.privacy.MobileFusePrivacyPreferences;

public class MobileFuse {
    public static void init(Context context, String appKey, final SdkInitListener listener) {
        new Handler(Looper.getMainLooper()).post(listener::onInitSuccess);
    }

    public static void setPrivacyPreferences(MobileFusePrivacyPreferences preferences) {
    }

    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
