/*
 * Records suppressed exceptions in its own SuppressedCache rather than on the throwable, after the
 * checks Throwable.addSuppressed also makes.
 */
package app.update.service;

import java.util.Objects;

public final class CacheSuppressStrategy extends SuppressStrategy {
    public final SuppressedCache cache = new SuppressedCache();

    public CacheSuppressStrategy() {
    }

    @Override
    public void addSuppressed(Throwable t, Throwable ab) {
        // Tested before the null check, so passing null for both arguments throws
        // IllegalArgumentException.
        if (ab == t) {
            throw new IllegalArgumentException("Self suppression is not allowed.", ab);
        } else {
            Objects.requireNonNull(ab, "The suppressed exception cannot be null.");
            this.cache.suppressedFor(t).add(ab);
        }
    }
}
