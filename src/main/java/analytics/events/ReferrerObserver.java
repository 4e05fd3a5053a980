package analytics.events;

import com.flurry.sdk.ji;

import java.util.List;
import java.util.Map;

/**
 * Sends the install referrer as a REFERRER frame.
 */
public final class ReferrerObserver implements Callback<Map<String, List<String>>> {
    @Override
    public void onEvent(Map<String, List<String>> referrer) {
        StreamingManager.getInstance().sendFrame(new BaseReport(new ReferrerMapPayload(referrer)) {
            @Override
            public ji getType() {
                return ji.REFERRER;
            }
        });
    }
}
