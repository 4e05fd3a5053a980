package analytics.events;

import java.util.Map;

/**
 * Sends the device properties as a DEVICE_PROPERTIES frame.
 */
public final class ReportSender implements Callback<Map<String, String>> {
    @Override
    public void onEvent(Map<String, String> properties) {
        StreamingManager.getInstance().sendFrame(new DevicePropertiesEvent(new DevicePropertiesPayload(properties)));
    }
}
