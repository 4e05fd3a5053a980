/*
 * Pluggable way to record one throwable as suppressed by another.
 */
package app.update.service;

public abstract class SuppressStrategy {

    public abstract void addSuppressed(Throwable a, Throwable b);

}
