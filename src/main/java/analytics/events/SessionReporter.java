/*
 * Turns app foreground and background changes and manual session calls into ReportSettings
 * notifications for observers, and keeps session and event counts for CountsListener callers. The
 * constructor subscribes to the app-state provider and queues a task that loads the stored initial
 * run time. startSession and endSession queue tasks that call postSessionEvent, which stamps the
 * current time, fills in the initial run time if it is unset and notifies observers. updateCounts
 * stores the counts and posts a task that calls a snapshot of the listeners.
 */
package analytics.events;

import analytics.events.api.CountsListener;

import com.flurry.sdk.bc;
import com.flurry.sdk.bd;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

public final class SessionReporter extends ObserverProvider<ReportSettings> {
    /**
     * Long.MIN_VALUE means unset; it is loaded from PreferenceStore by the constructor's task and
     * saved on the first session event after that.
     */
    public long initialRunTime;
    public AtomicLong sessionCount = new AtomicLong(0L);
    public AtomicLong eventCount = new AtomicLong(0L);
    public AtomicBoolean active = new AtomicBoolean(true);
    public long sessionInterval;
    /**
     * Foreground changes start a session and background changes end one, both passing
     * bd.FOREGROUND and not manual; other states are ignored.
     */
    public Callback<StateTransition> sessionStateListener = new Callback() {
        @Override
        public final void onEvent(Object state) {
            StateTransition cl = (StateTransition) state;
            switch (cl.currentState) {
                case FOREGROUND:
                    SessionReporter.this.startSession(bd.FOREGROUND, false);
                    return;
                case BACKGROUND:
                    SessionReporter.this.endSession(bd.FOREGROUND, false);
                    break;
                default:
                    break;
            }
        }
    };

    public List<CountsListener> listeners = new ArrayList<>();
    public AppStateChangeProvider eventBus;

    public SessionReporter(AppStateChangeProvider appStateChangeProvider) {
        super("ReportingProvider");
        this.eventBus = appStateChangeProvider;
        this.eventBus.addObserver(this.sessionStateListener);

        // Until this task runs, initialRunTime holds the Java default 0; the Long.MIN_VALUE
        // default keeps it unset when nothing is stored.
        runTask(new Task() {
            @Override
            public final void execute() throws Exception {
                SessionReporter.setInitialRunTime(SessionReporter.this,
                        PreferenceStore.getLong("initial_run_time", Long.MIN_VALUE));
            }
        });
    }

    public static void postSessionEvent(SessionReporter reportingProvider, bd sessionState, bc bcVar, boolean z) {
        long currentTimeMillis = System.currentTimeMillis();
        // Long.MIN_VALUE marks an initial run time that was never stored
        if (reportingProvider.initialRunTime == Long.MIN_VALUE) {
            reportingProvider.initialRunTime = currentTimeMillis;
            PreferenceStore.putLong("initial_run_time", currentTimeMillis);
            FlurryLog.logDebugOnly(3, "ReportingProvider", "Refresh initial timestamp");
        }
        // Foreground events carry the configured sessionInterval; any other state gets a fixed
        // 60000 ms, which is one minute.
        long j = sessionState.equals(bd.FOREGROUND) ? reportingProvider.sessionInterval : 60000L;
        ReportSettings frVar = new ReportSettings(sessionState, currentTimeMillis, reportingProvider.initialRunTime, j, bcVar, z);
        reportingProvider.notifyObservers(frVar);
    }

    /**
     * Static setter that returns the value it stored; the constructor's task and InitialRunTask
     * both use it.
     */
    public static long setInitialRunTime(SessionReporter reportingProvider, long initialRunTime) {
        reportingProvider.initialRunTime = initialRunTime;
        return initialRunTime;
    }

    public final String getSessionCount() {
        return String.valueOf(this.sessionCount.get());
    }

    public final void updateCounts(long sessionCount, long eventCount) {
        this.sessionCount.set(sessionCount);
        this.eventCount.set(eventCount);

        if (!this.listeners.isEmpty()) {
            // The listeners are copied so the posted task loops over a snapshot that later
            // addListener calls do not change.
            final List<CountsListener> listenersCopy = new ArrayList<>(this.listeners);

            postTask(new Task() {
                @Override
                public final void execute() throws Exception {
                    for (CountsListener listener : listenersCopy) {
                        if (listener != null) {
                            listener.onCountsUpdated();
                        }
                    }
                }
            });
        }
    }

    /**
     * A null listener is logged and not stored; duplicates are kept, so the same listener would be
     * notified twice.
     */
    public final void addListener(CountsListener listener) {
        if (listener == null) {
            FlurryLog.logDebugOnly(2, "ReportingProvider", "Cannot register with null listener");
        } else {
            this.listeners.add(listener);
        }
    }

    /**
     * Queues an event with bc.SESSION_END; the timestamp is taken when the task runs, not when
     * this method is called.
     */
    public final void endSession(final bd sessionState, final boolean isManualSession) {
        runTask(new Task() {
            @Override
            public final void execute() throws Exception {
                FlurryLog.logDebugOnly(3, "ReportingProvider", "End session: " + sessionState.name() + ", isManualSession: " + isManualSession);
                SessionReporter.postSessionEvent(SessionReporter.this, sessionState, bc.SESSION_END, isManualSession);
            }
        });
    }

    /**
     * Same as endSession, but the event carries bc.SESSION_START.
     */
    public final void startSession(final bd sessionState, final boolean isManualSession) {
        runTask(new Task() {
            @Override
            public final void execute() throws Exception {
                FlurryLog.logDebugOnly(3, "ReportingProvider", "Start session: " + sessionState.name() + ", isManualSession: " + isManualSession);
                SessionReporter.postSessionEvent(SessionReporter.this, sessionState, bc.SESSION_START, isManualSession);
            }
        });
    }
}
