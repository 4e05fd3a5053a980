/*
 * Configures the ads-skip support module, giving it the App singleton as its Application while
 * reporting the feature as disabled and not in debug mode.
 */
package app.adapter;

import android.app.Application;

import androidx.annotation.Nullable;

import app.support.ads.skip.AdsAppConfig;

import com.work.pdf.scanner.all.App;

public class DefaultAppConfig implements AdsAppConfig {

    @Nullable
    @Override
    public Application getApplication() {
        return App.getInstance();
    }

    @Override
    public boolean isEnabled() {
        return false;
    }

    @Override
    public boolean isDebug() {
        return false;
    }

}
