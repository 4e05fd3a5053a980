package analytics.events;

import com.flurry.sdk.fs;
import com.flurry.sdk.p;

/**
 * Asks for a session-finalize flush each time the app goes to the background.
 */
public final class ReportScheduler extends ObserverProvider<String> {

    public boolean logcatEnabled;

    public ReportScheduler(AppStateChangeProvider appStateChangeProvider) {
        super("ReportScheduler");
        appStateChangeProvider.addObserver(new Callback<StateTransition>() {
            @Override
            public void onEvent(StateTransition transition) {
                if (transition.currentState == p.BACKGROUND) {
                    notifyObservers(fs.a.REASON_SESSION_FINALIZE.j);
                }
            }
        });
    }

    public void setLogcatEnabled(boolean enabled) {
        logcatEnabled = enabled;
        FlurryLog.DEBUG = enabled;
    }
}
