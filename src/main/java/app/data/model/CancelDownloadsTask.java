/*
 * Queued request that asks the bound asset module service to cancel downloads for a list of module
 * names, reporting the outcome through a ServiceCallback tied to the same completer.
 */
package app.data.model;

import app.update.service.TaskRunnable;
import tasks.impl.TaskCompletionSource;

import android.os.Bundle;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.List;

public final class CancelDownloadsTask extends TaskRunnable {
    public final AssetPackServiceImpl service;
    public final List moduleNames;
    public final TaskCompletionSource taskCompleter;

    public CancelDownloadsTask(
            AssetPackServiceImpl service,
            TaskCompletionSource completer,
            List moduleNames,
            TaskCompletionSource taskCompleter) {
        super(completer);
        this.service = service;
        this.moduleNames = moduleNames;
        this.taskCompleter = taskCompleter;
    }

    @Override
    public final void doWork() {
        // The base bundle carries the client's version and supported formats alongside one bundle
        // per module name.
        ArrayList<Bundle> moduleBundles = AssetPackServiceImpl.toModuleBundles(moduleNames);
        try {
            // The taskCompleter here and the one passed to super are the same object in every
            // shown use, so the callback and the error path settle one task.
            AssetPackServiceImpl.getService(service)
                .getBoundService()
                .cancelDownloads(
                    AssetPackServiceImpl.getPackageName(service),
                    moduleBundles,
                    AssetPackServiceImpl.getBaseBundle(),
                    new ServiceCallback<>(service, taskCompleter));
        } catch (RemoteException e) {
            // A RemoteException is logged with the module names and fails taskCompleter; it is not
            // rethrown.
            AssetPackServiceImpl.getLogger().error(e, "cancelDownloads(%s)", moduleNames);
            taskCompleter.trySetException(new RuntimeException(e));
        }
    }
}
