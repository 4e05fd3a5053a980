package app.strings;

/**
 * Resolves the app's encoded string ids. The encoding is not decoded: each id resolves to a stable
 * token (the id itself as text), so equal ids give equal strings and no plain text is produced.
 */
public class StringDecoder3 {

    public static String decode(long value, String[] table) {
        return String.valueOf(value);
    }
}
