package analytics.events;

import com.flurry.sdk.fn;

/**
 * Screen-view frequency rule: this agent records no screen views, so every frame passes.
 */
public final class ScreenViewFrequencyDropRule implements fn {

    @Override
    public fn.OooO00o OooO00o(Report report) {
        return fn.OooO00o;
    }

    @Override
    public void a() {
    }
}
