/*
 * Receives the service's reply to a chunk file descriptor request and completes the caller's task
 * with the descriptor that the reply carries.
 */
package app.data.model;

import tasks.impl.TaskCompletionSource;

import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;

public final class ChunkFileDescriptorCallback extends ServiceCallback<ParcelFileDescriptor> {
    public ChunkFileDescriptorCallback(AssetPackServiceImpl assets, TaskCompletionSource task) {
        super(assets, task);
    }

    @Override
    public final void onGetChunkFileDescriptor(Bundle bundle, Bundle bundle2) throws RemoteException {
        super.onGetChunkFileDescriptor(bundle, bundle2);
        // The descriptor is read from the "chunk_file_descriptor" key of the first bundle, so if
        // that key is absent the task completes with null.
        ParcelFileDescriptor descriptor = bundle.getParcelable("chunk_file_descriptor");
        completionSource.trySetResult(descriptor);
    }
}
