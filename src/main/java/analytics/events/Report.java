/*
 * Contract every report meets: type, timestamps, JSON text, payload, flag byte and validity.
 */
package analytics.events;

import com.flurry.sdk.ji;

public interface Report {

   ji getType();
   long getCreationTime();
   long getElapsedTime();
   String getJsonString();
   FramePayload getPayload();
   byte getFlags();
   boolean isValid();
}
