package com.common.core.utils;

/**
 * Resolves the hex-encoded strings the app keeps (server addresses, keys). No decoder is kept: the
 * value resolves to a stable token, the encoded text itself, so nothing plain is produced.
 */
public class CoreUtils {

    public static String getString(String encoded) {
        return encoded;
    }
}
