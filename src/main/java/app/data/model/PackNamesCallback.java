/*
 * Turns the service's list of session state bundles into the names of the packs chosen by
 * collectTerminalPacks, then completes the caller's task with that list.
 */
package app.data.model;

import tasks.impl.TaskCompletionSource;

import android.os.Bundle;

import java.util.List;

public final class PackNamesCallback extends ServiceCallback<List<String>> {
    public final AssetPackServiceImpl manager;

    public PackNamesCallback(AssetPackServiceImpl assets, TaskCompletionSource task) {
        super(assets, task);
        this.manager = assets;
    }

    @Override
    public final void onGetSessionStates(List<Bundle> list) {
        super.onGetSessionStates(list);
        List<String> packNames = AssetPackServiceImpl.collectTerminalPacks(manager, list);
        completionSource.trySetResult(packNames);
    }
}
