/*
 * Shared base for reports that wrap a payload. It stamps wall-clock and since-boot times at
 * construction, turns the payload into JSON text and packs validity into a flag byte.
 */
package analytics.events;

import android.os.SystemClock;

import org.json.JSONException;

public abstract class BaseReport implements Report {
   public FramePayload payload;
   public long creationTime = System.currentTimeMillis();
   /**
    * Monotonic time since boot, which wall-clock changes do not affect, unlike creationTime.
    */
   public long elapsedTime = SystemClock.elapsedRealtime();
   public boolean valid;

   public BaseReport(FramePayload payload) {
      this.payload = payload;
      this.valid = true;
   }

   @Override
   public final long getCreationTime() {
      return this.creationTime;
   }

   @Override
   public final long getElapsedTime() {
      return this.elapsedTime;
   }

   @Override
   public final String getJsonString() {
      try {
         return this.payload.toJson().toString();
      } catch (JSONException e) {
         e.printStackTrace();
         // A serialization failure yields an empty string instead of an exception.
         return "";
      }
   }

   @Override
   public final FramePayload getPayload() {
      return this.payload;
   }

   @Override
   public final byte getFlags() {
      // The high bit is always set; the low bit marks an invalid report.
      byte highBit = Byte.MIN_VALUE;
      byte invalidBit;
      if (!this.valid) {
         invalidBit = 1;
      } else {
         invalidBit = 0;
      }

      // A valid report gives 0x80 (-128); an invalid one gives 0x81 (-127).
      return (byte)(invalidBit | highBit);
   }

   @Override
   public final boolean isValid() {
      return this.valid;
   }
}
