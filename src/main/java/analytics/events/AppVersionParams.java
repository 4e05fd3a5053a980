/*
 * Holds an app's version details and serializes them as extra fl.* keys on top of the base
 * payload's JSON.
 */
package analytics.events;

import androidx.annotation.NonNull;

import org.json.JSONException;
import org.json.JSONObject;

public final class AppVersionParams extends BasePayload {

    public final String appVersion;
    public final String appVersionOverride;
    public final String appVersionCode;
    public final String bundleId;
    public final int buildEnvironment;

    public AppVersionParams(@NonNull String appVersion, String appVersionOverride, @NonNull String appVersionCode, @NonNull String bundleId) {
        this.appVersion = appVersion;
        // A null override becomes an empty string, so toJson always writes the override key.
        this.appVersionOverride = (appVersionOverride != null) ? appVersionOverride : "";
        this.appVersionCode = appVersionCode;
        this.bundleId = bundleId;
        // Every instance reports build environment 3; no constructor argument changes it.
        this.buildEnvironment = 3;
    }

    /**
     * Skips null values instead of writing a JSON null, so an absent field leaves no key at all.
     */
    public static void putIfNotNull(JSONObject json, String key, String value) throws JSONException {
        if (value != null) {
            json.put(key, value);
        }
    }

    @Override
    public final JSONObject toJson() throws JSONException {
        // Starting from the superclass JSON keeps its keys; a key written below replaces any base
        // key with the same name.
        JSONObject json = super.toJson();
        putIfNotNull(json, "fl.app.version", appVersion);
        putIfNotNull(json, "fl.app.version.override", appVersionOverride);
        putIfNotNull(json, "fl.app.version.code", appVersionCode);
        putIfNotNull(json, "fl.bundle.id", bundleId);
        json.put("fl.build.environment", buildEnvironment);
        return json;
    }
}
