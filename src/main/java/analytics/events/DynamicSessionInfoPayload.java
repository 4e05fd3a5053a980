/*
 * Payload reporting whether background sessions are enabled and the SDK version code; toJson adds
 * both to the base JSON.
 */
package analytics.events;

import androidx.annotation.NonNull;

import org.json.JSONException;
import org.json.JSONObject;

public final class DynamicSessionInfoPayload extends BasePayload {

    public final boolean backgroundEnabled;

    public final String sdkVersionCode;

    public DynamicSessionInfoPayload(@NonNull final String sdkVersionCode) {
        // Fixed at true: the constructor takes no argument for it, so every instance writes
        // fl.background.enabled as true.
        this.backgroundEnabled = true;
        this.sdkVersionCode = sdkVersionCode;
    }

    @Override
    public final JSONObject toJson() throws JSONException {
        JSONObject jsonObject = super.toJson();
        jsonObject.put("fl.background.enabled", backgroundEnabled);
        jsonObject.put("fl.sdk.version.code", sdkVersionCode);

        return jsonObject;
    }
}
