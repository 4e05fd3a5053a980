/*
 * Exposes remote configuration as a lazily created singleton that forwards listener registration,
 * group activation checks and parameter lookups to the ConfigManager instance it captures when
 * constructed.
 */
package analytics.events;

import android.os.Handler;

import app.analytics.agent.SessionListener;

import java.util.Map;

public final class RemoteConfig {
    public static RemoteConfig instance;
    public ConfigManager provider = ConfigManager.getInstance();

    /**
     * Synchronized on the class so concurrent first calls create one instance; the initialization
     * check runs only while no instance exists, and until it passes every call throws
     * IllegalStateException.
     */
    public static synchronized RemoteConfig getInstance() {
        if(RemoteConfig.instance == null) {
            if(!AgentState.isInitialized()) {
                throw new IllegalStateException("Flurry SDK must be initialized before starting config");
            }

            RemoteConfig.instance = new RemoteConfig();
        }

        return RemoteConfig.instance;
    }

    public final void registerListener(SessionListener listener, VariantGroup group, Handler handler) {
        this.provider.addListener(listener, group, handler);
    }

    public final boolean isGroupActive(VariantGroup group) {
        return this.provider.refreshGroup(group);
    }

    public final Map<String, String> getParams(VariantGroup group) {
        return this.provider.getParamsBuilder().getParams(group);
    }
}
