/*
 * Holds an immutable pair of name and value strings, neither of which is null-checked.
 */
package analytics.events;

/**
 * Wraps a name-value pair.
 */
public final class NameValue {

    public final String name;
    public final String value;

    public NameValue(String name, String value) {
        this.name = name;
        this.value = value;
    }


}
