package app.support.util;

import android.content.Context;
import android.content.SharedPreferences;

import app.host.config.HostManager;

/**
 * The host module's own settings (festival list, user type, notice day stamps), kept in the
 * "host_config" preferences of the host's context.
 */
public class ConfigStore {

    public static ConfigStore instance;
    public final SharedPreferences prefs;

    public ConfigStore(Context context) {
        prefs = context.getSharedPreferences("host_config", Context.MODE_PRIVATE);
    }

    public static synchronized ConfigStore getInstance() {
        if (instance == null) {
            instance = new ConfigStore(HostManager.getInstance().getContext());
        }
        return instance;
    }

    public int getInt(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public long getLong(String key, long defValue) {
        return prefs.getLong(key, defValue);
    }

    public void putLong(String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }

    public String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }
}
