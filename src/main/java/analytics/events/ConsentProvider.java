package analytics.events;

import androidx.annotation.NonNull;

import app.analytics.agent.AgentParams;

/**
 * Provides an interface for propagating any changes to the Consent status to all registered Observers.
 */
public final class ConsentProvider
        extends ObserverProvider<AgentParams> {

    public ConsentProvider() {
        super("ConsentProvider");
    }

    /**
     * The given params reach the observers as passed, and every call notifies, even when the
     * values are identical.
     */
    public final void setConsent(@NonNull AgentParams agentParams) {
        notifyObservers(agentParams);
    }
}
