/*
 * Report wrapping an origin attribute payload, tagged with the ORIGIN_ATTRIBUTE type.
 */
package analytics.events;

import com.flurry.sdk.ji;

/**
 * Origin attributes report.
 */
public final class OriginAttributeProvider extends BaseReport {

    public OriginAttributeProvider(FramePayload payload) {
        super(payload);
    }

    @Override
    public final ji getType() {
        return ji.ORIGIN_ATTRIBUTE;
    }
}
