package analytics.events;

/**
 * The agent's error provider, with the crash-report switch init sets.
 */
public final class AgentErrorProvider extends ErrorProvider {

    public boolean sendCrashReports;
}
