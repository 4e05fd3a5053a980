package app.data.model;

import tasks.impl.CompletionSource;

import android.os.Bundle;

public final class KeepAliveCallback extends AdRuleHelper<Void> {
    public final AssetPackServiceImpl manager;

    public KeepAliveCallback(AssetPackServiceImpl assets, CompletionSource task) {
        this.manager = assets;
        super(assets, task);
    }

    @Override
    public final void onKeepAlive(Bundle bundle, Bundle bundle2) {
        super.onKeepAlive(bundle, bundle2);
        // Clears the keep-alive flag; if it was already false, only a warning is logged and
        // processing goes on.
        if (!AssetPackServiceImpl.getKeepAliveFlag(manager).compareAndSet(true, false)) {
            AssetPackServiceImpl.getLogger().logWarning("Expected keepingAlive to be true, but was false.");
        }
        // Requests another keep-alive round only when the reply asks for it.
        if (bundle.getBoolean("keep_alive")) {
            manager.keepAlive();
        }
    }
}
