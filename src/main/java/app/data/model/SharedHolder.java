/*
 * Holds one process-wide ExecutorProvider, created at class load and returned by getInstance.
 */
package app.data.model;

public final class SharedHolder {

    public static final ExecutorProvider instance = new ExecutorProvider((short[]) null);

    public static ExecutorProvider getInstance() {
        return instance;
    }
}
