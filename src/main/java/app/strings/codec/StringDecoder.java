package app.strings.codec;

/**
 * Resolves encoded string ids to a stable token (the id itself as text); nothing is decoded.
 */
public class StringDecoder {
    public static String decode(long value) {
        return String.valueOf(value);
    }
}
