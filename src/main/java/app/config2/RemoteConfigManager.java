package app.config2;

import android.content.Context;
import android.util.Base64;

import app.stats.PrefsStore;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The server configuration in force: the server list and the sense config. Both keep their empty
 * defaults until a fetched or cached one is applied; one that doesn't parse is ignored.
 */
public class RemoteConfigManager {
    public static RemoteConfigManager instance;

    public final Context context;
    public JSONArray serverList = new JSONArray();
    public JSONObject senseConfig = new JSONObject();
    /** Whether the server list in force came from the server rather than the cache. */
    public boolean fromServer;

    public RemoteConfigManager(Context context) {
        this.context = context;
    }

    public static synchronized RemoteConfigManager getInstance(Context context) {
        if (instance == null) {
            instance = new RemoteConfigManager(context.getApplicationContext());
        }
        return instance;
    }

    public void applyConfig(String serverListJson, boolean fromServer) {
        try {
            serverList = new JSONArray(serverListJson);
            this.fromServer = fromServer;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Applies the sense config PackSessionBinder cached (Base64 JSON). */
    public void loadCachedConfig() {
        String cached = PrefsStore.getInstance().getString(PrefsStore.KEY_SENSE_CONFIG, null);
        if (cached == null) {
            return;
        }
        try {
            senseConfig = new JSONObject(new String(Base64.decode(cached, Base64.NO_WRAP)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
