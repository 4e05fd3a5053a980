package analytics.events;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The agent's own preferences file.
 */
public final class PreferenceStore {

    public static SharedPreferences prefs() {
        return AppContext.getContext().getSharedPreferences("FLURRY_SHARED_PREFERENCES", Context.MODE_PRIVATE);
    }

    public static long getLong(String key, long defValue) {
        return prefs().getLong(key, defValue);
    }

    public static void putLong(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }
}
