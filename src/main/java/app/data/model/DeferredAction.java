/*
 * Wraps a deferred call on a SessionStore: get marks the session failed when built with two
 * arguments, and deletes it when built with the byte-array overload, whose array only selects that
 * overload.
 */
package app.data.model;

import app.update.service.Provider;

/**
 * Runs one of two session store operations, chosen by the constructor used.
 */
public final class DeferredAction implements Provider {

    public final int mode;
    public final SessionStore target;
    public final int value;

    public DeferredAction(SessionStore target, int value, byte[] ignored) {
        this.mode = 1;
        this.target = target;
        this.value = value;
    }

    public DeferredAction(SessionStore target, int value) {
        this.mode = 0;
        this.target = target;
        this.value = value;
    }

    @Override
    public final Object get() {
        switch (mode) {
            case 0:
                target.markSessionFailed(value);
                return null;
            // Any mode other than 0 deletes; get always returns null.
            default:
                target.deleteSession(value);
                return null;
        }
    }
}
