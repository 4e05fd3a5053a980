package analytics.events;

import com.flurry.sdk.s;

/**
 * Provides an interface for propagating any changes to the CCPA status to all registered Observers.
 */
public final class CcpaProvider
        extends ObserverProvider<s> {

    public CcpaProvider() {
        super("CcpaProvider");
    }

    /**
     * Every call notifies the observers, even when the value has not changed.
     */
    public final void setOptOut(boolean optOut) {
        notifyObservers(new s(optOut ? s.a.OPT_OUT : s.a.OPT_IN));
    }
}
