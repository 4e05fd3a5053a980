package analytics.events;

import com.flurry.sdk.fn;

/**
 * Fragment frequency rule: this agent records no fragment views, so every frame passes.
 */
public final class FragmentFrequencyDropRule implements fn {

    @Override
    public fn.OooO00o OooO00o(Report report) {
        return fn.OooO00o;
    }

    @Override
    public void a() {
    }
}
