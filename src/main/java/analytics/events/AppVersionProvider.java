/*
 * Resolves the app's version name. A caller-set override always wins. Otherwise the value is read
 * from the package info once and cached. When the package has no version name, the numeric version
 * code is used instead. A code of 0 or missing package info gives "Unknown".
 */
package analytics.events;

import android.content.pm.PackageInfo;
import android.os.Build;
import android.text.TextUtils;

import java.util.Locale;

public final class AppVersionProvider {
    private static AppVersionProvider instance;

    /**
     * It is checked on every call, so setting it takes effect at once, even after a package value
     * has been cached.
     */
    public String versionNameOverride;
    private String versionName;

    public synchronized static AppVersionProvider getInstance() {
        if ( instance == null ) {
            instance = new AppVersionProvider();
        }

        return instance;
    }

    AppVersionProvider() {
        String.format(
                Locale.getDefault(),
                "Flurry_Android_%d_%d.%d.%d%s%s",
                337,
                14,
                0,
                0,
                "",
                "" );
    }

    public synchronized String getVersionName() {
        // prefer override if available
        if ( !TextUtils.isEmpty(versionNameOverride) ) {
            return versionNameOverride;
        }

        // return cached value from app package if available
        if ( !TextUtils.isEmpty(versionName) ) {
            return versionName;
        }

        // get the app package and cache value in member
        String version = "Unknown";

        PackageInfo packageInfo = DeviceInfo.getPackageInfo(AppContext.getContext());
        if ( packageInfo != null ) {

            version = packageInfo.versionName;

            // A null versionName falls back to the version code, so code 42 yields "42".
            if ( version == null ) {
                long code;

                // getLongVersionCode exists only from API 28, and older releases offer just the
                // int versionCode field.
                if ( Build.VERSION.SDK_INT >= 28 ) {
                    code = packageInfo.getLongVersionCode();
                } else {
                    code = packageInfo.versionCode;
                }

                if (code != 0) {
                    version = String.valueOf(code);
                } else {
                    version = "Unknown";
                }
            }

        }

        // "Unknown" is cached as well, and since it is not empty, later calls return it without
        // reading the package again.
        versionName = version;

        return version;
    }
}
