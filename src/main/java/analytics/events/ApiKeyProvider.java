/*
 * Builds and caches a streaming API key from a base key that callers set. getStreamingApiKey calls
 * generateApiKey when no key is cached yet. generateApiKey copies baseKey and appends "0" unless
 * DeviceUtils reports status 0. The result is kept, so changing baseKey afterwards has no effect
 * on the returned key.
 */
package analytics.events;

import android.text.TextUtils;
import android.util.Log;

public final class ApiKeyProvider {

    private static ApiKeyProvider instance;


    public static ApiKeyProvider getInstance() {
        if (instance == null) {
            instance = new ApiKeyProvider();
        }

        return instance;
    }

    public String baseKey;
    private String apiKey;


    /**
     * This is the only case in which generateApiKey leaves the base key without a suffix.
     */
    static boolean hasZeroStatus() {
        return DeviceUtils.getStatus() == 0;
    }


    public String getStreamingApiKey() {

        if (TextUtils.isEmpty(this.apiKey)) {
            this.generateApiKey();
        }

        FlurryLog.logDebugOnly( Log.DEBUG, "APIKeyProvider", "Getting streaming apikey: " + this.apiKey );
        return this.apiKey;
    }

    public void generateApiKey() {
        // This check makes repeated calls harmless, because an already generated key is never
        // rebuilt.
        if (TextUtils.isEmpty(this.apiKey)) {
            this.apiKey = this.baseKey;

                if (!hasZeroStatus()) {
                    this.apiKey = this.apiKey + "0";
                }

            FlurryLog.logDebugOnly(Log.DEBUG, "APIKeyProvider", "Generating a streaming apikey: " + this.apiKey);
        }
    }
}
