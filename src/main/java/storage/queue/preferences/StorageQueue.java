package storage.queue.preferences;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * FIFO queue of strings. get reads the head, remove drops it and add appends.
 */
@AnyThread
public interface StorageQueue
{
    boolean isFull();
    
    /**
     * Returns false and stores nothing when the queue is full.
     */
    boolean add(@NonNull String string);
    
    void remove();
    
    void clear();
    
    @Nullable
    String get();
    
    int length();
    
    /**
     * Adds a listener that is notified when the queue changes. Listeners are notified in the same
     * order they are in the list.
     * <p>
     * A listener that is already registered is moved to the end of the list.
     *
     * @param listener Listener to be notified.
     */
    void addListener(@NonNull StorageQueueListener listener);
}
