/*
 * Sends a CCPA opt-out flag as a CCPA_OPTOUT frame: reportCcpaOptOut wraps the boolean in a
 * CcpaOptOutPayload, builds the event and passes it straight to StreamingManager.
 */
package analytics.events;

import com.flurry.sdk.ji;

public final class CcpaOptOutEvent extends BaseReport {

    public CcpaOptOutEvent(final FramePayload payload) {
        super(payload);
    }

    public static void reportCcpaOptOut(final boolean ccpaOptOut) {
        CcpaOptOutPayload payload = new CcpaOptOutPayload(ccpaOptOut);
        CcpaOptOutEvent event = new CcpaOptOutEvent(payload);
        StreamingManager.getInstance().sendFrame(event);
    }

    @Override
    public final ji getType() {
        return ji.CCPA_OPTOUT;
    }
}
