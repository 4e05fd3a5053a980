package app.strings;

/**
 * The encoded-string table under the name the install-referrer receiver uses; it is StringTable3.
 */
public class StringTable extends StringTable3 {
}
