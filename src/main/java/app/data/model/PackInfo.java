package app.data.model;

import java.util.List;

/** A pack in a session: its version, its status and the slices it is downloaded in. */
public final class PackInfo {

    public final String packName;
    public final long packVersion;
    public int status;
    public final long totalBytes;
    public final List<Slice> slices;

    public PackInfo(String packName, long packVersion, int status, long totalBytes, List<Slice> slices) {
        this.packName = packName;
        this.packVersion = packVersion;
        this.status = status;
        this.totalBytes = totalBytes;
        this.slices = slices;
    }
}
