package analytics.events;

import com.flurry.sdk.bc;

/**
 * Generate and submit application properties to property listeners.
 */
public final class SessionStartTask extends Task {
    public final SessionStartCallback callback;
    public final SessionEvent event;

    public SessionStartTask(SessionStartCallback callback, SessionEvent event) {
        this.callback = callback;
        this.event = event;
    }

    @Override
    public final void execute() throws Exception {
        // Both branches attach the current instant app data, which may still be null.
        PrefsHelper properties;
        // Only SESSION_START yields a true flag. Every other session event type is published with
        // false.
        if (event.type.equals(bc.SESSION_START)) {
            properties = new PrefsHelper(true, SessionPropertyProvider.getInstantAppData(callback.provider));
        }
        else {
            properties = new PrefsHelper(false, SessionPropertyProvider.getInstantAppData(callback.provider));
        }
        SessionPropertyProvider.publishProperties(callback.provider, properties);
    }
}
