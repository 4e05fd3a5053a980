/*
 * Receives SDK events for an EventRegistry and reports those whose names are in the registry's set
 * to the registry's callback, using result code 2.
 */
package app.measurement.bridge.relay;

import android.os.Bundle;

import com.google.android.gms.measurement.api.AppMeasurementSdk;

public final class EventForwarder implements AppMeasurementSdk.OnEventListener {

    public final EventRegistry registry;

    public EventForwarder(EventRegistry registry) {
        this.registry = registry;
    }

    @Override
    public final void onEvent(String origin, String name, Bundle params, long timestamp) {
        // Only events tracked by the registry are passed on.
        if (!registry.recordedEvents.contains(name)) {
            return;
        }
        Bundle data = new Bundle();
        // The result carries the converted name from EventNames.mapEventName under the key
        // "events", not the raw name or its params.
        data.putString("events", EventNames.mapEventName(name));
        EventRegistry.getCallback(registry).onResult(2, data);
    }
}
