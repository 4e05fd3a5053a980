/*
 * Task that delivers one FetchStatus to one SessionListener. No Change maps to onSessionEnd,
 * Complete to onSessionStart, and Fail to setLogEnabled, while None does nothing.
 */
package analytics.events;

import app.analytics.agent.SessionListener;

final class ListenerNotifier extends Task {
    private final ConfigManager manager;
    private final ConfigManager.FetchStatus status;
    private final SessionListener listener;

    ListenerNotifier( ConfigManager manager, ConfigManager.FetchStatus status, SessionListener listener ) {
        this.manager = manager;
        this.status = status;
        this.listener = listener;
    }

    @Override
    public void execute() {
        switch ( this.status ) {
            case CompleteNoChange:
                this.listener.onSessionEnd();
                break;
            case Complete:
                this.listener.onSessionStart();
                break;
            case Fail:
                // The flag is read when the task runs, not when it was posted, so it can differ
                // from its value at dispatch.
                this.listener.setLogEnabled( this.manager.fetchInProgress );
                break;
            default:
                break;
        }
    }
}
