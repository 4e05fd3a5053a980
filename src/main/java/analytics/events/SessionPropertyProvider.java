/*
 * Links a session reporter and an instant app registry by registering a callback with each in the
 * constructor. Each callback turns its events into tasks run through runAsync. Instant app tasks
 * store AppState here, and session tasks read it and publish a FlagPair to this provider's
 * observers. The static helpers give those tasks access to the stored state, to runAsync and to
 * notifyObservers.
 */
package analytics.events;

import java.util.concurrent.Future;

/**
 * Publishes session properties to listeners on session events.
 */
public final class SessionPropertyProvider extends ObserverProvider<FlagPair> {

    public SessionReporter sessionSource;
    public Callback<ReportSettings> sessionStartListener;

    /**
     * Holds the latest AppState received and stays null until the first instant app event, so a
     * session event before that event publishes null data.
     */
    public AppState instantAppData;
    public Callback<AppState> instantAppListener;
    public InstantAppProvider propertyRegistry;

    public SessionPropertyProvider(SessionReporter sessionSource, InstantAppProvider propertyRegistry) {
        super("SessionPropertyProvider");
        this.sessionSource = sessionSource;
        this.sessionStartListener = new SessionStartCallback(this);
        this.sessionSource.addObserver(sessionStartListener);

        this.instantAppListener = new InstantAppCallback(this);
        this.propertyRegistry = propertyRegistry;
        this.propertyRegistry.addObserver(instantAppListener);
    }

    public static Future submitInstantAppTask(SessionPropertyProvider provider, Runnable task) {
        return provider.runAsync(task);
    }

    /**
     * Returns the stored state so that callers can chain the value.
     */
    public static AppState setInstantAppData(SessionPropertyProvider provider, AppState state) {
        provider.instantAppData = state;
        return state;
    }

    public static AppState getInstantAppData(SessionPropertyProvider provider) {
        return provider.instantAppData;
    }

    public static Future submitSessionStartTask(SessionPropertyProvider provider, Runnable task) {
        return provider.runAsync(task);
    }

    /**
     * Casts to FlagPair, so any other non-null object throws ClassCastException before any
     * observer is notified.
     */
    public static void publishProperties(SessionPropertyProvider provider, Object properties) {
        provider.notifyObservers((FlagPair) properties);
    }
}
