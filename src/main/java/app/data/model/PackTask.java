/*
 * Immutable tag plus pack number and timestamp, which together with the label locate a pack's
 * files.
 */
package app.data.model;

/**
 * A task for the pack mover.
 */
public final class PackTask extends Tag {
	public final int packNumber;
	public final long timestamp;

	public PackTask(int version, String label, int packNumber, long timestamp) {
		super(version, label);
		this.packNumber = packNumber;
		this.timestamp = timestamp;
	}
}
