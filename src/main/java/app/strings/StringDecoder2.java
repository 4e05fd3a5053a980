package app.strings;

public class StringDecoder2 {

    public static final String[] table;
	static {
		table = new String[3];
        table[0] = "";
        table[1] = "";
        table[2] = "";
	}

	// Resolves an encoded string id against this class's table.
	public static String decode(long value) {
		return StringDecoder3.decode(value, table);
	}
	
}
