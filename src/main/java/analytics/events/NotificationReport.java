/*
 * Report typed as a notification; payload handling, timestamps and flags come from BaseReport.
 */
package analytics.events;

import com.flurry.sdk.ji;

public final class NotificationReport extends BaseReport {

   public NotificationReport(FramePayload payload) {
      super(payload);
   }

   @Override
   public final ji getType() {
      return ji.NOTIFICATION;
   }
}
