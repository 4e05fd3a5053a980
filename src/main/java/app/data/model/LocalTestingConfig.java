/*
 * Holds an application Context and reads the optional local_testing_dir entry from the app's
 * manifest meta-data.
 */
package app.data.model;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import androidx.annotation.Nullable;

public final class LocalTestingConfig {
    public final Context context;

    public LocalTestingConfig(Context context) {
        this.context = context;
    }

    /**
     * Returns null when the package lookup fails or no meta-data bundle exists; otherwise it
     * returns the bundle's string, which is also null when the key is absent.
     */
    public static @Nullable String getLocalTestingDir(Context context) {
        ApplicationInfo appInfo;
        try {
            appInfo = context.getPackageManager()
                .getApplicationInfo(context.getPackageName(), 128);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
        if (appInfo.metaData == null) {
            return null;
        }
        return appInfo.metaData.getString("local_testing_dir");
    }

    public final Context getContext() {
        return context;
    }
}
