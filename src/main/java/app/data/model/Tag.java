/*
 * Mutable version and label pair; the three-argument constructor ignores its byte array and
 * delegates.
 */
package app.data.model;

public class Tag {
    public int version;
    public String label;

    public Tag(int version, String label) {
        this.version = version;
        this.label = label;
    }

    public Tag(int version, String label, byte[] unused) {
        this(version, label);
    }
}
