/*
 * Screens analytics event reports against per-cycle limits and, on a flush frame, answers with an
 * events summary. Each event's id is recorded in seenEventIds, and each rejected one also goes
 * into droppedEventIds. The returned fn result tells the caller which rule applied. The five sets
 * grow across calls until a() empties them, so every limit counts from the last reset.
 */
package analytics.events;

import android.text.TextUtils;

import com.flurry.sdk.fn;
import com.flurry.sdk.gh;
import com.flurry.sdk.ji;

import java.util.HashSet;
import java.util.Set;

public final class EventLimitFilter implements fn {
    public final Set<Integer> seenEventIds = new HashSet<>();
    public final Set<Integer> droppedEventIds = new HashSet<>();
    public final Set<String> customEventNames = new HashSet<>();
    public final Set<Integer> customEventIds = new HashSet<>();
    public final Set<Integer> standardEventIds = new HashSet<>();

    /**
     * True only when OooO0oO is set and OooO0oo is not. Such events bypass the 1000-id caps, but a
     * custom one is refused unless its id was already accepted.
     */
    public static boolean isPersistentEvent(gh event) {
        return event.OooO0oO && !event.OooO0oo;
    }

    @Override
    public final fn.OooO00o OooO00o(Report report) {
        // The counts are read here but not cleared, so a() must be called separately to start a
        // new cycle. Example: 3 distinct ids seen and 1 dropped gives a count of 3 with complete
        // set to false.
        if (report.getType().equals(ji.FLUSH_FRAME)) { // flush frame
            fn.b policy = fn.b.DO_NOT_DROP;
            int size = seenEventIds.size();
            boolean isEmpty = droppedEventIds.isEmpty();
            EventCountFrame payload = new EventCountFrame(size, isEmpty);
            EventsSummaryFrame summaryFrame = new EventsSummaryFrame(payload);
            return new fn.OooO00o(policy, summaryFrame);
        } else if (!report.getType().equals(ji.ANALYTICS_EVENT)) { // not an analytics event frame
            // Reports that are neither flush frames nor analytics events pass through with the
            // same result as an accepted event.
            return fn.OooO00o;
        } else {
            gh event = (gh) report.getPayload();
            String eventName = event.OooO0O0;
            int eventId = event.OooO0OO;
            // This is added before any check, so dropped events still appear in the summary count,
            // and a repeated id is counted once.
            seenEventIds.add(eventId);

            if (event.OooO0Oo != gh.a.CUSTOM) { // standard event
                // The test looks at the set size, not at the id, so once 1000 standard ids are
                // held even an id already in the set is dropped.
                if (standardEventIds.size() >= 1000 && !isPersistentEvent(event)) {
                    droppedEventIds.add(eventId);
                    return fn.OooO0o0;
                }
                standardEventIds.add(eventId);
                return fn.OooO00o;
            } else {
                if (TextUtils.isEmpty(eventName)) {
                    droppedEventIds.add(eventId);
                    return fn.OooO0OO;
                } else {
                    // Checked before the caps, so a persistent custom event is accepted only if
                    // its id passed earlier in this cycle.
                    if (isPersistentEvent(event) && !customEventIds.contains(eventId)) {
                        droppedEventIds.add(eventId);
                        return fn.OooO0o_4;
                    }

                    if (customEventIds.size() >= 1000 && !isPersistentEvent(event)) {
                        droppedEventIds.add(eventId);
                        return fn.OooO0Oo;
                    }

                    // A name already stored always passes; a new name is refused once 500 distinct
                    // names are held, even while the id cap has room.
                    if (!customEventNames.contains(eventName) && customEventNames.size() >= 500) {
                        droppedEventIds.add(eventId);
                        return fn.OooO0O0;
                    }
                    // Both sets grow only after every check passes, so refused events never use up
                    // room under the caps.
                    customEventNames.add(eventName);
                    customEventIds.add(eventId);
                    return fn.OooO00o;
                }
            }
        }
    }

    /**
     * Empties all five sets, which restarts every cap and the counts for the next summary.
     */
    @Override
    public final void a() {
        seenEventIds.clear();
        droppedEventIds.clear();
        customEventNames.clear();
        customEventIds.clear();
        standardEventIds.clear();
    }
}
