/*
 * Persists a first-in, first-out queue of strings in a private SharedPreferences file, with each
 * item stored under its write index as text next to two counters. add() writes at write_index and
 * increments it, get() reads at read_index, and remove() deletes that entry and advances
 * read_index, resetting both counters to zero once the queue is empty. length() counts every key
 * minus the two counters, so the file must hold nothing else. Each change is reported to a
 * snapshot of the listeners through the dispatcher's postToBackground.
 */
package storage.queue.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import app.task.dispatch.TaskExecutor;

import com.kochava.core.storage.queue.internal.StorageQueueChangedAction;

import java.util.ArrayList;
import java.util.List;

@AnyThread
public final class PreferenceStorageQueue
        implements StorageQueue
{
    private final static String writeKey = "write_index";
    private final static String readKey = "read_index";
    
    /**
     * create() raises values below 1 to 1, so only a direct constructor call makes an unbounded
     * queue.
     */
    public final int capacity;
    
    @NonNull public final SharedPreferences preferences;
    @NonNull public final TaskExecutor dispatcher;
    
    @NonNull public final List<StorageQueueListener> listeners = new ArrayList<>();
    
    @NonNull
    @WorkerThread
    public static StorageQueue create(@NonNull final Context context,
                                      @NonNull final TaskExecutor dispatcher,
                                      @NonNull final String name,
                                      final int capacity)
    {
        // For example, capacity 0 becomes 1, so that queue holds a single item.
        return new PreferenceStorageQueue(context, dispatcher, name, Math.max(1, capacity));
    }
    
    // Infinite capacity for negative or zero inputs.
    @WorkerThread
    public PreferenceStorageQueue(@NonNull final Context context,
                                  @NonNull final TaskExecutor dispatcher,
                                  @NonNull final String name,
                                  final int capacity)
    {
        this.preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        this.dispatcher = dispatcher;
        this.capacity = capacity;
        
        // Setup initial values for the indices.
        if (preferences.getLong(writeKey, -1L) == -1) {
            preferences.edit().putLong(writeKey, 0L).apply();
        }
        
        if (preferences.getLong(readKey, -1L) == -1) {
            preferences.edit().putLong(readKey, 0L).apply();
        }
    }
    
    @Override
    public synchronized boolean isFull() {
        // With capacity 3 and three items stored, length() is 3, so add() refuses the value.
        return capacity > 0 && length() >= capacity;
    }
    
    @Override
    public synchronized boolean add(@NonNull final String value) {
        if (isFull()) {
            return false;
        }
        
        // The first add stores the value under key 0 and sets write_index to 1.
        final long writeIndex = preferences.getLong(writeKey, 0);
        
        preferences.edit()
                   .putString(Long.toString(writeIndex), value)
                   .putLong(writeKey, writeIndex + 1)
                   .apply();
        
        notifyListeners(StorageQueueChangedAction.Add);
        return true;
    }
    
    @Override
    public synchronized void remove() {
        if (length() <= 0) {
            return;
        }
        
        final long readIndex = preferences.getLong(readKey, 0);
        
        // If no entry exists at the read index, the call does nothing rather than advance past it.
        if (!preferences.contains(Long.toString(readIndex))) {
            return;
        }
        
        preferences.edit()
                   .remove(Long.toString(readIndex))
                   .putLong(readKey, readIndex + 1)
                   .apply();
        
        // Once the queue is empty both counters go back to 0. For example, after adding two items
        // and removing both, read_index would be 2 and is reset to 0.
        if (length() == 0) {
            // Reset counts
            preferences.edit()
                       .putLong(readKey, 0L)
                       .putLong(writeKey, 0L)
                       .apply();
        }
        
        notifyListeners(StorageQueueChangedAction.Remove);
    }
    
    @Override
    public synchronized void clear() {
        // The Editor applies clear() before the puts, so both counters survive and length()
        // returns 0.
        preferences.edit().clear().putLong(readKey, 0L).putLong(writeKey, 0L).apply();
        notifyListeners(StorageQueueChangedAction.RemoveAll);
    }
    
    @Override
    public synchronized void addListener(@NonNull final StorageQueueListener listener) {
        listeners.remove(listener);
        listeners.add(listener);
    }
    
    public void notifyListeners(@NonNull final StorageQueueChangedAction action) {
        final List<StorageQueueListener> snapshot;
        synchronized (this) {
            // The list is copied under the lock, so listeners registered after this point are not
            // part of this notification.
            snapshot = new ArrayList<>(listeners);
        }
        if (snapshot.isEmpty()) {
            return;
        }
        
        dispatcher.postToBackground(new Runnable() {
            @Override
            public void run() {
                for (final StorageQueueListener listener : snapshot) {
                    listener.onQueueChanged(PreferenceStorageQueue.this, action);
                }
            }
        });
    }
    
    @Override
    @Nullable
    public synchronized String get() {
        // Returns null for an empty queue, otherwise the oldest item, which stays stored until
        // remove() is called.
        if (length() <= 0) {
            return null;
        }
        
        final long readIndex = preferences.getLong(readKey, 0);
        return preferences.getString(Long.toString(readIndex), null);
    }
    
    @Override
    public synchronized int length() {
        // Relies on both counter keys existing, which the constructor ensures; for example, five
        // keys mean three items.
        return preferences.getAll().size() - 2;
    }
}
