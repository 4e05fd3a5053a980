/*
 * Task that resets the reporter's initial run time to Long.MIN_VALUE, which postSessionEvent
 * treats as never stored.
 */
package analytics.events;

public final class InitialRunTask extends Task {
    public final SessionReporter provider;

    public InitialRunTask(SessionReporter reportingProvider) {
        this.provider = reportingProvider;
    }

    @Override
    public final void execute() throws Exception {
        SessionReporter.setInitialRunTime(this.provider, Long.MIN_VALUE);
    }
}
