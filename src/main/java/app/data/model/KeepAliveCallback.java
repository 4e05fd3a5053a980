/*
 * Handles the reply to a keep-alive call by clearing the shared keep-alive flag, then starting
 * another round through keepAlive when the reply asks for one.
 */
package app.data.model;

import tasks.impl.TaskCompletionSource;

import android.os.Bundle;

public final class KeepAliveCallback extends ServiceCallback<Void> {
    public final AssetPackServiceImpl manager;

    public KeepAliveCallback(AssetPackServiceImpl assets, TaskCompletionSource task) {
        super(assets, task);
        this.manager = assets;
    }

    @Override
    public final void onKeepAlive(Bundle bundle, Bundle bundle2) {
        super.onKeepAlive(bundle, bundle2);
        // The flag should be true while a call is in flight, and compareAndSet resets it
        // atomically so a later keepAlive can set it again. A false value is only logged.
        if (!AssetPackServiceImpl.getKeepAliveStarted(manager).compareAndSet(true, false)) {
            AssetPackServiceImpl.getLogger().warn("Expected keepingAlive to be true, but was false.");
        }
        if (bundle.getBoolean("keep_alive")) {
            manager.keepAlive();
        }
    }
}
