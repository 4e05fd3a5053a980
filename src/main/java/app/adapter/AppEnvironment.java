/*
 * Supplies the boot layer's environment: a new VersionProvider on every call, the App singleton as
 * Context, and debug mode fixed off.
 */
package app.adapter;

import android.content.Context;

import app.base.boot.env.BootConfig;

import com.work.pdf.scanner.all.App;

public class AppEnvironment implements BootConfig {



    @Override
    public app.base.boot.version.VersionProvider getVersionProvider() {
        return new VersionProvider();
    }

    @Override
    public Context getContext() {
        return App.getInstance();
    }



    @Override
    public boolean isDebug() {
        return false;
    }
}
