/* Stand-in for the analytics library's internal class of this name (not served under these names): only the members the agent calls. */
package com.flurry.sdk;

import analytics.events.BasePayload;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;
import java.util.Map;

/** The payload of an ANALYTICS_EVENT frame. */
public final class gh extends BasePayload {
    public enum a { CUSTOM, STANDARD }

    public final String OooO0O0;
    public int OooO0OO;
    public final a OooO0Oo;
    public final Map<String, String> OooO0o0;
    public final Map<String, String> OooO0o_4;
    public final boolean OooO0oO;
    public final boolean OooO0oo;
    /** Wall-clock time of the event, ms. */
    public final long OooO;
    public final long elapsed;
    /** Duration of a completed timed event, ms. */
    public long OooOO0O;

    public gh(String name, int id, a type, Map<String, String> params, Map<String, String> info, List<?> unused,
              boolean timed, boolean starting, long timestamp, long elapsed) {
        this(name, id, type, params, info, timed, starting, timestamp, elapsed, 0);
    }

    public gh(String name, int id, a type, Map<String, String> params, Map<String, String> info,
              boolean timed, boolean starting, long timestamp, long elapsed, long duration) {
        this.OooO0O0 = name;
        this.OooO0OO = id;
        this.OooO0Oo = type;
        this.OooO0o0 = params;
        this.OooO0o_4 = info != null ? info : new java.util.HashMap<String, String>();
        this.OooO0oO = timed;
        this.OooO0oo = starting;
        this.OooO = timestamp;
        this.elapsed = elapsed;
        this.OooOO0O = duration;
    }

    @Override
    public JSONObject toJson() throws JSONException {
        JSONObject json = super.toJson();
        json.put("fl.event.name", OooO0O0);
        json.put("fl.event.id", OooO0OO);
        json.put("fl.event.type", OooO0Oo.name());
        json.put("fl.event.timed", OooO0oO);
        json.put("fl.timed.event.starting", OooO0oo);
        json.put("fl.event.timestamp", OooO);
        json.put("fl.event.duration", OooOO0O);
        json.put("fl.event.parameter", new JSONObject(OooO0o0 != null ? OooO0o0 : new java.util.HashMap<String, String>()));
        json.put("fl.event.flags", new JSONObject(OooO0o_4));
        return json;
    }
}
