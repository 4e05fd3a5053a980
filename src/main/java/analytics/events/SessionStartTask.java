/*
 * Builds a FlagPair from the event's sizePolicy and the provider's current instant app data, then
 * publishes it to the provider's observers.
 */
package analytics.events;

import com.flurry.sdk.bc;

/**
 * Generate and submit application properties to property listeners.
 */
public final class SessionStartTask extends Task {
    public final SessionStartCallback callback;
    public final ReportSettings event;

    public SessionStartTask(SessionStartCallback callback, ReportSettings event) {
        this.callback = callback;
        this.event = event;
    }

    @Override
    public final void execute() throws Exception {
        FlagPair properties;
        // Sets the flag to true only when sizePolicy equals bc.SESSION_START. Any other policy
        // yields false with the same data, and a null sizePolicy throws here.
        if (event.sizePolicy.equals(bc.SESSION_START)) {
            properties = new FlagPair(true, SessionPropertyProvider.getInstantAppData(callback.provider));
        }
        else {
            properties = new FlagPair(false, SessionPropertyProvider.getInstantAppData(callback.provider));
        }
        SessionPropertyProvider.publishProperties(callback.provider, properties);
    }
}
