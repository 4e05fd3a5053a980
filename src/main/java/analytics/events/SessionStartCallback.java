/*
 * Receives ReportSettings events from the session reporter and queues a SessionStartTask through
 * the provider's runAsync rather than building properties inline.
 */
package analytics.events;

/**
 * Callback invoked on session events.
 */
public final class SessionStartCallback implements Callback<ReportSettings> {
    public final SessionPropertyProvider provider;

    public SessionStartCallback(SessionPropertyProvider provider) {
        this.provider = provider;
    }

    @Override
    public final void onEvent(ReportSettings event) {
        SessionPropertyProvider.submitSessionStartTask(provider, new SessionStartTask(this, event));
    }
}
