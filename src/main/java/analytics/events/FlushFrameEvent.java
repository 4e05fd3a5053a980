/*
 * Builds FLUSH_FRAME events: createFlushFrame wraps a numeric flush code and a reason in a
 * FlushFramePayload and returns the event, leaving sending to the caller.
 */
package analytics.events;

import androidx.annotation.NonNull;

import com.flurry.sdk.ji;

public final class FlushFrameEvent extends BaseReport {

    public FlushFrameEvent(final FramePayload payload) {
        super(payload);
    }

    public static FlushFrameEvent createFlushFrame(final int flushCode, @NonNull final String flushReason) {
        FlushFramePayload flushFramePayload = new FlushFramePayload(flushCode, flushReason);
        FlushFrameEvent flushFrameEvent = new FlushFrameEvent(flushFramePayload);
        return flushFrameEvent;
    }

    @Override
    public final ji getType() {
        return ji.FLUSH_FRAME;
    }
}
