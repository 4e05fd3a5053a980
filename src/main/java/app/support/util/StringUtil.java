package app.support.util;

/**
 * Second step applied to a header value taken from the encoded string pool. No decoder is
 * shipped, so the value passes unchanged.
 */
public class StringUtil {

    public static String transform(String value) {
        return value;
    }
}
