package analytics.events;

import com.flurry.sdk.bx;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the variants of a config document: {"variants":[{"id","version","group","document",
 * "items":[{"name","type","value"}]}]}. A variant without a group belongs to APP.
 */
public final class VariantParser {

    public static List<VariantItem> parse(JSONObject json) throws JSONException {
        List<VariantItem> items = new ArrayList<>();
        JSONArray variants = json.optJSONArray("variants");
        if (variants == null) {
            return items;
        }
        for (int i = 0; i < variants.length(); i++) {
            JSONObject variant = variants.getJSONObject(i);
            VariantItem item = new VariantItem(VariantGroup.fromName(variant.optString("group", "APP")));
            item.id = variant.getInt("id");
            item.version = variant.optInt("version");
            item.document = variant;
            JSONArray entries = variant.optJSONArray("items");
            for (int j = 0; entries != null && j < entries.length(); j++) {
                JSONObject entry = entries.getJSONObject(j);
                bx.a kind = "Tombstone".equals(entry.optString("type")) ? bx.a.Tombstone : bx.a.String;
                item.items.put(entry.getString("name"), new bx(kind, entry.optString("value")));
            }
            items.add(item);
        }
        return items;
    }
}
