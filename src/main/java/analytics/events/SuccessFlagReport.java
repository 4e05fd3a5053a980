/*
 * Payload recording whether the previous report succeeded.
 */
package analytics.events;

import org.json.JSONException;
import org.json.JSONObject;

public final class SuccessFlagReport extends BasePayload {
   public final boolean successFlag;

   public SuccessFlagReport(boolean successFlag) {
      this.successFlag = successFlag;
   }

   @Override
   public final JSONObject toJson() throws JSONException {
      // Extends whatever JSON the base payload builds by adding the success flag as a boolean.
      JSONObject json = super.toJson();
      json.put("fl.report.previous.success", this.successFlag);
      return json;
   }
}
