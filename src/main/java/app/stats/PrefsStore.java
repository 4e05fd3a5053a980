package app.stats;

import android.content.Context;
import android.content.SharedPreferences;

import com.work.pdf.scanner.all.App;

/**
 * The server-side flags and times the app keeps: server time, white list, sense config and the
 * buy-user flag.
 */
public class PrefsStore {
    public static final String buyUserKey = "key_buy_user";
    public static final String KEY_FIRST_SERVER_TIME = "key_first_server_time";
    public static final String KEY_SERVER_TIME = "key_server_time";
    public static final String KEY_WHITE_LIST = "key_white_list";
    public static final String KEY_SENSE_CONFIG = "key_sense_config";

    private static PrefsStore instance;
    private final SharedPreferences preferences;

    public PrefsStore(Context context) {
        preferences = context.getSharedPreferences("prefs_store", Context.MODE_PRIVATE);
    }

    public static synchronized PrefsStore getInstance() {
        if (instance == null) {
            instance = new PrefsStore(App.getAppContext());
        }
        return instance;
    }

    public long getLong(String key, long defValue) {
        return preferences.getLong(key, defValue);
    }

    public String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public void putLong(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }

    public void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }
}
