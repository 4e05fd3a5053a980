// Stand-in for the ad SDK's storage helper (IronSource, not served).
package com.ironsource.sdk.utils;

import java.io.File;

public class IronSourceStorageUtils {
    public static String buildAbsolutePathToDirInCache(String root, String relative) {
        return new File(root, relative).getPath();
    }
}
