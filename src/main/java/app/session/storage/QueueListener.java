/*
 * Callback that receives the entry queue that changed and the storage action that changed it.
 */
package app.session.storage;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;

import com.kochava.core.storage.queue.internal.StorageQueueChangedAction;

@AnyThread
public interface QueueListener {

    void onQueueChanged(@NonNull EntryQueue queue,
                        @NonNull StorageQueueChangedAction action);
}
