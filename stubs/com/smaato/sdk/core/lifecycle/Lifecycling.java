// Stand-in for the Smaato NextGen SDK, which is not served: only the members the ad code calls; every load answers no ad available.
package com.smaato.sdk.core.lifecycle;

import android.app.Activity;

public class Lifecycling {
    public static Lifecycling of(Activity activity) {
        return new Lifecycling();
    }
}
