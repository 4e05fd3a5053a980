/*
 * Error callback for a module-completed notification that resends it while retries remain.
 */
package app.data.model;

import tasks.impl.TaskCompletionSource;

import android.os.Bundle;

public final class ModuleCompletedRetryCallback extends ServiceCallback<Void> {
    public final AssetPackServiceImpl service;
    public final int sessionName;
    public final String moduleName;
    /**
     * Resends still allowed after this attempt.
     */
    public final int retriesLeft;

    public ModuleCompletedRetryCallback(
            AssetPackServiceImpl service,
            TaskCompletionSource<Void> completer,
            int sessionName,
            String moduleName,
            int retriesLeft) {
        super(service, completer);
        this.service = service;
        this.sessionName = sessionName;
        this.moduleName = moduleName;
        this.retriesLeft = retriesLeft;
    }

    @Override
    public final void onError(Bundle extras) {
        // Unbinds on every error, even when no retries remain; a resend binds again.
        AssetPackServiceImpl.getService(service).unbind();

        // The error code is only logged; it does not decide whether to retry.
        int error = extras.getInt("error_code");
        AssetPackServiceImpl.getLogger().warn("onError(%d), retrying notifyModuleCompleted...", error);

        // Starting from 10 in notifyModuleCompleted this allows up to 10 resends; at 0 the error
        // is logged and nothing further is sent.
        if (retriesLeft > 0) {
            AssetPackServiceImpl.retryNotifyModuleCompleted(service, sessionName, moduleName, retriesLeft - 1);
        }
    }
}
