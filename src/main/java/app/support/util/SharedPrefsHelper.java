/*
 * Lazily created singleton that reads and writes strings in private SharedPreferences files whose
 * names come from StringPool. Writes use commit, so they reach disk before returning.
 */
package app.support.util;

import android.content.Context;
import android.content.SharedPreferences;

import app.strings.StringPool;

/**
 * Name: SharedPrefsHelper
 * Desc: 偏好设置帮助类
 */
public class SharedPrefsHelper {

    private static final String TAG = StringPool.getString(-10504620596642L);
    private static final String SETTING = StringPool.getString(-10560455171490L);

    public static volatile SharedPrefsHelper instance = null;

    /**
     * Double-checked locking; the volatile field ensures other threads never see a partly
     * constructed instance.
     */
    public static SharedPrefsHelper getInstance() {
        if (instance == null) {
            synchronized (SharedPrefsHelper.class) {
                if (instance == null) {
                    instance = new SharedPrefsHelper();
                }
            }
        }
        return instance;
    }

    public String getString(Context c, String key, String defValue) {
        SharedPreferences sp = c.getSharedPreferences(StringPool.getString(-10122368507298L), Context.MODE_PRIVATE);
        // When preferences are unavailable the result is a pooled string, not defValue.
        if (sp == null) {
            return StringPool.getString(-9920505044386L);
        }
        return sp.getString(key, defValue);
    }

    public boolean putString(Context c, String key, String value) {
        SharedPreferences.Editor sp = c.getSharedPreferences(StringPool.getString(-10302757133730L), Context.MODE_PRIVATE).edit();
        if (sp != null) {
            // commit writes synchronously and returns whether the write succeeded, so a caller on
            // the main thread waits on disk.
            return sp.putString(key, value).commit();
        } else {
            return false;
        }
    }
}
