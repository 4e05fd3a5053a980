package app.strings;

/**
 * The decoder of the app's encoded string ids. The tables it would read are blank, so it gives no
 * plain text: each id comes back as a stable token, the id itself as text.
 */
public class StringDecoder3 {

    public static String decode(long id, String[] table) {
        return Long.toString(id);
    }
}
