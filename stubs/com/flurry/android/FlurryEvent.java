/* Stand-in for the analytics library's public class of this name (the 13.x Standard Events API is not served): only the members the app calls. */
package com.flurry.android;

import java.util.HashMap;
import java.util.Map;

/** A standard event: its name and the parameters it must and may carry. */
public class FlurryEvent {

    /** A standard parameter; OooO00o is its key. */
    public static class OooO_2 {
        public final String OooO00o;

        public OooO_2(String key) {
            this.OooO00o = key;
        }

        @Override
        public String toString() {
            return OooO00o;
        }
    }

    /** The parameters of one logged event, keyed by OooO_2 or by plain String. */
    public static class OooOO0_2 {
        private final Map<Object, String> values = new HashMap<>();

        public OooOO0_2 put(Object key, String value) {
            values.put(key, value);
            return this;
        }

        public Map<Object, String> OooO00o() {
            return values;
        }
    }

    public final String name;
    public final OooO_2[] mandatoryParams;
    public final OooO_2[] recommendedParams;

    public FlurryEvent(String name, OooO_2[] mandatoryParams, OooO_2[] recommendedParams) {
        this.name = name;
        this.mandatoryParams = mandatoryParams;
        this.recommendedParams = recommendedParams;
    }

    @Override
    public String toString() {
        return name;
    }
}
