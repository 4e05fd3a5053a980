package com.common.core.utils;

/**
 * Resolves the app's encoded constants. No decoder is shipped: each one stands for itself, a
 * stable token that is not plain text.
 */
public class CoreUtils {

    public static String getString(String encoded) {
        return encoded;
    }
}
