// Stand-in for the MobileFuse SDK, which is not served: only the members the ad code calls; every load answers no fill.
package com.mobilefuse.sdk.privacy;

public class MobileFusePrivacyPreferences {
    public static class Builder {
        public Builder setSubjectToCoppa(boolean coppa) {
            return this;
        }

        public Builder setUsPrivacyConsentString(String consent) {
            return this;
        }

        public MobileFusePrivacyPreferences build() {
            return new MobileFusePrivacyPreferences();
        }
    }
}
