/*
 * Describes a volume by name, size, modification time and its PageInfo list; flags is the only
 * field that can change after construction.
 */
package app.data.model;

import java.util.List;

public final class Volume {
    public final String name;
    public final long size;
    public int flags;
    public final long lastModified;
    public final List<PageInfo> pages;

    public Volume(String name, long size, int flags, long lastModified, List<PageInfo> pages) {
        this.name = name;
        this.size = size;
        this.flags = flags;
        this.lastModified = lastModified;
        this.pages = pages;
    }
}
