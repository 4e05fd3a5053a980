package app.data.model;

import tasks.impl.CompletionSource;

import android.os.Bundle;

import java.util.List;

public final class PackNamesCallback extends AdRuleHelper<List<String>> {
    public final AssetPackServiceImpl manager;

    public PackNamesCallback(AssetPackServiceImpl assets, CompletionSource task) {
        this.manager = assets;
        super(assets, task);
    }

    @Override
    public final void onGetSessionStates(List<Bundle> list) {
        super.onGetSessionStates(list);
        List<String> packNames = AssetPackServiceImpl.getSessionStates(manager, list);
        completionSource.trySetResult(packNames);
    }
}
