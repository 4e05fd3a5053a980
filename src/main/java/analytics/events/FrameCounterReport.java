/*
 * Builds reports that carry a persisted, ever-increasing frame counter.
 */
package analytics.events;

import com.flurry.sdk.ji;

public final class FrameCounterReport extends BaseReport {

   public FrameCounterReport(FramePayload payload) {
      super(payload);
   }

   public static FrameCounterReport next() {
      // Reads the stored counter (0 if absent) and stores it plus one, so the first call yields 1
      // and a stored 5 yields 6.
      long counter = 1L + PreferenceStore.getLong("frame.counter", 0L);
      PreferenceStore.putLong("frame.counter", counter);
      FrameLogCounterPayload payload = new FrameLogCounterPayload(counter);
      return new FrameCounterReport(payload);
   }

   @Override
   public final ji getType() {
      return ji.FRAME_COUNTER;
   }
}
