/*
 * Payload mapping keys to lists of strings; toJson writes it under fl.referrer.map, leaving out
 * empty values.
 */
package analytics.events;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ReferrerMapPayload extends BasePayload {
    public final Map<String, List<String>> referrerMap;

    public ReferrerMapPayload(final Map<String, List<String>> map) {
        // A null map becomes an empty HashMap, so toJson can loop without a null check; a non-null
        // map is kept as given.
        referrerMap = (null == map) ? new HashMap<String, List<String>>() : map;
    }

    @Override
    public final JSONObject toJson() throws JSONException {
        JSONObject jsonObject = super.toJson();
        JSONObject valueObject = new JSONObject();

        for (Map.Entry<String, List<String>> entry : referrerMap.entrySet()) {
            JSONArray jsonArray = new JSONArray();
            for (String val : entry.getValue()) {
                // Null or empty strings are skipped, and a key left with no values is dropped:
                // {a=["", "x"], b=[""]} becomes {"a":["x"]}.
                if (!TextUtils.isEmpty(val)) {
                    jsonArray.put(val);
                }
            }
            if (0 < jsonArray.length()) {
                valueObject.put(entry.getKey(), jsonArray);
            }
        }

        // If nothing is left after filtering, fl.referrer.map is left out rather than written as
        // an empty object.
        if (0 < valueObject.length()) {
            jsonObject.put("fl.referrer.map", valueObject);
        }

        return jsonObject;
    }
}
