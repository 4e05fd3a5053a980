// Stand-in for the Smaato NextGen SDK, which is not served: only the members the ad code calls; every load answers no ad available.
package com.smaato.sdk.nativead;

public class NativeAdRequest {
    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        public Builder adSpaceId(String adSpaceId) {
            return this;
        }

        public Builder shouldReturnUrlsForImageAssets(boolean urls) {
            return this;
        }

        public NativeAdRequest build() {
            return new NativeAdRequest();
        }
    }
}
