package analytics.events;

import android.os.Handler;

import app.analytics.agent.SessionListener;

import java.util.Map;

public final class RemoteConfig {
    public static RemoteConfig instance;
    public ConfigProvider provider = ConfigProvider.storage();

    /**
     * Synchronized, so concurrent first calls create a single instance. Throws
     * IllegalStateException until the agent is initialized.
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
        this.provider.registerListener(listener, group, handler);
    }

    public final boolean isGroupActive(VariantGroup group) {
        return this.provider.isGroupActive(group);
    }

    /**
     * Reads the group's parameters from the provider's parameter store.
     */
    public final Map<String, String> getParams(VariantGroup group) {
        return this.provider.getParamStore().getParams(group);
    }
}
