/*
 * Immutable value holding a string key, an enabled flag and two further values, all fixed at
 * construction and exposed as public final fields.
 */
package analytics.events;

import com.flurry.sdk.ac;

public final class ConfigEntry {
    public final String key;
    public final boolean enabled;
    public final ac.a state;
    public final AppState option;

    public ConfigEntry(String key, boolean enabled, ac.a state, AppState option) {
        this.key = key;
        this.enabled = enabled;
        this.state = state;
        this.option = option;
    }
}
