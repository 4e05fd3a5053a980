/*
 * Holds one published state. InstantAppProvider passes a null appName whenever instantApp is
 * false.
 */
package analytics.events;

public final class AppState {
    public final String appName;
    public final boolean instantApp;

    public AppState(boolean instantApp, String appName) {
        this.instantApp = instantApp;
        this.appName = appName;
    }
}
