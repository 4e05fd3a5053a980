/*
 * Immutable record of a page's title, author, timestamp, start and end offsets and ChunkState
 * entries; the list is kept as given, so changes to it show through.
 */
package app.data.model;

import java.util.List;

public final class PageInfo {
    public final String title;
    public final String author;
    public final long timestamp;
    public final List<ChunkState> entries;
    public final int startOffset;
    public final int endOffset;

    public PageInfo(String title, String author, long timestamp, List<ChunkState> entries,
      int startOffset, int endOffset) {
        this.title = title;
        this.author = author;
        this.timestamp = timestamp;
        this.entries = entries;
        this.startOffset = startOffset;
        this.endOffset = endOffset;
    }
}
