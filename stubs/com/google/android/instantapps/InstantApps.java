/* Stand-in for Google's Instant Apps library (not served): this app never runs as an instant app. */
package com.google.android.instantapps;

import android.content.Context;

public final class InstantApps {

    public static boolean isInstantApp(Context context) {
        return false;
    }
}
