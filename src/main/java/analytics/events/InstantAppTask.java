/*
 * Runs through the provider's runAsync and stores the received AppState on the provider, where
 * SessionStartTask reads it.
 */
package analytics.events;

/**
 * Stores the received instant app data on the provider.
 */
public final class InstantAppTask extends Task{
    public final InstantAppCallback callback;
    public final AppState state;

    public InstantAppTask(InstantAppCallback callback, AppState state) {
        this.callback = callback;
        this.state = state;
    }

    @Override
    public final void execute() throws Exception {
        FlurryLog.logDebugOnly(3, "SessionPropertyProvider", "Receive instant app data");
        // Overwrites any earlier state, and a null state clears it.
        SessionPropertyProvider.setInstantAppData(callback.provider, state);
    }
}
