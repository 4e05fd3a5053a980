package app.support.ads.skip;

import android.app.Application;

/**
 * What the host app tells the ad screens: its application, whether ads are on and whether it runs
 * in debug mode.
 */
public interface AdsAppConfig {
    Application getApplication();

    boolean isEnabled();

    boolean isDebug();
}
