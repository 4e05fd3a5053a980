/*
 * Connects an AppMeasurementSdk to an EventCallback through an EventRelayListener. That listener
 * is registered in the constructor, so the relay starts receiving events as soon as it is built.
 */
package app.measurement.bridge.relay;

import app.measurement.bridge.listener.MeasurementCallbacks;

import com.google.android.gms.measurement.api.AppMeasurementSdk;

public final class CrashSafeEventRelay {

    public final MeasurementCallbacks.EventCallback callback;
    public final AppMeasurementSdk sdk;
    public final EventRelayListener listener;

    public CrashSafeEventRelay(AppMeasurementSdk sdk, MeasurementCallbacks.EventCallback callback) {
        this.callback = callback;
        this.sdk = sdk;
        // Callback and sdk are assigned first, so the listener can reach a non-null callback once
        // events start arriving.
        this.listener = new EventRelayListener(this);
        sdk.registerOnMeasurementEventListener(this.listener);
    }

    public static MeasurementCallbacks.EventCallback getCallback(CrashSafeEventRelay relay) {
        return relay.callback;
    }
}
