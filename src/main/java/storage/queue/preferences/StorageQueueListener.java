/*
 * Callback told which queue changed and how, such as Add, Remove or RemoveAll.
 */
package storage.queue.preferences;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;

import com.kochava.core.storage.queue.internal.StorageQueueChangedAction;

@AnyThread
public interface StorageQueueListener
{
    void onQueueChanged(@NonNull StorageQueue queue, @NonNull StorageQueueChangedAction action);
}
