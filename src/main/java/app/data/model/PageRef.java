/*
 * Immutable pair of start and end ints bound to the Volume they refer to.
 */
package app.data.model;

public final class PageRef {
    public final int start;
    public final int end;
    public final Volume volume;

    public PageRef(int start, int end, Volume volume) {
        this.start = start;
        this.end = end;
        this.volume = volume;
    }
}
