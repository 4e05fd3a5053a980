package analytics.events;

import com.flurry.sdk.s;

/**
 * Sends each CCPA state change as a CCPA_OPTOUT frame.
 */
public final class Uploader implements Callback<s> {
    @Override
    public void onEvent(s state) {
        CcpaOptOutEvent.reportCcpaOptOut(state.OooO00o == s.a.OPT_OUT);
    }
}
