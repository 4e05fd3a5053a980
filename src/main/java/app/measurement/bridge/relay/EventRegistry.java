/*
 * Holds a callback and the set of event names to watch. Building the registry creates an
 * EventForwarder and registers it with the SDK, and that forwarder reads this set for every event.
 */
package app.measurement.bridge.relay;

import app.measurement.bridge.listener.MeasurementCallbacks;

import com.google.android.gms.measurement.api.AppMeasurementSdk;

import java.util.HashSet;
import java.util.Set;

public final class EventRegistry {

    public final EventForwarder listener;
    public final MeasurementCallbacks.EventCallback callback;
    public final AppMeasurementSdk sdk;
    public final Set recordedEvents;

    public EventRegistry(AppMeasurementSdk sdk, MeasurementCallbacks.EventCallback callback) {
        this.callback = callback;
        this.sdk = sdk;
        this.listener = new EventForwarder(this);
        sdk.registerOnMeasurementEventListener(this.listener);
        // The set starts empty, so EventForwarder passes on no events until names are added to it.
        this.recordedEvents = new HashSet();
    }

    public static MeasurementCallbacks.EventCallback getCallback(EventRegistry registry) {
        return registry.callback;
    }
}
