/*
 * Payload for a map of device property strings. The constructor copies the map into a new HashMap,
 * so later edits to the caller's map don't reach it. toJson adds PropertiesEncoder's encoding
 * under fl.device.properties.
 */
package analytics.events;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class DevicePropertiesPayload extends BasePayload {

    public final Map<String, String> deviceProperties;

    public DevicePropertiesPayload(@NonNull final Map<String, String> deviceProperties) {
        this.deviceProperties = new HashMap<>(deviceProperties);
    }

    @Override
    public final JSONObject toJson() throws JSONException {
        JSONObject jsonObject = super.toJson();
        jsonObject.put("fl.device.properties", PropertiesEncoder.encode(this.deviceProperties));

        return jsonObject;
    }
}
