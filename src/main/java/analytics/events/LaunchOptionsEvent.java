/*
 * Event wrapper that tags a caller-supplied payload with the LAUNCH_OPTIONS frame type for
 * streaming.
 */
package analytics.events;

import com.flurry.sdk.ji;

public final class LaunchOptionsEvent extends BaseReport {

    public LaunchOptionsEvent(final FramePayload payload) {
        super(payload);
    }

    @Override
    public final ji getType() {
        return ji.LAUNCH_OPTIONS;
    }
}
