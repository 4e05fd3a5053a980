/*
 * Sends a DYNAMIC_SESSION_INFO frame: reportDynamicSessionInfo builds a payload from the fixed
 * SDK_VERSION_CODE, wraps it in this event and passes it to StreamingManager.
 */
package analytics.events;

import com.flurry.sdk.ji;

public final class DynamicSessionInfoEvent extends BaseReport {
    /**
     * Written as a JSON string, not a number, under fl.sdk.version.code.
     */
    public static final String SDK_VERSION_CODE = "14000000";

    public DynamicSessionInfoEvent(final FramePayload payload) {
        super(payload);
    }

    public static void reportDynamicSessionInfo() {

        DynamicSessionInfoPayload dynamicSessionInfoPayload = new DynamicSessionInfoPayload(SDK_VERSION_CODE);
        DynamicSessionInfoEvent dynamicSessionInfoEvent = new DynamicSessionInfoEvent(dynamicSessionInfoPayload);
        StreamingManager.getInstance().sendFrame(dynamicSessionInfoEvent);
    }

    @Override
    public final ji getType() {
        return ji.DYNAMIC_SESSION_INFO;
    }
}
