/*
 * Event wrapper that tags a caller-supplied payload with the DEVICE_PROPERTIES frame type for
 * streaming.
 */
package analytics.events;

import com.flurry.sdk.ji;

public final class DevicePropertiesEvent extends BaseReport {

    public DevicePropertiesEvent(final FramePayload payload) {
        super(payload);
    }

    @Override
    public final ji getType() {
        return ji.DEVICE_PROPERTIES;
    }
}
