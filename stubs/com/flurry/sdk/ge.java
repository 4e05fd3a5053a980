/* Stand-in for the analytics library's internal class of this name (not served under these names): only the members the agent calls. */
package com.flurry.sdk;

import analytics.events.BasePayload;
import analytics.events.BaseReport;
import analytics.events.ErrorReport;
import analytics.events.StreamingManager;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

/** Turns an error report into an ERROR frame and streams it. */
public final class ge {

    public static void OooO00o(final ErrorReport report) {
        BasePayload payload = new BasePayload() {
            @Override
            public JSONObject toJson() throws JSONException {
                JSONObject json = super.toJson();
                json.put("fl.error.id", report.reportId);
                json.put("fl.error.timestamp", report.timestamp);
                json.put("fl.error.message", report.message);
                json.put("fl.error.class", report.exceptionClass);
                if (report.throwable != null) {
                    json.put("fl.error.stacktrace", Log.getStackTraceString(report.throwable));
                }
                if (report.params != null) {
                    json.put("fl.error.params", new JSONObject(report.params));
                }
                return json;
            }
        };
        StreamingManager.getInstance().sendFrame(new BaseReport(payload) {
            @Override
            public ji getType() {
                return ji.ERROR;
            }
        });
    }
}
