// Stand-in for Google's AppMeasurementSdk (play-services-measurement-api, not served): logs events
// and registers listeners through the in-process client the app's MeasurementBridge implements.
package com.google.android.gms.measurement.api;

import android.os.Bundle;

import com.google.android.gms.internal.measurement.zzee;
import com.google.android.gms.measurement.internal.zzhl;
import com.google.android.gms.measurement.internal.zziq;

import app.measurement.bridge.MeasurementBridge;

public class AppMeasurementSdk {
    private final zziq client;

    public AppMeasurementSdk(zzee delegate) {
        client = new MeasurementBridge(delegate);
    }

    public void logEvent(String origin, String name, Bundle params) {
        client.zzs(origin, name, params);
    }

    public void registerOnMeasurementEventListener(OnEventListener listener) {
        client.zzu(listener);
    }

    public interface OnEventListener extends zzhl {
        @Override
        void onEvent(String origin, String name, Bundle params, long timestamp);
    }
}
