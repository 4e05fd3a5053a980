/*
 * Queue of session entries: add entries, peek at the head with get, drop it with remove, and check
 * size, fullness, listeners and activation.
 */
package app.session.storage;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

@AnyThread
public interface EntryQueue {

    void activate();

    void addListener(@NonNull QueueListener listener);

    boolean add(@NonNull SessionHandler queueItem);

    boolean isFull();

    @Nullable
    SessionHandler get();

    int length();

    void remove();
}
