/* Stand-in for the analytics library's internal class of this name (not served under these names): only the members the agent calls. */
package com.flurry.sdk;

import org.json.JSONException;
import org.json.JSONObject;

/** One variant tag: its kind and value. */
public final class bx {
    public enum a { String, Tombstone }

    public final a OooO00o;
    public final String value;

    public bx(a kind, String value) {
        this.OooO00o = kind;
        this.value = value;
    }

    public String OooO00o() {
        return value;
    }

    /** The tag as a JSON entry under the given key. */
    public JSONObject OooO0O0(String key) {
        JSONObject json = new JSONObject();
        try {
            json.put("name", key);
            json.put("type", OooO00o.name());
            json.put("value", value);
        } catch (JSONException ignored) {
        }
        return json;
    }
}
