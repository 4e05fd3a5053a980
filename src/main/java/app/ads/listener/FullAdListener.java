package app.ads.listener;

import android.app.Activity;

import app.support.ads.skip.AdsAppConfig;

/**
 * The full-screen ad that AdPlatformFullActivity shows: the screen that asked for it and the
 * host's ad config.
 */
public interface FullAdListener {
    Activity getActivity();

    AdsAppConfig getConfig();
}
