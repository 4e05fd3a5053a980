/*
 * Payload that snapshots a two-level string map of session properties and writes it as nested JSON
 * objects under "fl.session.property". Example: {"a":{"x":"1"}} is written as
 * "fl.session.property":{"a":{"x":"1"}}.
 */
package analytics.events;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class SessionPropertiesFrame extends BasePayload {
    public final Map<String, Map<String, String>> sessionProperties;

    public SessionPropertiesFrame(@NonNull Map<String, Map<String, String>> sessionProperties) {
        // The HashMap copy is shallow. Later key changes in the caller's outer map do not show
        // here, but the inner maps are still shared, and a null argument throws.
        this.sessionProperties = new HashMap<>(sessionProperties);
    }

    @Override
    public final JSONObject toJson() throws JSONException {

        JSONObject json = super.toJson();


        Map<String, Map<String, String>> propertiesMap = this.sessionProperties;

        JSONObject properties = new JSONObject();
        JSONObject property = new JSONObject();

        // With an empty map the key is still written and holds an empty object.
        if (propertiesMap != null) {
            for (Map.Entry<String, Map<String, String>> entry : propertiesMap.entrySet()) {
                String key = entry.getKey();
                Map<String, String> map = entry.getValue();
                // A fresh object is made for each outer key, so entries from different keys never
                // mix.
                property = new JSONObject();
                for (Map.Entry<String, String> entryNames : map.entrySet()) {
                    // org.json's put drops a key whose value is null, so null inner values are
                    // left out of the output.
                    property.put(entryNames.getKey(), entryNames.getValue());
                }
                properties.put(key, property);
            }
        }

        json.put(
                "fl.session.property",
                properties
        );


        return json;
    }
}
