package analytics.events;

import com.flurry.sdk.fs;
import com.flurry.sdk.ji;

/**
 * Counts frames and hands a FRAME_COUNTER frame back to the policy module after each flush frame.
 */
public final class CallbackPolicy implements fs {

    public final EventSink sink;

    public CallbackPolicy(EventSink sink) {
        this.sink = sink;
    }

    @Override
    public void OooO00o(Report report) {
        if (ji.FLUSH_FRAME.equals(report.getType())) {
            sink.deliver(FrameCounterReport.next());
        }
    }
}
