/*
 * Wraps a preference-backed string StorageQueue as an EntryQueue. Each entry is stored as its JSON
 * record string and rebuilt as a SessionRecord when read. Every queue operation synchronizes on
 * this instance. The first addListener subscribes this wrapper to the storage queue once, and
 * later storage changes are forwarded to the registered listeners with this wrapper passed as the
 * queue.
 */
package app.session.storage;

import android.content.Context;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.kochava.core.storage.queue.internal.StorageQueueChangedAction;

import java.util.ArrayList;
import java.util.List;

import app.json.value.JsonObjectWrapper;
import app.task.dispatch.TaskExecutor;
import storage.queue.preferences.PreferenceStorageQueue;
import storage.queue.preferences.StorageQueue;
import storage.queue.preferences.StorageQueueListener;

@AnyThread
public final class ObservableQueue
        implements EntryQueue, StorageQueueListener
{
    @WorkerThread
    public static @NonNull EntryQueue create(
            @NonNull Context context,
            @NonNull TaskExecutor executor,
            @NonNull String key,
            int maxQueueSize)
    {
        return new ObservableQueue(context, executor, key, maxQueueSize);
    }

    /**
     * Listeners in the order they will be notified, guarded by this instance's lock; addListener
     * keeps each one listed only once.
     */
    public final @NonNull List<QueueListener> listeners = new ArrayList<>();
    public final @NonNull StorageQueue storageQueue;

    /**
     * Set by the first addListener, so the wrapper is attached to the storage queue no more than
     * once.
     */
    public boolean registered = false;

    @WorkerThread
    public ObservableQueue(
            @NonNull Context context,
            @NonNull TaskExecutor executor,
            @NonNull String key,
            int maxQueueSize)
    {
        this.storageQueue = PreferenceStorageQueue.create(context, executor, key, maxQueueSize);
    }

    @Override
    public final synchronized boolean isFull() {
        return storageQueue.isFull();
    }

    @Override
    public final void onQueueChanged(@NonNull StorageQueue queue,
                                     @NonNull StorageQueueChangedAction action)
    {
        // Listeners run on a copy, outside this lock, since they take their own locks and call
        // back into this queue. They receive this wrapper, not the underlying storage queue.
        final List<QueueListener> snapshot;
        synchronized (this) {
            snapshot = new ArrayList<>(listeners);
        }
        for (@NonNull final QueueListener listener : snapshot) {
            listener.onQueueChanged(this, action);
        }
    }

    @Override
    public final synchronized void activate() {
        // Activation deletes every stored entry; nothing is kept from before.
        storageQueue.clear();
    }

    @Override
    public final synchronized void addListener(@NonNull QueueListener listener) {
        // Remove and re-add

        listeners.remove(listener);
        listeners.add(listener);

        // Subscribe to the storage changes only once
        if (!registered) {
            storageQueue.addListener(this);
            registered = true;
        }
    }

    @Override
    public final synchronized boolean add(@NonNull SessionHandler entry) {
        // The stored string is the entry's JSON record; if serialization fails, toRecord gives an
        // empty object, which is stored instead.
        return storageQueue.add(entry.toRecord().toString());
    }

    @Override
    public final synchronized @Nullable SessionHandler get() {
        @Nullable final String result = storageQueue.get();

        // get only peeks and never removes. It returns null only when storage has no string.
        // Unreadable text goes through parseOrEmpty, and a mapping failure falls back to a default
        // SessionRecord.
        return result == null ? null : SessionRecord.fromJson(JsonObjectWrapper.parseOrEmpty(result));
    }

    @Override
    public final synchronized int length() {
        return storageQueue.length();
    }

    @Override
    public final synchronized void remove() {
        storageQueue.remove();
    }
}
