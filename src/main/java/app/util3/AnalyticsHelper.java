/*
 * Lazily creates one shared FirebaseAnalytics instance on first use and logs events by name with
 * an empty parameter bundle, so callers need no separate init call.
 */
package app.util3;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

public class AnalyticsHelper {

    public static FirebaseAnalytics analytics;

    public static void init(Context context) {
        if (analytics == null) {
            analytics = FirebaseAnalytics.getInstance(context);
        }
    }

    public static void logEvent(Context context, String param) {
        init(context);

        Bundle bundle = new Bundle();

        analytics.logEvent(param, bundle);
    }
}
