package app.base.boot.env;

import android.content.Context;

import app.base.boot.version.VersionProvider;

/**
 * The host's start settings: its context, its version source and whether it runs in debug mode.
 */
public interface BootConfig {
    VersionProvider getVersionProvider();

    Context getContext();

    boolean isDebug();
}
