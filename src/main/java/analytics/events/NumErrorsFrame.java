/*
 * Wraps a payload as a report whose type is always NUM_ERRORS.
 */
package analytics.events;

import com.flurry.sdk.ji;

public final class NumErrorsFrame extends BaseReport {

    public NumErrorsFrame(FramePayload payload) {
        super(payload);
    }

    @Override
    public final ji getType() {
        return ji.NUM_ERRORS;
    }
}
