/*
 * Creates one shared instance lazily; synchronized getInstance makes concurrent first calls
 * receive the same object.
 */
package analytics.events;

public final class SystemInfoHolder {

    private static SystemInfoHolder instance;

    public static synchronized SystemInfoHolder getInstance() {
        if ( instance == null ) {
            instance = new SystemInfoHolder();
        }

        return instance;
    }
}
