package app.strings;

public class StringPool {
    // String table passed to the decoder on each lookup
    public static final String[] slots = new String[1];
    static {
        slots[0] = "";
    }
    public static String getString(long l) {
        return StringDecoder3.decode(l, slots);
    }
    public static String get(long l) {
        return getString(l);
    }
}
