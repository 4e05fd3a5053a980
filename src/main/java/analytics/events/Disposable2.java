package analytics.events;

/**
 * The agent's error provider, with the crash-report switch init sets.
 */
public final class Disposable2 extends ErrorProvider {

    public boolean sendCrashReports;
}
