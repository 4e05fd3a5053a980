/*
 * Immutable record of a stored pack: the tag gets the session id and the first name argument,
 * while the packName field holds the separate fifth name argument.
 */
package app.data.model;

/**
 * Information about an existing pack.
 */
public final class PackDetails extends Tag {
	public final int packNumber;
	public final long timestamp;
	public final String packName;
	public final String metadataName;

	public PackDetails(int sessionId, String packName, int packNumber, long timestamp, String packName2,
			String metadataName) {
		super(sessionId, packName);
		this.packNumber = packNumber;
		this.timestamp = timestamp;
		this.packName = packName2;
		this.metadataName = metadataName;
	}
}
