/*
 * Filters SDK events for a CrashSafeEventRelay and reports allowed ones, with their name, time and
 * params, to the relay's callback using result code 3.
 */
package app.measurement.bridge.relay;

import android.os.Bundle;

import com.google.android.gms.measurement.api.AppMeasurementSdk;

public final class EventRelayListener implements AppMeasurementSdk.OnEventListener {

    public final CrashSafeEventRelay relay;

    public EventRelayListener(CrashSafeEventRelay relay) {
        this.relay = relay;
    }

    @Override
    public final void onEvent(String origin, String name, Bundle params, long timestamp) {
        // Events without an origin or from the "crash" origin are not relayed.
        if (origin == null || origin.equals("crash")) {
            return;
        }
        // The name check runs only after the origin check, so a disallowed origin is dropped
        // whatever its event name is.
        if (EventNames.isAllowedEvent(name)) {
            Bundle data = new Bundle();
            data.putString("name", name);
            data.putLong("timestampInMillis", timestamp);
            data.putBundle("params", params);
            // Code 3 marks a full event record, while EventForwarder reports a mapped name with
            // code 2.
            CrashSafeEventRelay.getCallback(relay).onResult(3, data);
        }
    }
}
