/*
 * Receives AppState updates from the provider's registry and wraps each one in an InstantAppTask
 * that is submitted through the provider's runAsync.
 */
package analytics.events;

/**
 * Callback invoked when instant app data is received.
 */
public final class InstantAppCallback implements Callback<AppState> {

    public final SessionPropertyProvider provider;

    public InstantAppCallback(SessionPropertyProvider provider) {
        this.provider = provider;
    }

    @Override
    public final void onEvent(AppState properties) {
        SessionPropertyProvider.submitInstantAppTask(provider, new InstantAppTask(this, properties));
    }
}
