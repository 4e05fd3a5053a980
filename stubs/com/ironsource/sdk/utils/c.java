// Stand-in for the ad SDK's hash helper (IronSource's com.ironsource.sdk.utils.c, not served):
// SHA-256 as lower-case hex.
package com.ironsource.sdk.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public class c {
    public static String a(String text) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}
