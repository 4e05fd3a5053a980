// Stand-in for the AppLovin MAX SDK, which is not served: only the members the ad code calls; every load answers no fill.
package com.applovin.mediation;

public interface MaxError {
    int getCode();

    String getMessage();

    /** The no-fill answer every load of this stand-in gives. */
    MaxError NO_FILL = new MaxError() {
        public int getCode() {
            return 204;
        }

        public String getMessage() {
            return "No Fill";
        }
    };
}
