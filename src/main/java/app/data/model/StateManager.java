package app.data.model;

import android.content.Context;

/**
 * What the asset-pack extraction service is handed when the extraction graph injects it: the
 * app's context and its pack storage.
 */
public final class StateManager {
    public final Context context;
    public final SessionStorage storage;

    public StateManager(Context context, SessionStorage storage) {
        this.context = context;
        this.storage = storage;
    }
}
