/*
 * Immutable tag extended with a pack number, a timestamp and a pack name, all fixed at
 * construction.
 */
package app.data.model;

/**
 * Information about an existing pack.
 */
public final class PackRecord extends Tag {
	public final int packNumber;
	public final long timestamp;
	public final String packName;

	public PackRecord(int version, String label, int packNumber, long timestamp, String packName) {
		super(version, label);
		this.packNumber = packNumber;
		this.timestamp = timestamp;
		this.packName = packName;
	}
}
