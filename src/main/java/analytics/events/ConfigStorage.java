package analytics.events;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The config fetch's stored state: the public key the cache is signed with and the last signature.
 */
public final class ConfigStorage {

    public final SharedPreferences preferences;

    public ConfigStorage() {
        Context context = AppContext.getContext();
        preferences = context != null ? context.getSharedPreferences("FLURRY_CONFIG", Context.MODE_PRIVATE) : null;
    }

    public String getPublicKey() {
        return preferences != null ? preferences.getString("publicKey", null) : null;
    }

    public void clear() {
        if (preferences != null) {
            preferences.edit().clear().apply();
        }
    }
}
