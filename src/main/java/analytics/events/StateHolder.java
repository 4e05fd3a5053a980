/*
 * Creates one shared instance lazily; synchronized getInstance makes concurrent first calls get
 * the same object.
 */
package analytics.events;

public final class StateHolder {
    private static StateHolder instance;

    public static synchronized StateHolder getInstance() {
        if ( instance == null ) {
            instance = new StateHolder();
        }

        return instance;
    }
}
