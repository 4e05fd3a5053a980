// Stand-in for part of the Smaato ad SDK (not served): refuses a null value.
package com.smaato.sdk.video.fi;

public class CheckedFunctionUtils {
    public static void OooO0OO(Object value) throws Exception {
        if (value == null) {
            throw new Exception("Null value");
        }
    }
}
