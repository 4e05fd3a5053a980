package app.measurement.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Bundle;

import app.measurement.bridge.listener.MeasurementCallbacks;
import app.measurement.bridge.relay.EventRegistry;

import com.google.android.gms.internal.measurement.zzee;
import com.google.android.gms.measurement.api.AppMeasurementSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MeasurementConnectorTest {
    private final List<Integer> codes = new ArrayList<>();
    private final List<Bundle> results = new ArrayList<>();
    private final MeasurementCallbacks.EventCallback callback = (code, result) -> {
        codes.add(code);
        results.add(result);
    };

    @Test
    public void crashListenerGetsAllowedEventsOfOtherOrigins() {
        MeasurementConnector connector = new MeasurementConnector(new AppMeasurementSdk(new zzee()));
        connector.registerListener("crash", callback);
        Bundle params = new Bundle();
        params.putString("item", "pdf");

        connector.publishEvent("app", "share", params);
        connector.publishEvent("crash", "share", params);
        connector.publishEvent("app", "firebase_campaign", params);

        assertEquals(List.of(3), codes);
        assertEquals("share", results.get(0).getString("name"));
        assertEquals("pdf", results.get(0).getBundle("params").getString("item"));
        assertNull(connector.registerListener("other", callback));
    }

    @Test
    public void registryPassesOnlyRecordedEventsUnderTheirPublicName() {
        AppMeasurementSdk sdk = new AppMeasurementSdk(new zzee());
        EventRegistry registry = new EventRegistry(sdk, callback);
        registry.recordedEvents.add("_vs");

        sdk.logEvent("app", "share", null);
        sdk.logEvent("app", "_vs", null);

        assertEquals(List.of(2), codes);
        assertEquals("screen_view", results.get(0).getString("events"));
    }
}
