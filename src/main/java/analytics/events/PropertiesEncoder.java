package analytics.events;

import org.json.JSONObject;

import java.util.Map;

public final class PropertiesEncoder {

    public static JSONObject encode(Map<String, String> properties) {
        return new JSONObject(properties);
    }
}
