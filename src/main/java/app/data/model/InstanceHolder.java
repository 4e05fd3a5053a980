/*
 * Keeps one ExecutorProvider created when the class initializes; getInstance always returns that
 * same object.
 */
package app.data.model;

/**
 * Singleton instance holder.
 */
public final class InstanceHolder {
    public static final ExecutorProvider INSTANCE = new ExecutorProvider((char[]) null);

    public static ExecutorProvider getInstance() {
        return INSTANCE;
    }
}
