/*
 * Immutable tag for one streamed entry: its pack number, timestamp, flags, size, mode, entry name,
 * CRC and the InputStream with its data. The stream is kept as the reference passed in, and this
 * class never reads or closes it.
 */
package app.data.model;

import java.io.InputStream;

/**
 * A task that contains the streaming request details.
 */
public final class PackStreamTask extends Tag {
	public final int packNumber;
	public final long timestamp;
	public final int flags;
	public final long size;
	public final int mode;
	public final String entryName;
	public final long crc;
	public final InputStream stream;

	public PackStreamTask(int version, String label, int packNumber, long timestamp, int flags, long size, int mode,
						  String entryName, long crc, InputStream stream) {
		super(version, label);
		this.packNumber = packNumber;
		this.timestamp = timestamp;
		this.flags = flags;
		this.size = size;
		this.mode = mode;
		this.entryName = entryName;
		this.crc = crc;
		this.stream = stream;
	}
}
