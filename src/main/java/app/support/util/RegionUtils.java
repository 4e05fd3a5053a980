/*
 * Guesses whether the device sits in a particular region and reads SIM and roaming state, caching
 * answers in static fields so telephony is queried less often. isChina tries the SIM operator
 * prefix first, then the SIM country ISO, then the device locale combined with the time zone name.
 */
package app.support.util;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import app.host.config.HostManager;
import app.strings.StringPool;

import java.util.Locale;
import java.util.TimeZone;

public class RegionUtils {

    /**
     * A null value means not yet computed.
     */
    public static Boolean cachedIsChina;
    public static Boolean cachedSimAvailable;
    public static Boolean cachedRoaming;

    /**
     * Reads the host context's configuration locale, taking the first entry on API 24 and later.
     * It falls back to Locale.getDefault() when reading throws, when no locale is found, or when
     * the country equals a pooled value.
     */
    public static Locale getDeviceLocale() {
        Locale locale = null;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                locale = HostManager.getInstance().getContext().getResources().getConfiguration().getLocales().get(0);
            } else {
                locale = HostManager.getInstance().getContext().getResources().getConfiguration().locale;
            }
        } catch (Exception e) {

        }
        if (locale == null || locale.getCountry().equals(StringPool.getString(-9186065636770L))) {
            locale = Locale.getDefault();
        }
        return locale;
    }

    public static boolean isChina() {
        // Only SIM-based answers are cached. The locale and time zone fallback is recomputed on
        // every call.
        if (cachedIsChina != null) {
            return cachedIsChina;
        }
        Context context = HostManager.getInstance().getContext();

        if (context != null) {
            final TelephonyManager tm = (TelephonyManager) context.getSystemService(StringPool.getString(-12957046922658L));
            if (tm != null) {
                String operator = tm.getSimOperator();
                if (!TextUtils.isEmpty(operator)) {
                    // getSimOperator returns MCC followed by MNC, so a prefix test compares the
                    // mobile country code.
                    cachedIsChina = operator.startsWith(StringPool.getString(-12931277118882L));
                    return cachedIsChina;
                }

                final String countryCode = tm.getSimCountryIso();
                // A SIM country code counts only when it has exactly two letters.
                if (!TextUtils.isEmpty(countryCode) && countryCode.length() == 2) {
                    cachedIsChina = StringPool.getString(-13051536203170L).equals(countryCode);
                    return cachedIsChina;
                }
            }
        }

        // Without SIM data the answer is true only when the lowercased locale country equals a
        // pooled code and the English time zone display name contains a pooled substring.
        String country = RegionUtils.getDeviceLocale().getCountry().toLowerCase();
        if (!TextUtils.isEmpty(country) && StringPool.getString(-13047241235874L).equals(country)) {
            String displayName = TimeZone.getDefault().getDisplayName(Locale.ENGLISH);
            if (displayName != null && displayName.toUpperCase().contains(StringPool.getString(-13025766399394L))) {
                return true;
            }
        }


        return false;
    }

    public static boolean isRoaming() {
        try {
            // The first successful read is cached. Any exception, such as a missing context or
            // TelephonyManager, returns false without caching, so the next call retries.
            if (cachedRoaming == null) {
                TelephonyManager tm = (TelephonyManager)HostManager.getInstance().getContext().getSystemService(StringPool.getString(-12982816726434L));
                cachedRoaming = tm.isNetworkRoaming();
            }
            return cachedRoaming;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean isSimInserted(Context context) {
        if (cachedSimAvailable == null) {
            TelephonyManager telMgr = (TelephonyManager) context.getSystemService(StringPool.getString(-13146025483682L));
            int simState = telMgr.getSimState();
            // Absent and unknown SIM states count as no SIM. Every other state, including locked
            // or not ready, counts as inserted.
            switch (simState) {
                case TelephonyManager.SIM_STATE_ABSENT:
                case TelephonyManager.SIM_STATE_UNKNOWN:
                    return false;
                default:
                    return true;
            }
        }
        return cachedSimAvailable.booleanValue();
    }
}
