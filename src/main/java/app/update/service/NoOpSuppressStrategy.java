/*
 * Discards suppressed exceptions: addSuppressed ignores both arguments and returns.
 */
package app.update.service;

public final class NoOpSuppressStrategy extends SuppressStrategy {

    @Override
    public void addSuppressed(Throwable t, Throwable ab) {
    }
}
