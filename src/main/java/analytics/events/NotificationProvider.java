/*
 * Holds a notification text and an enabled flag. On every state transition from the app-state bus,
 * whatever its kind, it publishes them to its observers as a NameFlagPair. Each new observer also
 * gets the current pair through a queued task.
 */
package analytics.events;

public final class NotificationProvider extends ObserverProvider<NameFlagPair> {

    public String notificationText;
    public boolean notificationEnabled = false;

    public Callback<StateTransition> listener;
    public AppStateChangeProvider eventBus;

    public NotificationProvider(AppStateChangeProvider bus) {
        super("NotificationProvider");
        eventBus = bus;

        listener = new Callback<StateTransition>() {
            @Override
            public void onEvent(StateTransition value) {
                publishNotification(NotificationProvider.this,
                        new NameFlagPair(getNotificationText(NotificationProvider.this),
                                isNotificationEnabled(NotificationProvider.this)));
            }
        };
        eventBus.addObserver(listener);
    }

    public static void publishNotification(NotificationProvider notificationProvider, Object object) {
        notificationProvider.notifyObservers((NameFlagPair) object);
    }

    public static boolean isNotificationEnabled(NotificationProvider notificationProvider) {
        return notificationProvider.notificationEnabled;
    }

    public static String getNotificationText(NotificationProvider notificationProvider) {
        return notificationProvider.notificationText;
    }

    @Override
    public final void addObserver(final Callback<NameFlagPair> observer) {
        super.addObserver(observer);
        // The pair is built now, so the new observer sees the values as they were when it
        // registered, even if they change before the task runs.
        final NameFlagPair value = new NameFlagPair(notificationText, notificationEnabled);
        submit(new Task() {
            @Override
            public void execute() {
                observer.onEvent(value);
            }
        });
    }
}
