package kochava.core.task.buffer;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.Size;

import java.util.concurrent.ArrayBlockingQueue;

/**
 * Allows enqueuing items until the specified buffer size is exceeded at which point older items
 * are removed.
 * @hide
 */
@AnyThread
public final class BoundedBuffer<T>
{
    public final @NonNull ArrayBlockingQueue<T> items;

    public final int capacity;

    @SuppressWarnings("SameParameterValue")
    public BoundedBuffer(@Size(min = 1) final int capacity) {
        this.capacity = capacity;
        // ArrayBlockingQueue rejects a capacity below 1, so the backing queue always holds at
        // least one item.
        items = new ArrayBlockingQueue<>(Math.max(1, capacity));
    }

    public final synchronized void push(final @NonNull T item) {
        // Synchronized so the size check, the eviction and the enqueue happen together and the
        // queue never holds more than capacity items.
        if (items.size() == capacity) {
            // Remove the oldest item. We do not care about the result.
            items.poll();
        }

        // Enqueue the new item.  We do not care about the result.
        items.offer(item);
    }
}
