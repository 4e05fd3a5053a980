package analytics.events;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;

public final class DeviceInfo {

    public static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }

    public static int getPlatformVersion(Context context) {
        return Build.VERSION.SDK_INT;
    }

    public static String getCfurType(Context context) {
        return context.getPackageName();
    }
}
