package app.strings;

public class StringTable3 {
	// static data
	static public final String[] buffer = new String[1];
	
	static {
		// empty table
		buffer[0] = "";
	}
	
	// expose decoder function
	static public String decodeString(long key) {
		return StringDecoder3.decode(key, buffer);
	}
}
