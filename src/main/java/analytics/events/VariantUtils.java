/*
 * Helpers for config fetching: one wraps its inputs in a single StreamingConfigFetcher inside a
 * new list, the other turns the id map from the report queue's id provider into a JSON array of
 * source objects.
 */
package analytics.events;

import com.flurry.sdk.al;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class VariantUtils {
    public static List<ConfigFetchRequest> createOperations(final ResourceFetchTask task, final ConfigFetchRequest.VariantOperationType type, final ConfigStorage storage, final VariantsManager manager) {
        ArrayList<ConfigFetchRequest> operations = new ArrayList<>();
        operations.add(new StreamingConfigFetcher(task, type, storage, manager));
        return operations;
    }

    public static JSONArray buildSourcesJson() throws JSONException {
        JSONArray sources = new JSONArray();
        // Each entry becomes {"id": value, "type": key.g}, in the iteration order of the map that
        // getIds returns.
        for(Map.Entry<al, String> entry : AgentComponents.getInstance().reportQueue.getIdProvider().getIds().entrySet()) {
            JSONObject source = new JSONObject();
            source.put("id", entry.getValue());
            source.put("type", entry.getKey().g);
            sources.put(source);
        }

        return sources;
    }
}
