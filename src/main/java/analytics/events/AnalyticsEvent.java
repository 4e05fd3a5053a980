/*
 * Wraps one analytics event as a frame and sends it through the StreamingManager singleton.
 * recordEvent caps the parameter map, sanitizes the name, numbers the event from a process-wide
 * counter and sends the frame at once. createCustomEvent only builds the frame for the caller to
 * send. Because the counter is atomic, concurrent recordEvent calls each get a distinct occurrence
 * number.
 */
package analytics.events;

import android.os.SystemClock;

import androidx.annotation.NonNull;

import com.flurry.android.FlurryEventRecordStatus;
import com.flurry.sdk.gh;
import com.flurry.sdk.ji;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Class representing an analytics event as a frame that goes out on the streaming service
 */
public final class AnalyticsEvent extends BaseReport {
    /**
     * Starts at zero, so the first recorded event gets occurrence number 1; only recordEvent
     * advances it.
     */
    public static final AtomicInteger eventCounter = new AtomicInteger(0);

    public AnalyticsEvent(FramePayload analyticsEvent) {
        super(analyticsEvent);
    }

    public static FlurryEventRecordStatus recordEvent(
            @NonNull String eventName, gh.a eventType,
            Map<String, String> parameters, boolean isTimedEvent,
            boolean invokedFromWrapper, long wrapperVersion, long sessionContinuation_) {
        // Too many parameters: drop them and record only how many there were
        Map<String, String> overwrittenParameters = null;
        // With 11 entries the caller's own map is emptied in place and the overflow map holds one
        // entry with value "11"; exactly 10 entries pass through unchanged.
        if (parameters.size() > 10) {
            Map<String, String> overwrittenMap = new HashMap<>();
            overwrittenMap.put("fl.parameter.limit.exceeded", String.valueOf(parameters.size()));
            overwrittenParameters = overwrittenMap;
            parameters.clear();
        }

        eventName = IoUtils.sanitize(eventName);

        int occurNumber = eventCounter.incrementAndGet();
        gh newAnalyticsEvent =
                new gh(eventName, occurNumber, eventType, parameters,
                        overwrittenParameters, new ArrayList<>(), isTimedEvent, invokedFromWrapper, wrapperVersion, sessionContinuation_);

        AnalyticsEvent analyticsEvent = new AnalyticsEvent(newAnalyticsEvent);
        StreamingManager.getInstance().sendFrame(analyticsEvent);

        // This status is returned once the frame is handed off; only an exception thrown by the
        // steps above prevents it.
        return FlurryEventRecordStatus.kFlurryEventRecorded;
    }

    public static AnalyticsEvent createCustomEvent(String eventName, int eventOccurance, Map<String, String> parameters, Map<String, String> eventFlags, long wrapperVersion, long sessionContinuation_) {
        // This path skips the parameter cap and name sanitizing and leaves eventCounter alone,
        // since the caller supplies the occurrence number; the elapsed-realtime reading goes into
        // the frame constructor.
        long eventDuration = SystemClock.elapsedRealtime();
        return new AnalyticsEvent(new gh(eventName, eventOccurance, gh.a.CUSTOM, parameters, eventFlags, true, false, wrapperVersion, eventDuration, sessionContinuation_));

    }

    @Override
    public final ji getType() {
        return ji.ANALYTICS_EVENT;
    }
}
