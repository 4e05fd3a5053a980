/*
 * Wraps one of two SessionStore calls on a Bundle as a StoreTask: get() calls
 * createOrUpdateSession when built with the three-argument constructor (kind 1), otherwise
 * checkSessionStatus (kind 0), and returns that result.
 */
package app.data.model;

import android.os.Bundle;

public final class BundleTask implements StoreTask {
    public final SessionStore store;
    public final Bundle bundle;
    public final int kind;

    public BundleTask(final SessionStore store, final Bundle bundle) {
        this.kind = 0;
        this.store = store;
        this.bundle = bundle;
    }

    public BundleTask(final SessionStore store, final Bundle bundle, final byte[] bs) {
        this.kind = 1;
        this.store = store;
        this.bundle = bundle;
    }

    @Override
    public final Object get() {
        // The constructor chosen, not any later state, fixes which call runs.
        if (this.kind != 0) {
            return this.store.createOrUpdateSession(this.bundle);
        }
        return this.store.checkSessionStatus(this.bundle);
    }
}
