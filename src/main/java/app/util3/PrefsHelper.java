/*
 * Lazily created process-wide wrapper around the "common_preference" SharedPreferences file,
 * opened from App.getInstance(). Preferences and editor are static and reassigned by each
 * constructor call, and every save shares that single editor. Saves commit synchronously and
 * return the commit result, or false when the editor is missing.
 */
package app.util3;

import android.content.Context;
import android.content.SharedPreferences;

import com.work.pdf.scanner.all.App;

public class PrefsHelper {
    /**
     * volatile makes the double-checked locking in getInstance publish a fully constructed
     * instance.
     */
    public static volatile PrefsHelper instance;
    public static SharedPreferences preferences;
    public static SharedPreferences.Editor editor;

    public static PrefsHelper getInstance() {
        if (instance == null) {
            synchronized (PrefsHelper.class) {
                if (instance == null) {
                    instance = new PrefsHelper(App.getInstance());
                }
            }
        }
        return instance;
    }

    public PrefsHelper(Context context) {
        preferences = context.getSharedPreferences("common_preference", Context.MODE_PRIVATE);
        editor = preferences.edit();
    }

    public boolean saveString(String key, String value) {
        if(editor == null){
            return false;
        }
        return editor.putString(key, value).commit();
    }

    public boolean getBoolean(String key, boolean defValue) {
        // When preferences are null the getters return false, 0 or "" rather than defValue.
        if(preferences == null){
            return false;
        }
        return preferences.getBoolean(key, defValue);
    }

    public int getInt(String key, int defValue) {
        if(preferences == null){
            return 0;
        }
        return preferences.getInt(key, defValue);
    }

    public long getLong(String key, long defValue) {
        if(preferences == null){
            return 0;
        }
        return preferences.getLong(key, defValue);
    }

    public boolean saveBoolean(String key,boolean value){
        if(editor == null){
            return false;
        }
        return editor.putBoolean(key, value).commit();
    }

    public String getString(String key, String defValue) {
        if(preferences == null){
            return "";
        }
        return preferences.getString(key, defValue);
    }

    public boolean saveInt(String key,int value){
        if(editor == null){
            return false;
        }
        return editor.putInt(key, value).commit();
    }

    public boolean saveLong(String key,long value){
        if(editor == null){
            return false;
        }
        return editor.putLong(key, value).commit();
    }

}
