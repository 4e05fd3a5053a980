package analytics.events;

import app.analytics.events.AgentImpl;

public final class AgentState {

    public static boolean isInitialized() {
        return AgentImpl.initialized.get();
    }
}
