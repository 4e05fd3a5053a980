package analytics.events;

import com.flurry.sdk.fn;
import com.flurry.sdk.gh;
import com.flurry.sdk.ji;

/**
 * Drops standard (non-custom) events past 1000 per session.
 */
public final class StandardEventCountDropRule implements fn {

    public int count;

    @Override
    public fn.OooO00o OooO00o(Report report) {
        if (ji.ANALYTICS_EVENT.equals(report.getType()) && ((gh) report.getPayload()).OooO0Oo != gh.a.CUSTOM
                && ++count > 1000) {
            return fn.OooO0o0;
        }
        return fn.OooO00o;
    }

    @Override
    public void a() {
        count = 0;
    }
}
