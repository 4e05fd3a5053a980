/*
 * Supplies device and app identity values: an advertising ID from Google Play services, a
 * persisted device ID, the current locale and the installed app's version code and name.
 * getDeviceId first reads a stored ID through SharedPrefsHelper. Only when that value is missing
 * or unusable does it call getAdvertisingId, keep the advertising ID if it passes format checks,
 * fall back to a random UUID otherwise, and write the result back to preferences.
 */
package app.support.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.LocaleList;
import android.os.Looper;
import android.text.TextUtils;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import app.strings.StringPool;

import java.util.Locale;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Name: DeviceIdUtils
 * Desc: 设备号管理类
 */
public class DeviceIdUtils {

    /**
     * Blocks while Play services answers. Any exception, such as calling it on the main thread,
     * which AdvertisingIdClient rejects, leaves adInfo null, and a pooled fallback string is
     * returned instead.
     */
    public static String getAdvertisingId(final Context context) {

        AdvertisingIdClient.Info adInfo = null;
        try {
            adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if(adInfo != null) {
            return adInfo.getId();
        } else {
            return StringPool.getString(-12789543198114L);
        }
    }

    public static String getDeviceId(final Context context) {
        // Generated before any branch so the background thread, the inline path and the exception
        // handler all fall back to the same UUID.
        final String uuid = UUID.randomUUID().toString();
        String deviceId = SharedPrefsHelper.getInstance().getString(context, StringPool.getString(-12518960258466L), null);
        // A stored ID is reused only when it is non-empty and lacks a pooled marker substring;
        // anything else triggers a fresh lookup.
        if(!TextUtils.isEmpty(deviceId)
                && !deviceId.contains(StringPool.getString(-12617744506274L))) {
            return deviceId;
        } else {
            try {
                // On the main thread the lookup moves to a new thread because AdvertisingIdClient
                // may not run there. This call then returns the UUID at once, while the thread
                // later stores its own result, which may be the advertising ID instead.
                if (Looper.getMainLooper() == Looper.myLooper()) {
                    new Thread() {
                        public void run() {
                            final String id = getAdvertisingId(context);
                            String deviceId = uuid;
                            // The advertising ID wins only if it is non-empty, lacks a pooled
                            // marker substring and fully matches a pooled pattern; otherwise the
                            // UUID is stored.
                            if(!TextUtils.isEmpty(id)
                                    && !id.contains(StringPool.getString(-12682169015714L))) {
                                Pattern p = Pattern.compile(StringPool.getString(-12780953263522L));
                                Matcher m = p.matcher(id);
                                if (m.matches()) {
                                    deviceId = id;
                                }
                            }
                            SharedPrefsHelper.getInstance().putString(context, StringPool.getString(-12716528754082L), deviceId);
                        }
                    }.start();
                } else {
                    // Off the main thread the same checks run inline, so the value stored is also
                    // the value returned.
                    String id = getAdvertisingId(context);
                    String resolvedId = uuid;
                    if(!TextUtils.isEmpty(id)
                            && !id.contains(StringPool.getString(-12437355879842L))) {
                        Pattern p = Pattern.compile(StringPool.getString(-12381521304994L));
                        Matcher m = p.matcher(id);
                        if (m.matches()) {
                            resolvedId = id;
                        }
                    }

                    SharedPrefsHelper.getInstance().putString(context, StringPool.getString(-12471715618210L), resolvedId);
                    return resolvedId;
                }
            } catch (Exception e) {
                // A failure while resolving stores the UUID, and the method then falls through to
                // return that same UUID.
                SharedPrefsHelper.getInstance().putString(context, StringPool.getString(-12828197903778L), uuid);
            }
        }
        return uuid;

    }

    /**
     * On API 24 and later reads the first entry of the default LocaleList, otherwise
     * Locale.getDefault(). A locale without a country, such as one built from a language alone, is
     * replaced by Locale.US.
     */
    public static Locale getLocale() {
        Locale l;
        if (Build.VERSION.SDK_INT >= 24) {
            l = LocaleList.getDefault().get(0);
        } else {
            l = Locale.getDefault();
        }
        if(TextUtils.isEmpty(l.getCountry())) {
            l = Locale.US;
        }
        return l;
    }

    /**
     * Returns 0 when package info cannot be read; the exception is only printed.
     */
    public static int getVersionCode(final Context context) {
        int code = 0;
        PackageManager pm = context.getPackageManager();
        try {
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            code = pi.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return code;
    }

    public static String getVersionName(final Context context) {
        // The pooled default is returned unchanged if the package lookup throws.
        String sVersion = StringPool.getString(-12553319996834L);
        PackageManager pm = context.getPackageManager();
        try {
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            sVersion = pi.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sVersion;
    }
}
