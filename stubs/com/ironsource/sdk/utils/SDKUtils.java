// Stand-in for the ad SDK's utilities (IronSource, not served): URL-encodes a string.
package com.ironsource.sdk.utils;

import java.net.URLEncoder;

public class SDKUtils {
    public static String encodeString(String text) {
        try {
            return URLEncoder.encode(text, "UTF-8").replace("+", "%20");
        } catch (Exception e) {
            return "";
        }
    }
}
