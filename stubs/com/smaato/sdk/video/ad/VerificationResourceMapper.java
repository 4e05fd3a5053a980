// Stand-in for part of the Smaato ad SDK (not served): files a verification's resources under
// its vendor.
package com.smaato.sdk.video.ad;

import com.smaato.sdk.video.vast.model.Verification;

import java.util.HashMap;

public class VerificationResourceMapper {
    public static void OooO0O0(Verification verification, HashMap map) {
        map.put(verification.vendor, verification.javaScriptResources);
    }
}
