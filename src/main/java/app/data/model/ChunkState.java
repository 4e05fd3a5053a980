/*
 * Holds one mutable availability flag for a single chunk of a slice.
 */
package app.data.model;

public final class ChunkState {
    public boolean available;

    public ChunkState(boolean available) {
        this.available = available;
    }
}
