/*
 * Report typed as consent; all other behaviour comes from BaseReport.
 */
package analytics.events;

import com.flurry.sdk.ji;

public final class ConsentReport extends BaseReport {
   public ConsentReport(FramePayload payload) {
      super(payload);
   }

   @Override
   public final ji getType() {
      return ji.CONSENT;
   }
}
