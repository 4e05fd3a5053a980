/*
 * Report typed as the previous-successful-report kind, wrapping whatever payload the caller
 * supplies.
 */
package analytics.events;

import com.flurry.sdk.ji;

public final class PreviousSuccessfulReport extends BaseReport {

   public PreviousSuccessfulReport(FramePayload payload) {
      super(payload);
   }

   @Override
   public final ji getType() {
      return ji.PREVIOUS_SUCCESSFUL_REPORT;
   }
}
