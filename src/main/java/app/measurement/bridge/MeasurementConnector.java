package app.measurement.bridge;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.measurement.bridge.listener.MeasurementCallbacks;
import app.measurement.bridge.relay.CrashSafeEventRelay;
import app.measurement.bridge.relay.EventNames;
import app.measurement.bridge.relay.EventRegistry;

import com.google.android.gms.measurement.api.AppMeasurementSdk;

/**
 * Hands measurement events to the host's callbacks: the "crash" origin gets every allowed event
 * of other origins, the "fiam" origin only the events its registry records.
 */
public final class MeasurementConnector implements MeasurementCallbacks {
    public final AppMeasurementSdk sdk;

    public MeasurementConnector(AppMeasurementSdk sdk) {
        this.sdk = sdk;
    }

    @Nullable
    @Override
    public ListenerToken registerListener(@NonNull String origin, @NonNull EventCallback callback) {
        if ("crash".equals(origin)) {
            new CrashSafeEventRelay(sdk, callback);
        } else if ("fiam".equals(origin)) {
            new EventRegistry(sdk, callback);
        } else {
            return null;
        }
        return new ListenerToken() {
        };
    }

    @Override
    public void publishEvent(@NonNull String origin, @NonNull String name, @Nullable Bundle params) {
        if (EventNames.isAllowedEvent(name)) {
            sdk.logEvent(origin, name, params);
        }
    }
}
